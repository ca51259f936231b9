/*
 * Shows one saved car. The car id and VIN from the launching intent drive a detail request, and
 * its reply (mode 12) sets off further requests: a VIN check, the user's car list, energy-saving
 * figures, today's status, history and charge records, plus loading of the violations web page.
 * Every reply comes back through callJsonBack, which switches on the request mode and fills the
 * matching views or the chart fragment. Three tabs inside a pull-up drawer (state, violations
 * page, statistics chart) share car, currentTab and drawerOpen. firstLoad and historyPending let
 * the today and history requests run once per load, resume or car switch, and picking another car
 * from the title dropdown resets both flags and reloads the detail.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CarListAdapter;
import com.zenvonex.teld.app.adapter.HistoryAdapter;
import com.zenvonex.teld.app.bean.HisotryDatas;
import com.zenvonex.teld.app.bean.MyCarChargeInfo;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.bean.MyCarModel;
import com.zenvonex.teld.app.bean.TodayMessageModel;
import com.zenvonex.teld.app.fragment.MyCarChartFragment;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.DecimalCalc;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.drawer.DragOffsetListener;
import com.zenvonex.teld.app.widget.drawer.DrawerUpLayout;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.kobjects.base64.Base64;

/**
 * 功能描述：爱车详情
 *
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak", "UseSparseArrays"})
public class MyCarActivity extends ActionBarActivity implements View.OnClickListener, DragOffsetListener {

    // Picture in the no-data layout; showCarState sets it to the not-connected image when the VIN
    // check reports the car as absent.
    private ImageView retryImage;

    // Help text in the no-data layout; showCarState attaches HelpClickListener to it only on the
    // car-absent path.
    private TextView retryText;

    // Shown instead of the state content when the VIN check fails; both the violations and
    // statistics tabs hide it again.
    private RelativeLayout noDataLayout;

    private RelativeLayout emptyLayout;

    // Header strip above the drawer; onCreate computes its height, and its alpha follows the
    // drawer drag offset in onOffsetChanged.
    TextView headerView;

    // Opens ImageEyeActivity on the credentials picture, passed as a one-element path list with
    // position 0 so the viewer starts on that image.
    private void showCredentials(){
        String url = car.getCredentialsImg();
        ArrayList<String> images = new ArrayList<String>();
        images.add(url);

        Bundle bd = new Bundle();
        bd.putInt("imgPosition", 0);
        bd.putStringArrayList("imgPaths", images);
        startNextActivity(bd, ImageEyeActivity.class);
    }

    // Toggles the car dropdown. When it is open, the list slides back up and the mask fades from 1
    // to 0. When it is closed, the mask fades in and the list slides down from one full own height
    // above (-1.0) to its place over 300 ms, and fillAfter keeps it there. The title only gets
    // this click listener after the car-list reply finds more than one car.
    private void titleClick(){
        // 打开车列表
        if(carListOpen){
            slideOutView(carListLayout);
            carListOpen = false;
            fadeView(findViewById(R.id.mycar_list_mask), 1,0);
            return;
        }
        fadeView(findViewById(R.id.mycar_list_mask), 0,1);
        carListOpen = true;

        View v = carListLayout;

        AnimationSet set = new AnimationSet(true);
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF,0.0f);
        trans.setAnimationListener(new ShowEnableAnimationListener(this, v));
        trans.setDuration(300);
        set.addAnimation(trans);
        set.setFillAfter(true);
        v.startAnimation(set);
    }

    // Right action-bar button; it opens the delete confirmation through carDelete.
    Button   deleteButton;

    private TextView titleText;

    private LinearLayout chargeLayout;

    private RelativeLayout chartLayout;


    // Chart for the statistics tab; callJsonBack empties and refills its chargeInfos list and then
    // calls refreshChart.
    MyCarChartFragment chartFragment;

    // 爱车信息
    private MyCarModel car = new MyCarModel();

    // VIN from the launching intent; the car-list reply marks the entry with this VIN as the
    // current car. switchCar leaves it unchanged.
    String carVin = "";

    // 爱车是否存在
    private boolean carExists = false;

    // 是否加载今日信息（首次打开或切换爱车时）
    private boolean firstLoad = true;

    // 是否可以加载历史
    private boolean historyPending = true;

    // 车架号
    private TextView vinText;

    private TextView carTypeText;

    private TextView carLicenseText;

    private TextView engineIdText;

    private LinearLayout overviewTab;
    ImageView overviewIcon;
    TextView overviewLabel;
    View overviewLine;

    private LinearLayout chargeTab;
    ImageView chargeIcon;
    TextView chargeLabel;
    View chargeLine;

    private LinearLayout statsTab;
    ImageView statsIcon;
    TextView statsLabel;
    View statsLine;

    ImageView drawerToggle;

    // Mirrors the drawer state. It is set next to every expand and collapse call in this class and
    // is read by the back-button handling.
    boolean drawerOpen = false;
    // 1 = state tab, 2 = violations web page, 3 = statistics chart; the back handling checks for
    // 2.
    int currentTab = 1;
    // Certification id from the intent extras; both the detail request and the delete request use
    // it.
    String carId = "";

    // 今日数据
    private TextView   powerAllText;
    private TextView   statusText;
    private TextView   socText;
    private TextView   distanceText;
    // 历史 ~ 平均电耗
    private TextView   powerAverageText;
    // 历史 ~ 平均行驶里程
    private TextView   distanceAverageText;

    // 历史车辆状态
    private ListView                 historyList;
    // Rebuilt on every history reply rather than updated in place.
    private HistoryAdapter   historyAdapter;
    private List<HisotryDatas> historyDatas;

    // Holds the state tab content; it is shown only when the VIN check succeeds.
    ScrollView scrollView;

    // 违章页面
    private WebView webView;

    // 今日消息
    private TodayMessageModel    todayMessage;

    // These three fields get their text from the energy-saving reply (mode 15).
    private TextView carbonText;
    private TextView fuelText;
    private TextView costText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and status bar are set before any findViewById call, so that every lookup below
        // finds its view.
        super.onCreate(savedInstanceState);
        this.setContentViewNoStatus(R.layout.activity_mycar);
        this.setTopStatusBarBg(0, false, true);

        // The fragment is created and committed here, before any request starts, so chartFragment
        // is non-null when the detail and charge replies use it.
        chartFragment = new MyCarChartFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.mycar_chart_container, chartFragment).commit();

        drawerLayout = (DrawerUpLayout)findViewById(R.id.mycar_drawer_layout);
        headerView = (TextView)findViewById(R.id.mycar_header_view);

        titleText   = (TextView)findViewById(R.id.txt_bar_title);
        chartLayout = (RelativeLayout)findViewById(R.id.mycar_chart_layout);

        overviewTab = (LinearLayout)findViewById(R.id.mycar_overview_tab);
        chargeTab   = (LinearLayout)findViewById(R.id.mycar_charge_tab);
        statsTab    = (LinearLayout)findViewById(R.id.mycar_stats_tab);
        chargeLayout= (LinearLayout)findViewById(R.id.mycar_charge_layout);

        deleteButton = (Button)findViewById(R.id.btn_bar_right);
        backButton   = (Button) findViewById(R.id.btn_bar_left);

        drawerToggle = (ImageView)findViewById(R.id.mycar_drawer_toggle);

        carListLayout= (RelativeLayout)findViewById(R.id.mycar_car_list_layout);
        carListView  = (ListView)findViewById(R.id.mycar_car_list);

        overviewIcon   = (ImageView)findViewById(R.id.mycar_overview_icon);
        overviewLabel  = (TextView)findViewById(R.id.mycar_overview_label);
        overviewLine   = findViewById(R.id.mycar_overview_line);

        chargeIcon     = (ImageView)findViewById(R.id.mycar_charge_icon);
        chargeLabel    = (TextView)findViewById(R.id.mycar_charge_label);
        chargeLine     = findViewById(R.id.mycar_charge_line);

        statsIcon      = (ImageView)findViewById(R.id.mycar_stats_icon);
        statsLabel     = (TextView)findViewById(R.id.mycar_stats_label);
        statsLine      = findViewById(R.id.mycar_stats_line);

        credentialsLayout = (LinearLayout)findViewById(R.id.ll_images);
        credentialsLayout.setOnClickListener(this);

        selectedColor = getResources().getColor(R.color.skin1);
        normalColor   = getResources().getColor(R.color.separate_line);
        textColor     = getResources().getColor(R.color.textcolor_deep);

        emptyLayout = (RelativeLayout)findViewById(R.id.mycar_empty_layout);

        // Collapsed drawer height is 43% of the screen minus 50dp and the status bar. Example:
        // screen 2000 px, 50dp = 150 px, status bar 75 px gives 2000 - 1140 - 150 - 75 = 635 px.
        int drawerHeightHeader = (int) (ConstantValues.screenHeight - ConstantValues.screenHeight * 0.57F - DensityUtil.dpToPx(50.0F) - ConstantValues.statusBarHeight);
        drawerLayout.collapsedHeight = drawerHeightHeader;

        // The header uses the same sum less a further 145dp. In the example above, with 145dp =
        // 435 px, that is 635 - 435 = 200 px at full width.
        drawerHeightHeader = (int) (ConstantValues.screenHeight - ConstantValues.screenHeight * 0.57F - DensityUtil.dpToPx(50.0F) - DensityUtil.dpToPx(145.0F) - ConstantValues.statusBarHeight);
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = drawerHeightHeader;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        headerView.setLayoutParams(lp);

        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        drawerToggle.setOnClickListener(this);

        overviewTab.setOnClickListener(this);
        chargeTab.setOnClickListener(this);
        statsTab.setOnClickListener(this);

        // The drawer reports its open or closed state through DrawerStateListener, and its drag
        // offset arrives in onOffsetChanged.
        DrawerStateListener listener = new DrawerStateListener(this);
        drawerLayout.setDrawerUpListener(listener);

        // 本页面的“暂无爱车”布局
        retryText = (TextView) findViewById(R.id.mycar_retry_text);
        noDataLayout = (RelativeLayout) findViewById(R.id.mycar_no_data_layout);
        retryImage = (ImageView) findViewById(R.id.mycar_retry_image);

        // 今日消息
        todayMessage = new TodayMessageModel();
        costText = (TextView) findViewById(R.id.mycar_cost_text);

        webView = (WebView)findViewById(R.id.mycar_web_view);
        // The violations page runs as a web app, so JavaScript, DOM storage, database, file access
        // and the app cache are switched on before any URL is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new MyCarWebViewClient(this, (byte) 0));

        historyDatas = new ArrayList<HisotryDatas>();
        powerAllText = (TextView) findViewById(R.id.mycar_power_all_text);
        carbonText = (TextView)findViewById(R.id.mycar_carbon_text);
        fuelText = (TextView)findViewById(R.id.mycar_fuel_text);
        socText = (TextView) findViewById(R.id.mycar_soc_text);
        statusText = (TextView) findViewById(R.id.mycar_status_text);
        distanceText = (TextView) findViewById(R.id.mycar_distance_text);
        powerAverageText = (TextView) findViewById(R.id.mycar_power_average_text);
        distanceAverageText = (TextView) findViewById(R.id.mycar_distance_average_text);
        historyList = (ListView) findViewById(R.id.mycar_history_list);
        scrollView = (ScrollView) findViewById(R.id.mycar_scroll_view);

        // 车型
        carTypeText = (TextView) findViewById(R.id.mycar_car_type_text);
        // 车架号
        vinText = (TextView) findViewById(R.id.mycar_vin_text);
        // 发动机号
        engineIdText = (TextView) findViewById(R.id.mycar_engine_text);
        carLicenseText = (TextView) findViewById(R.id.mycar_license_text);

        // Tapping the dimmed mask behind the dropdown closes the list (see onClick).
        findViewById(R.id.mycar_list_mask).setOnClickListener(this);

        Bundle bd = new Bundle();
        bd = getIntent().getExtras();
        // Without extras no detail request starts, and every data view keeps its layout defaults.
        if(bd != null){
            carId = bd.getString("id");
            carVin= bd.getString("vin");
            loadCarDetail(carId);
        }

        EventTracker.trackEvent(this, getString(R.string.em_myCar_iN));
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Re-arms the history request on every return to the screen, so the next detail reply or
        // state-tab tap fetches history again.
        historyPending = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mycar_list_mask:
                if (carListOpen) {
                    slideOutView(carListLayout);
                    carListOpen = false;
                    fadeView(findViewById(R.id.mycar_list_mask), 1, 0);
                }
                break;
            case R.id.btn_bar_left:
                // In the violations tab with the drawer open, the left button steps back through
                // the web page's history and leaves the screen only when that history is empty.
                if (currentTab == 2 && drawerOpen && webView.canGoBack()) {
                    webView.goBack();
                    break;
                }
                onBackPressed();
                break;
            case R.id.txt_bar_title:
                titleClick();
                break;
            case R.id.btn_bar_right:
                carDelete();
                break;
            // The toggle flips the drawer and keeps drawerOpen in step with it.
            case R.id.mycar_drawer_toggle:
                if (!drawerOpen) {
                    drawerLayout.expand();
                    drawerOpen = true;
                    break;
                }
                drawerLayout.collapse();
                drawerOpen = false;
                break;
            // State tab: showCarState uses the last VIN-check result, and loadHistory sends a
            // request only while historyPending is set.
            case R.id.mycar_overview_tab:
                EventTracker.trackEvent(this, getString(R.string.em_myCar_state));
                showCarState();
                loadHistory();
                if (!drawerOpen) {
                    drawerLayout.expand();
                    drawerOpen = true;
                }
                currentTab = 1;
                selectOverviewTab();
                break;
            // Violations tab: the page is rebuilt and reloaded on every tap, not only the first.
            case R.id.mycar_charge_tab:
                EventTracker.trackEvent(this, getString(R.string.em_myCar_peccancy));
                chargeLayout.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                loadViolationPage();
                if (!drawerOpen) {
                    drawerLayout.expand();
                    drawerOpen = true;
                }
                currentTab = 2;
                selectChargeTab();
                break;
            // Statistics tab: it shows the chart filled by the charge-record reply and sends no
            // request of its own.
            case R.id.mycar_stats_tab:
                chargeLayout.setVisibility(View.GONE);
                currentTab = 3;
                scrollView.setVisibility(View.GONE);
                chartLayout.setVisibility(View.VISIBLE);
                if (!drawerOpen) {
                    drawerLayout.expand();
                    drawerOpen = true;
                }
                selectStatsTab();
                break;
            case R.id.ll_images:
                showCredentials();
                break;
            default:
                break;
        }
    }

    // The back key in the violations tab with the drawer open first consumes the press to step
    // back in the web page. Every other case uses the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键处理
        if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
            if (currentTab == 2 && drawerOpen) {
                if(webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            if(drawerOpen){
                return super.onKeyDown(keyCode, event);
            }
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    // An open car dropdown is closed first, with its slide-up and mask fade, and the press stops
    // there. Only a second press leaves the screen.
    @Override
    public void onBackPressed() {
        if(carListOpen){
            slideOutView(carListLayout);
            fadeView(findViewById(R.id.mycar_list_mask), 1,0);
            carListOpen = false;

            return;
        }

        super.onBackPressed();
    }

    // Builds and loads the violations page for the current car. It reads AppState.currentUser and
    // the car's licence, VIN and engine number, so it expects both to be loaded already.
    private void loadViolationPage() {
        String userid    = AppState.currentUser.getUserID();
        String userPhone = AppState.currentUser.getMobile();
        // Moves the last character of the user id to the front and the first to the end. Example:
        // "12345" becomes "5" + "234" + "1" = "52341".
        String city_idx  =  userid.substring(userid.length() - 1,userid.length()) + userid.substring(1,userid.length() - 1) + userid.substring(0,1);
        String userFrom  = "YOUR_PARTNER_ID";
        String plate_num = car.getCarLicense();
        // The first character of the licence plate is sent as the city_name parameter.
        String carColor  = car.getCarLicense().substring(0, 1);
        String frameNo   = car.getVin();
        String driveNo   = car.getEngineID();
        String key       = "AES_KEY_16_CHARS";
        // The token is the rotated id, the partner id and the licence joined together, then
        // AES-encrypted and Base64-encoded.
        String Token     = city_idx + userFrom + car.getCarLicense();
        // Line breaks that the Base64 encoder may insert are stripped so the token stays a single
        // query value.
        String encode    = encryptAes(Token, key).replace("\r", "").replace("\n", "");

        try {
            // Base64 output can contain '+', '/' and '=', which must be URL-encoded to survive in
            // a query string.
            encode = URLEncoder.encode(encode, "UTF-8");
            plate_num = car.getCarLicense();
            // Only the token is URL-encoded; the other values are appended as they are.
            String H5Url = "https://wap.cx580.com/illegal?"
                    +"user_from=" + userFrom
                    +"&user_id="  + city_idx
                    +"&tel="      + userPhone
                    +"&carnumber=" + plate_num
                    +"&carcode="   + frameNo
                    +"&cardrive="  + driveNo
                    +"&city_name=" + carColor
                    +"&token="    + encode;

            webView.loadUrl(H5Url);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * aes加密
     */
    private static String encryptAes(String content,String secretKey){
        byte[] result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            result = cipher.doFinal(content.getBytes("utf-8"));

        }catch(Exception e) {}
        return new String(Base64.encode(result));
    }

    // Tab colours read in onCreate: selectedColor for the active tab's label and underline,
    // textColor for inactive labels, normalColor for inactive underlines.
    int normalColor;
    private int selectedColor;
    int textColor;


    // Repaints all three tabs with overview active. Unlike the other two selectors, it also
    // scrolls the state content back to the top.
    final void  selectOverviewTab(){
        overviewIcon.setImageResource(R.drawable.ic_car_state_selected);
        overviewLabel.setTextColor(selectedColor);
        overviewLine.setBackgroundColor(selectedColor);

        chargeIcon.setImageResource(R.drawable.ic_car_peccancy);
        chargeLabel.setTextColor(textColor);
        chargeLine.setBackgroundColor(normalColor);

        statsIcon.setImageResource(R.drawable.ic_car_save);
        statsLabel.setTextColor(textColor);
        statsLine.setBackgroundColor(normalColor);

        scrollView.smoothScrollTo(0, 0);
    }

    // Repaints all three tabs with the violations tab active.
    final void selectChargeTab(){
        overviewIcon.setImageResource(R.drawable.ic_car_state);
        overviewLabel.setTextColor(textColor);
        overviewLine.setBackgroundColor(normalColor);

        chargeIcon.setImageResource(R.drawable.ic_car_peccancy_selected);
        chargeLabel.setTextColor(selectedColor);
        chargeLine.setBackgroundColor(selectedColor);

        statsIcon.setImageResource(R.drawable.ic_car_save);
        statsLabel.setTextColor(textColor);
        statsLine.setBackgroundColor(normalColor);
    }

    // Repaints all three tabs with the statistics tab active.
    final void selectStatsTab(){
        overviewIcon.setImageResource(R.drawable.ic_car_state);
        overviewLabel.setTextColor(textColor);
        overviewLine.setBackgroundColor(normalColor);

        chargeIcon.setImageResource(R.drawable.ic_car_peccancy);
        chargeLabel.setTextColor(textColor);
        chargeLine.setBackgroundColor(normalColor);

        statsIcon.setImageResource(R.drawable.ic_car_save_selected);
        statsLabel.setTextColor(selectedColor);
        statsLine.setBackgroundColor(selectedColor);
    }

    // The pull-up drawer holding the tab content; onCreate sets its collapsed height.
    DrawerUpLayout drawerLayout;

    // Fades the header as the drawer is dragged: offset 0 leaves it opaque, and 0.25 gives alpha
    // 0.75.
    @Override
    public final void onOffsetChanged(float offsetY) {
        headerView.setAlpha(1 - offsetY);
    }

    @Override
    public void configActionBar() {}

    @Override
    public void skinConfig() {}

    // Only the detail reply (mode 12) goes straight to callJsonBack here; every other mode is left
    // to the base class.
    @Override
    public void requestJsonOnSucceed(String str, int mode) {
        switch (mode) {
            case 12:
                callJsonBack(str, 12);
                break;

            default:
                super.requestJsonOnSucceed(str, mode);
        }
    }

    // Central reply handler keyed by request mode: 12 detail, 100 VIN check, 101 car list, 103
    // delete, 13 today's status, 14 history, 10001 charge records, 15 energy saving. The reply is
    // parsed into baseBean once, before the switch.
    @Override
    public void callJsonBack(String resultStr, int mode) {
        BaseBean baseBean = null;
        WebListAsset asset = null;
        baseBean = CommonUtils.parseBaseBean(resultStr);
        switch(mode){
            case 12: {

                WebHelper helper;
                List<WebParam> params;

                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // car is replaced only on success, so the blocks after this branch work with
                    // the previous car (or the empty initial model) when the detail request fails.
                    car = JSONObject.parseObject(baseBean.getData(), MyCarModel.class);

                    // VIN existence check, answered under mode 100. Its reply decides whether the
                    // state tab shows data or the no-data layout.
                    String url  = "http://vm-api.carservice.example/api";

                    String vin = car.getVin();

                    // 车架号验证
                    setAnimLoadingFlag(false);
                    setAnimProsgressFlag(true);
                    helper = new WebHelper();
                    helper.setServiceIp(url);
                    helper.setModule("WebAPI/CarNoIsThere?carNo=" + vin);
                    helper.setMethod(WebMethod.GET);
                    helper.setNeedSIDFlag(1);
                    ArrayList<WebParam> assetParams = new ArrayList<WebParam>();
                    asset = new WebListAsset(this, assetParams, helper, 100);
                    connWebService(asset);

                    // Guards the view updates and follow-up requests in case parsing produced no
                    // object.
                    if (car != null) {
                        carTypeText.setText(car.getCarTypeName());
                        if (!TextUtils.isEmpty(car.getCarLicense())) {
                            carLicenseText.setText(car.getCarLicense());
                        } else {
                            carLicenseText.setText("");
                        }

                        // 发动机号
                        engineIdText.setText(car.getEngineID());
                        // 车架号
                        vinText.setText(car.getVin());
                        // 车型
                        carTypeText.setText(car.getBrandName() + car.getCarTypeName());

                        // 加载用户爱车列表
                        setAnimLoadingFlag(true);
                        setAnimProsgressFlag(true);
                        helper = new WebHelper();
                        url = "https://api-sg.carservice.example/api";
                        helper.setServiceIp(url);

                        String module = "invoke?SID=ATMSSG-GetCarCertificationInfoByUserID&operatorID=&userID='"+ AppState.currentUser.getUserID() +"'";

                        helper.setModule(module);
                        helper.setMethod(WebMethod.GET);
                        helper.setNeedSIDFlag(1);
                        assetParams = new ArrayList<WebParam>();
                        asset = new WebListAsset(this, assetParams, helper, 101);
                        connWebService(asset);

                        // 节能数据
                        setAnimProsgressFlag(true);
                        setAnimLoadingFlag(true);
                        helper = new WebHelper();
                        helper.setServiceIp("https://base-api.carservice.example/api/");
                        helper.setModule("GetChargePowerByVin/StaV3");
                        helper.setMethod(WebMethod.GET);
                        helper.setNeedSIDFlag(1);
                        params = new ArrayList<WebParam>();
                        params.add(new WebParam("vin", car.getVin()));
                        connWebService(helper,params,15);

                        //获取违章页面
                        loadViolationPage();
                    }
                } else {
                    DensityUtil.showToast(this, baseBean.getErrmsg(), Toast.LENGTH_SHORT);
                }

                // 加载今日信息
                if(car != null &&!TextUtils.isEmpty(car.getVin())) {
                    if (firstLoad) {
                        setAnimProsgressFlag(true);
                        setAnimLoadingFlag(true);
                        helper = new WebHelper();
                        helper.setServiceIp("https://base-api.carservice.example/api/");
                        helper.setModule("GetNow/VehiclesV2");
                        helper.setNeedSIDFlag(1);
                        helper.setMethod(WebMethod.GET);
                        params = new ArrayList<WebParam>();
                        params.add(new WebParam("CarNo", car.getVin()));
                        connWebService(helper, params, 13);
                        // Cleared as soon as the request is sent, so a second detail reply before
                        // the answer arrives does not request it again.
                        firstLoad = false;
                    }
                }

                // Requests history if it is pending, for the car as it now stands.
                loadHistory();

                // The chart is emptied and redrawn before the charge records are requested, so a
                // switched car never shows the previous car's charges.
                if (chartFragment != null) {
                    chartFragment.chargeInfos.clear();
                    chartFragment.refreshChart();
                }

                // 充电记录
                if(car != null) {
                    helper = new WebHelper();
                    helper.setServiceIp("https://base-api.carservice.example/api/");
                    helper.setModule("GetChargeByVin/StaV3");
                    helper.setNeedSIDFlag(1);
                    helper.setMethod(WebMethod.GET);
                    params = new ArrayList<WebParam>();
                    params.add(new WebParam("vin", car.getVin()));
                    connWebService(helper, params, 10001);
                }

                break;
            }
            // A non-empty raw reply containing the text "true" anywhere counts as the car
            // existing; an empty reply leaves both the flag and the views unchanged.
            case 100: {
                if (!TextUtils.isEmpty(resultStr)) {
                    if (resultStr.contains("true")) {
                        carExists = true;
                    } else carExists = false;

                    showCarState();
                }
                break;
            }
            case 101: {
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // Only entries at stage "2" go into the dropdown. The one whose VIN equals
                    // carVin is flagged as current, and its licence plate becomes the title.
                    List<MyCarListModel> list = JSONObject.parseArray(baseBean.getData(), MyCarListModel.class);
                    List<MyCarListModel> cars = new ArrayList<MyCarListModel>();
                    int index = 0;
                    for (int i = 0; i < list.size(); i++) {
                        MyCarListModel mcl = list.get(i);

                        if ("2".equals(mcl.getStage())) {
                            cars.add(list.get(i));
                            // 标记当前爱车
                            if (list.get(i).getVin().equals(carVin)) {
                                titleText.setText(list.get(i).getCarLicense()); // 显示为车牌号
                                cars.get(cars.size() - 1).setThis(true);
                                index++;
                            }
                        }
                    }

                    // With one car or none, the title gets no arrow and no click listener, so the
                    // dropdown can never open.
                    if (cars.size() > 1) {

                        // 多辆爱车时标题显示下拉箭头
                        Drawable img = getResources().getDrawable(R.drawable.ic_title_arrow_down);
                        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());

                        titleText.setCompoundDrawables(null, null, img, null);

                        CarListAdapter adapter = new CarListAdapter(this);

                        titleText.setOnClickListener(this);
                        carListView.setAdapter(adapter);
                        adapter.theCars = cars;
                        adapter.notifyDataSetChanged();
                        // The item click listener gets the filtered list and the adapter to handle
                        // a switch to another car.
                        carListView.setOnItemClickListener(new MyCarItemClickListener(this, cars, adapter));
                    }

                } else {
                    CommonUtils.checkResponse((TeldBaseActivity) this, resultStr);
                }

                break;
            }
            // A successful delete shows a success toast and closes the screen. On failure the
            // server message is shown only when one is present.
            case 103: {
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    String okstr = "删除爱车成功";
                    DensityUtil.showIconToast(this, okstr, R.drawable.dialog_icon_succeed);

                    finish();
                } else {
                    if (baseBean.getErrmsg() != null) {
                        String failtr = baseBean.getErrmsg();
                        DensityUtil.showIconToast(this, failtr, R.drawable.dialog_icon_failed);
                    }

                }
                break;
            }

            case 14:
                showHistory(baseBean);
                break;

            // Today's status: an empty remaining charge time shows the bare status. Otherwise the
            // status is followed by "(expected full in <time>)", and SOC gets a percent sign.
            case 13:
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    todayMessage = JSONObject.parseObject(baseBean.getData(), TodayMessageModel.class);
                    powerAllText.setText(todayMessage.getPowerAll());
                    if("".equals(todayMessage.getChargeSurplusTime())){
                        statusText.setText(todayMessage.getCarStatus());
                    }else {
                        statusText.setText(todayMessage.getCarStatus()+"(预计"+todayMessage.getChargeSurplusTime()+"后充满)");
                    }
                    socText.setText(todayMessage.getSoc()+"%");
                    distanceText.setText(todayMessage.getDistanceAll());
                    firstLoad = false;
                } else {
                    DensityUtil.showToast(this, baseBean.getErrmsg(), Toast.LENGTH_SHORT);
                }
                break;
            // The chart list is cleared first, so a failed or unparsable reply leaves an empty
            // chart rather than stale data; refreshChart runs in every case.
            case 10001: {

                chartFragment.chargeInfos.clear();

                BaseBean bean = CommonUtils.parseBaseBean(resultStr);
                if (CommonUtils.isSameText(bean.getState(), "1")) {

                    try {
                        List<MyCarChargeInfo> cis = JSONObject.parseArray(bean.getData(), MyCarChargeInfo.class);
                        chartFragment.chargeInfos.addAll(cis);
                    }catch(Exception e){}
                } else {
                    CommonUtils.checkResponse((TeldBaseActivity) this, resultStr);
                }

                chartFragment.refreshChart();
                break;
            }
            // From the charged energy D: fuel = D / 2.25 (two decimals), carbon = fuel × 2.3,
            // saving = fuel × 6 − D × 1.5. Example D = 45 gives 20 litres, 46 kilograms and 120 −
            // 67.5 = 52.5 yuan.
            case 15:
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    String tempCarbon = DecimalCalc.divide2(baseBean.getData(),"2.25",2);
                    String tempHC = DecimalCalc.multiply2(tempCarbon,"2.3");
                    String tempOil = DecimalCalc.multiply2(tempCarbon,"6");
                    String tempPower = DecimalCalc.multiply2(baseBean.getData(),"1.5");
                    String tempMoney = DecimalCalc.subtract2(tempOil,tempPower);

                    carbonText.setText(tempHC+"千克");
                    costText.setText(tempMoney+"元");
                    fuelText.setText(tempCarbon+"升");
                }else{
                    DensityUtil.showToast(this, baseBean.getErrmsg(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    // Asks for confirmation first; MyCarDeleteConfirmCallback receives the dialog and the captured
    // id and handles the choice.
    private void carDelete(){
        String id = carId;
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setButtonTexts("确定", "取消");
        dialog.setMessage("确定删除爱车信息？");

        dialog.setCallback(new MyCarDeleteConfirmCallback(this, dialog, id));

        dialog.show();
    }

    // Static entry points take the activity explicitly so helper classes can reach its private
    // members.
    static void deleteCar(MyCarActivity activity, String id) {
        activity.deleteCar(id);
    }

    // Resets both load flags before reloading, so the new car's detail reply requests today's
    // status and history again.
    static void switchCar(MyCarActivity activity, String id) {
        activity.firstLoad = true;
        activity.historyPending = true;
        activity.loadCarDetail(id);
    }

    // Clears only the open flag; it runs no animation.
    static void refreshCarList(MyCarActivity activity) {
        activity.carListOpen = false;
    }

    // Static wrapper that slides the given view out through the activity's own slideOutView.
    static void slideOutView(MyCarActivity activity, View view) {
        activity.slideOutView(view);
    }

    // Fades the given view from 1 to 0.
    static void hideCarListBackground(MyCarActivity activity, View view) {
        activity.fadeView(view, 1, 0);
    }

    // Sends the delete request (mode 103). The id is wrapped in single quotes inside the module
    // string.
    private void deleteCar(String id) {
        setAnimLoadingFlag(false);
        setAnimProsgressFlag(true);

        WebHelper helper = new WebHelper();
        helper.setServiceIp("https://api-sg.carservice.example/api");
        String module = "invoke?SID=ATMSSG-DeleteCarCertificationByID&id='"+id+"'";
        helper.setModule(module);
        helper.setMethod(WebMethod.GET);
        helper.setNeedSIDFlag(1);
        ArrayList<WebParam> params = new ArrayList<WebParam>();

        WebListAsset asset = new WebListAsset(this, params, helper, 103);
        connWebService(asset);
    }

    // Starts the whole load chain: its mode 12 reply triggers every other data request for the
    // car.
    private void loadCarDetail(String id) {
        String pw = id;

        setAnimLoadingFlag(true);
        setAnimProsgressFlag(true);
        WebHelper helper = new WebHelper();
        String url  = "https://api-sg.carservice.example/api";
        helper.setServiceIp(url);
        String module = "invoke?SID=ATMSSG-GetCarCertificationDetailByID&id='"+ pw +"'";

        helper.setModule(module);
        helper.setMethod(WebMethod.GET);
        helper.setNeedSIDFlag(1);
        ArrayList<WebParam> params = new ArrayList<WebParam>();
        WebListAsset asset = new WebListAsset(this, params, helper, 12);
        connWebService(asset);
    }


    // Sends at most one history request per arming of historyPending, and only when a VIN is
    // known. The flag is cleared right after sending.
    private void loadHistory(){


        if( historyPending && car != null &&!TextUtils.isEmpty(car.getVin())) {
            setAnimProsgressFlag(true);
            setAnimLoadingFlag(true);
            WebHelper helper = new WebHelper();
            helper.setServiceIp("https://base-api.carservice.example/api/");
            helper.setModule("GetHistory/VehiclesV2");
            helper.setMethod(WebMethod.GET);
            helper.setNeedSIDFlag(1);
            List<WebParam> params = new ArrayList<WebParam>();
            params.add(new WebParam("CarNo", car.getVin()));
            connWebService(helper, params, 14);
            historyPending = false;
        }
    }

    // Fills the averages and the history list, then flags the entries with the largest and
    // smallest numeric distance. "无数据" ("no data") is shown without a unit.
    private void showHistory(BaseBean baseBean){
        if (CommonUtils.isSameText(baseBean.getState(), "1")) {
            JSONObject jsonObject = JSONObject.parseObject(baseBean.getData());
            String powerAverage = jsonObject.getString("powerAverage");
            if("无数据".equals(powerAverage)){
                powerAverageText.setText(powerAverage);
            }else {
                powerAverageText.setText(powerAverage + "度");
            }

            String distanceAverage = jsonObject.getString("distanceAverage");
            if("无数据".equals(distanceAverage)){
                distanceAverageText.setText(distanceAverage);
            }else {
                distanceAverageText.setText(distanceAverage + "公里");
            }

            // The key "hisotryDatas" is read exactly as spelled in the reply.
            historyDatas = JSON.parseArray(jsonObject.get("hisotryDatas").toString(), HisotryDatas.class);

            // All flags start at "N", so stale marks from objects reused by the adapter cannot
            // remain.
            clearHighFlags(historyDatas);
            clearLowFlags(historyDatas);

            // -1 means no numeric distance has been seen yet. The first numeric entry sets both
            // max and min, and its index is kept in maxIndex.
            BigDecimal max = new BigDecimal(-1);
            BigDecimal min = new BigDecimal(-1);

            int maxIndex = 0;
            BigDecimal temp;
            int cnt = 0;
            // Strictly larger values move the high flag and strictly smaller ones move the low
            // flag; ties move nothing. Example [5, 8, 3, 8]: 8 at index 1 is high and 3 at index 2
            // is low.
            for (HisotryDatas h:historyDatas){
                if(isNumeric(h.getDistance())){

                    temp = new BigDecimal(h.getDistance());

                    if(max.compareTo(new BigDecimal(-1)) == 0){
                        max = temp;
                        min = temp;
                        maxIndex = cnt;
                    }else if(temp.compareTo(max) == 1){
                        clearHighFlags(historyDatas);
                        h.setHigh("Y");
                        max = temp;
                    }else if(temp.compareTo(min) == -1){
                        clearLowFlags(historyDatas);
                        h.setLow("Y");
                        min = temp;
                    }
                }
                cnt++;
            }

            // The first numeric entry never gets a flag inside the loop, so it is checked here.
            // Example [7, 3, 5]: 7 equals max, so index 0 becomes high. If every value is equal,
            // it becomes both high and low.
            if(!historyDatas.get(maxIndex).getDistance().equals("无数据")){

                if(min.compareTo(new BigDecimal(historyDatas.get(maxIndex).getDistance())) == 0) {
                    clearLowFlags(historyDatas);
                    historyDatas.get(maxIndex).setLow("Y");
                }
                if(max.compareTo(new BigDecimal(historyDatas.get(maxIndex).getDistance())) == 0){
                    clearHighFlags(historyDatas);
                    historyDatas.get(maxIndex).setHigh("Y");
                }
            }

            historyAdapter = new HistoryAdapter(this, historyDatas);
            historyList.setAdapter(historyAdapter);
            // The list sits inside a scroll view, so its height is set from its rows once the
            // adapter is attached.
            DensityUtil.setListViewHeight(historyList);


            scrollView.smoothScrollTo(0, 0);
        } else {
            DensityUtil.showToast(this, baseBean.getErrmsg(), Toast.LENGTH_SHORT);
        }
    }

    // Chooses between the state content and the no-data layout from the last VIN-check result.
    private void showCarState() {

        // 判断是否存在车辆
        if (carExists) {
            chartLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {

            chargeLayout.setVisibility(View.GONE);
            chartLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            retryImage.setImageResource(R.drawable.ic_car_not_connected);
            retryText.setOnClickListener(new HelpClickListener(this));
        }
    }


    // 判断是否为数字
    private static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    // Marks every entry as not highest; showHistory calls it before each new high mark so only one
    // entry holds "Y".
    private static void clearHighFlags(List<HisotryDatas> historyDatas){

        for(HisotryDatas h:historyDatas){
            h.setHigh("N");
        }
    }

    // Marks every entry as not lowest, which keeps a single low mark in the same way.
    private static void clearLowFlags(List<HisotryDatas> historyDatas){

        for(HisotryDatas h:historyDatas){
            h.setLow("N");
        }

    }

    // 证件图片Layout
    private LinearLayout credentialsLayout;

    // 返回按钮
    private Button backButton;

    // 车辆切换
    RelativeLayout        carListLayout;
    // Dropdown list of the user's cars; it gets its adapter only when more than one car qualifies.
    private ListView carListView;

    // True while the dropdown is shown; back, mask taps and title taps all check it to close the
    // list first.
    boolean carListOpen =  false;

    // Runs a 500 ms alpha animation. FadeOutAnimationListener receives the target alpha to apply
    // once the animation ends.
    final void fadeView(final View view, float startAlpha, final float toAlpha){
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation alpha = new AlphaAnimation(startAlpha, toAlpha);

        alpha.setAnimationListener(new FadeOutAnimationListener(this, view, toAlpha));

        alpha.setDuration(500);

        set.addAnimation(alpha);

        view.startAnimation(set);
    }

    // Slides the view up by one full own height over 300 ms. No fillAfter is set, and the listener
    // hides the view at the end, so it does not snap back into sight.
    private void slideOutView(View v){
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,-1.0f);
        trans.setDuration(300);

        trans.setAnimationListener(new SlideOutAnimationListener(v));

        set.addAnimation(trans);

        v.startAnimation(set);

    }

    // Sets the view to GONE once the slide-out ends, which also takes it out of layout and touch
    // handling.
    private class SlideOutAnimationListener implements Animation.AnimationListener{
        private View v;
        SlideOutAnimationListener(View v){this.v = v;}
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            v.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
    }

}
