/*
 * Shows one charging terminal's details and lets the user start charging, favourite the terminal,
 * raise or lower its parking lock, pick a car type, a payment account and a charging way. The
 * details come either as JSON in the launch intent or from request 100, and bindTerminalJson fills
 * the views, picks a default account and sets the charge button from the terminal's state code.
 * Every network reply passes through requestJsonOnSucceed to callJsonBack, which switches on the
 * request code, while child screens report back through onActivityResult by their own request
 * codes. Shared fields such as terminal, companyId, personalAccount, chargingWay, timingList,
 * pendingAction and canGoBack carry state between these paths. startCharging reads pileCode,
 * companyId and connTimeoutSeconds, so it only gives a meaningful request after a terminal has
 * been bound.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargePriceModel;
import com.zenvonex.teld.app.bean.CompanyAccount;
import com.zenvonex.teld.app.bean.LockCarInfo;
import com.zenvonex.teld.app.bean.MyAccount;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.bean.NoPay;
import com.zenvonex.teld.app.bean.PayAccountModel;
import com.zenvonex.teld.app.bean.Terminal;
import com.zenvonex.teld.app.bean.ThirdAppModel;
import com.zenvonex.teld.app.bean.ThirdBalanceAccountModel;
import com.zenvonex.teld.app.bean.UserAccountInfo;
import com.zenvonex.teld.app.entity.TimingModle;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.MyCarCircPerView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DesCrypto;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.widget.TeldAutoReLineLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 终端详情
 */
@SuppressLint("SimpleDateFormat")
public class TerminalDetailsActivity extends ActionBarActivity implements View.OnClickListener {
    /** 我的账户 */
    MyAccount myAccount;
    /** 是否个人账号 */
    public boolean personalAccount;
    /** 公司账号列表 */
    public List<CompanyAccount> companyAccounts;
    /** 三方余额账户列表 */
    public List<ThirdBalanceAccountModel> thirdBalanceAccounts;
    /** 选中的公司或三方账户ID */
    public String companyId = null;
    /** 我的车型列表 */
    private List<MyCarListModel> carList;
    /** 车型列表布局 */
    private TeldAutoReLineLayout carTypeLayout;
    /** 终端编号 */
    String pileCode;
    /** 是否可以返回 */
    boolean canGoBack = true;
    /** 返回本界面后待执行的刷新状态 */
    int pendingAction = -1;
    /** 充电方式 0立即充电，1定时充电，2经济充电 */
    int chargingWay = 0;
    /** 定时充电时间段 */
    List<TimingModle> timingList = new ArrayList<TimingModle>();
    /** 定时时间段编号 */
    private int timingIdCounter = 0;
    /** 启动充电失败次数 */
    private int startFailCount = 0;
    /**
     * carTypeText shows the chosen car's tips label and switchCarTypeText shows the switch or
     * choose prompt; both are inflated in onCreate outside the layout and only placed on screen by
     * bindCarTypeSelection. carTypeHintText is looked up from the popup view in each onResume.
     */
    TextView carTypeText, switchCarTypeText, carTypeHintText;
    /**
     * Copied from the terminal when the move-car prompt is tapped, because the 333 reply that
     * opens the chat screen needs this ID and nickname and has no access to the click handler's
     * locals.
     */
    private String chargeUserId, chargeUserName;
    /**
     * Car type ID of the current choice; bindCarTypeSelection seeds it from the CAR_TYPE_ID
     * preference and the request-code-1 result writes the new choice back to that key.
     */
    String selectedCarType; // 选择的车型
    /**
     * Recreated on every onResume together with popupWindow, so it always belongs to the newest
     * popup view.
     */
    MyCarCircPerView carCircleView;
    /**
     * Seconds taken from the terminal's chargeApplyTime in bindTerminalJson; startCharging
     * multiplies it by 1000 for the connection timeout, so a value of 60 becomes 60000 ms. It
     * stays 0 until a terminal has been bound.
     */
    int connTimeoutSeconds = 0;
    int chargeApplyTime;
    /**
     * Null until a details reply has been bound; onBackPressed checks it, while the station,
     * move-car and price-detail clicks read it directly and so depend on a bound terminal.
     */
    Terminal terminal;
    Button backButton;
    private Button favoriteButton;
    private TextView pileNameText, pileCodeText, terminalTypeText, chargingPortText, carParkText, lockDetailText,
            lockStateNameText, parkFeeText, chargeModeText;
    /**
     * Its label text also acts as state: while it reads 升起中 or 降下中 the LOCK_INFO reply leaves all
     * lock views untouched so the polling replies stay in control.
     */
    TextView lockButtonText;
    private LinearLayout priceLayout, accountLayout, stationLayout, specialDescLayout, voltageLayout,
            powerLayout, auxPowerLayout, balanceLayout;
    /**
     * Holds one chip per timingList entry; refreshTimingList clears it and rebuilds it from the
     * sorted list.
     */
    LinearLayout timingLayout;
    /**
     * Custom button whose top text carries the reason charging is blocked; updateChargeButtonState
     * sets that text's visibility and the setNoClickButton2 flag together.
     */
    ButtonView chargeButton;
    private TextView stateNameText, fastSlowText, accountNameText, outsideLockText, moveCarText, specialDescText,
            voltageText, powerText, auxPowerText, powerSecondaryText, parkingText, portText, balanceLabel, balanceText;
    private RelativeLayout myBalanceLayout;
    private LinearLayout carLayout;
    /**
     * Last lock state the screen accepted; the lock button click picks raise or lower from its
     * state code, and the polling reply replaces it only once a requested move has finished.
     */
    public LockCarInfo lockInfo;
    /**
     * Built fresh in each onResume around the car percent circle layout, with touches outside it
     * enabled.
     */
    PopupWindow popupWindow;
    float priceFloat = 0.00f;
    /** 第三方应用列表 */
    List<ThirdAppModel> thirdAppList;
    // 是否含有第三方应用
    boolean hasThirdApp = false;
    /** 友盟统计路线 */
    private String umengPath = "";
    /** 是否上海的终端 */
    boolean isShanghai = false;
    /** 是否可以经济充电 */
    private boolean isEconomics = false;
    /** 数据中心所在地 */
    private String dataCenterLocation = "";
    /** 是否是个人不允许充电终端 */
    boolean personalNotAllowed = false;
    /** 是否是扫码进来的 */
    boolean isCapture = false;
    /** 地锁状态 */
    String lockStateCode;
    /** 地锁是否正在升起 */
    boolean lockRaised;
    int lockPollCount;
    /**
     * Gets message -1 when the start-charge request 101 ends, both on its normal reply and on an
     * SID failure.
     */
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new RefreshHandler(this);
    /**
     * Set by the refresh button and cleared once bindTerminalJson has shown either the success
     * toast or the server's error text, so automatic reloads stay silent and their errors go to
     * CommonUtils.checkResponse instead.
     */
    private boolean manualRefresh = false; // 是否手动刷新
    /**
     * Gets -1 when a raise or lower command is accepted, and message 0 with a 2000 ms delay
     * whenever a polling reply shows the lock still moving, carries no data or reports a failed
     * state.
     */
    @SuppressLint("HandlerLeak")
    Handler lockPollHandler = new LandLockHandler(this);

    /**
     * Request codes handed to connWebService that come back as the flag in callJsonBack: 10 is the
     * one-off lock query, 12 and 13 the raise and lower commands, while the polling query uses the
     * literal 11.
     */
    private final static int LOCK_INFO = 10;
    private final static int LOCK_UP = 12;
    private final static int LOCK_DOWN = 13;

    /**
     * Binds all views, registers click handlers, then reads the intent extras terminalCode,
     * umengPathStr, tag, isCapture and an optional terminalJson. With terminalJson the details are
     * bound at once and the lock state is queried as LOCK_INFO; without it they are fetched from
     * the server. A logged-out user leaves pendingAction at 0 so onResume reloads after a login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_terminal_details);
        chargingWay = 0;
        backButton = (Button) findViewById(R.id.backBtn);
        favoriteButton = (Button) findViewById(R.id.favoriteBtn);
        pileNameText = (TextView) findViewById(R.id.tvTerminalName);
        pileCodeText = (TextView) findViewById(R.id.tvTerminalCode);
        terminalTypeText = (TextView) findViewById(R.id.tvTerminalType);
        chargingPortText = (TextView) findViewById(R.id.tvGunCount);
        carParkText = (TextView) findViewById(R.id.tvParkSpace);
        // 车锁详情
        lockDetailText = (TextView) findViewById(R.id.tv_terminal_lock_detail);
        // 地锁状态
        lockStateNameText = (TextView) findViewById(R.id.tv_lock_state_name);
        // 操作车锁按钮
        lockButtonText = (TextView) findViewById(R.id.btn_operate_lock);
        parkFeeText = (TextView) findViewById(R.id.tvParkPrice);
        priceLayout = (LinearLayout) findViewById(R.id.ll_price_time);
        chargeModeText = (TextView) findViewById(R.id.tvChargeMode);
        timingLayout = (LinearLayout) findViewById(R.id.timingLayout);
        chargeButton = (ButtonView) findViewById(R.id.btnCharge);
        stateNameText = (TextView) findViewById(R.id.tvTerminalStatus);
        fastSlowText = (TextView) findViewById(R.id.terminal_is_fast);
        accountLayout = (LinearLayout) findViewById(R.id.linear_choice_account);
        accountNameText = (TextView) findViewById(R.id.text_account_value);
        stationLayout = (LinearLayout) findViewById(R.id.stationLayout);
        chargeButton.setBlackgroundColor(getResources().getColor(R.color.my_accound_bg1));
        moveCarText = (TextView) findViewById(R.id.tvMoveCar);
        outsideLockText = (TextView) findViewById(R.id.tvIsOutsideLock);
        specialDescLayout = (LinearLayout) findViewById(R.id.ll_price_instruction);
        specialDescText = (TextView) findViewById(R.id.tv_price_instruction);
        voltageLayout = (LinearLayout) findViewById(R.id.ll_voltage);
        powerLayout = (LinearLayout) findViewById(R.id.ll_power);
        auxPowerLayout = (LinearLayout) findViewById(R.id.ll_aux_power);
        voltageText = (TextView) findViewById(R.id.tv_terminal_voltage);
        powerText = (TextView) findViewById(R.id.tv_terminal_power);
        auxPowerText = (TextView) findViewById(R.id.tv_terminal_aux_power);
        powerSecondaryText = (TextView) findViewById(R.id.termVoltageLabel);
        parkingText = (TextView) findViewById(R.id.tv_car_park);
        portText = (TextView) findViewById(R.id.tv_charging_port);
        balanceLayout = (LinearLayout) findViewById(R.id.ll_balance);
        balanceLabel = (TextView) findViewById(R.id.tv_balance_label);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        myBalanceLayout = (RelativeLayout) findViewById(R.id.relative_my_balance);
        balanceLayout.setOnClickListener(this);
        // Each tip label is a separate inflation of the same item layout with no parent, so
        // bindCarTypeSelection can add both into carTypeLayout directly.
        View carTypeView = LayoutInflater.from(this).inflate(R.layout.item_car_type, null);
        View switchCarTypeView = LayoutInflater.from(this).inflate(R.layout.item_car_type, null);
        carTypeText = (TextView) carTypeView.findViewById(R.id.tv_car_type);
        switchCarTypeText = (TextView) switchCarTypeView.findViewById(R.id.tv_car_type);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on right after it.
        carTypeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        carTypeText.getPaint().setAntiAlias(true);// 抗锯齿
        switchCarTypeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        switchCarTypeText.getPaint().setAntiAlias(true);// 抗锯齿
        // -------------------按钮触发事件开始---------------------------------
        chargeButton.setNoClickButton2(true);
        // The button starts in immediate-charging form; chargingWay is 0 at this point and the 888
        // result relabels it for timed or economy charging.
        chargeButton.setText("立即充电");
        // Taps on the main button go to MainActionListener, which is given this activity instance.
        chargeButton.setOnButtonClickListener(new MainActionListener(this));
        carLayout = (LinearLayout) this.findViewById(R.id.carLayout);
        carTypeLayout = (TeldAutoReLineLayout) this.findViewById(R.id.carTypeLayout);
        backButton.setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        findViewById(R.id.iv_lock_help).setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        lockButtonText.setOnClickListener(this);
        findViewById(R.id.tv_price_detail).setOnClickListener(this);
        findViewById(R.id.ll_charge_mode).setOnClickListener(this);
        findViewById(R.id.tv_add_time).setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        moveCarText.setOnClickListener(this);
        // -------------------按钮触发事件结束---------------------------------
        int dividerHeight = DensityUtil.dip2px(3.0F);
        // The wrapping car-type row gets 3 dp and 10 dp divider sizes, converted to pixels by
        // DensityUtil.dip2px before being handed to the layout.
        int dividerWidth = DensityUtil.dip2px(10.0F);
        carTypeLayout.setDividerHeight(dividerHeight);
        carTypeLayout.setDividerWidth(dividerWidth);
        Bundle bd = getIntent().getExtras();
        // Only a starting value: bindTerminalJson replaces it with the code found in the server
        // reply, so every later request uses the server's value.
        pileCode = bd.getString("terminalCode"); // 终端编号
        // Kept for the route tracking event sent after a successful start; an absent extra gives
        // an empty route.
        umengPath = bd.getString("umengPathStr", "");
        // 是否显示站点入口
        if ("1".equals(bd.getString("tag"))) {
            stationLayout.setVisibility(View.VISIBLE);
            stationLayout.setOnClickListener(this);
        }
        isCapture = bd.getBoolean("isCapture");
        // If reading the extra throws, terminalJson stays null and the screen falls back to
        // fetching details from the server.
        String terminalJson = null;
        try {
            terminalJson = bd.getString("terminalJson");
        } catch (Exception e) {
        }
        // The passed JSON goes through the same bindTerminalJson path as a request-100 reply, so
        // it needs the same state/data envelope and the same data keys.
        if (!TextUtils.isEmpty(terminalJson)) {
            bindTerminalJson(terminalJson);
            // 隐藏加载等待框
            setAnimLoadingFlag(false);
            // 查询地锁信息
            requestLockInfo(true, LOCK_INFO);
        } else {
            // 获取终端详细信息
            loadTerminalDetails();
        }
        // Marks a pending reload: once a user is logged in, onResume sees 0, moves it to 1 and
        // reloads both the details and the car list.
        if (AppState.currentUser == null) {
            pendingAction = 0;
        }
        // Covers the case where the car list is already cached when the screen opens; otherwise
        // onResume or the 104 reply calls it later.
        bindCarTypeSelection();
        // 统计终端详情点击
        EventTracker.trackEvent(this, getString(R.string.umeng_selected_terminal));
    }

    /** 绑定车型选择 */
    private void bindCarTypeSelection() {
        // Does nothing until AppState.myCarList has been loaded. The 104 response calls this again
        // once the list arrives.
        if (AppState.myCarList != null) {
            // Clearing first lets repeated calls add the same two label views again; adding a view
            // that still has a parent would throw IllegalStateException.
            carTypeLayout.removeAllViews();
            // This works on a copy, so the extra other-car entry never lands in AppState.myCarList.
            carList = new ArrayList<MyCarListModel>();
            carList.addAll(AppState.myCarList); // 将汽车列表加入
            PreferenceHelper pf = new PreferenceHelper(TerminalDetailsActivity.this);
            // An empty string stands for no earlier choice and sends the code to the first-car
            // default below.
            selectedCarType = pf.getString("CAR_TYPE_ID", ""); // 默认是上次选择
            // 检查其他车型是否有
            if (!TextUtils.isEmpty(pf.getString("OTHER_CARTYPEID", ""))) {
                // The custom car lives only in preferences and is appended after the real cars;
                // OTHER_CARNAME goes into the brand name, and request code 1 stores an empty type
                // name, so its label becomes that name followed by the tips suffix.
                MyCarListModel more = new MyCarListModel();
                more.setCarType(pf.getString("OTHER_CARTYPEID", ""));
                more.setCarTypeName(pf.getString("OTHER_CARTYPENAME", ""));
                more.setBrandName(pf.getString("OTHER_CARNAME", ""));
                more.setCarTypeImg(pf.getString("OTHER_CARIMAGE", ""));
                more.setOtherCarModel(true);
                carList.add(more);
            }
            if (carList.size() > 0) {
                if (!"".equals(selectedCarType) && selectedCarType != null) {
                    boolean isLastChoiceCar = false; // 是否存在上次选择，如果没有默认是第一辆车
                    // The loop does not stop at a match, so if several entries share the saved
                    // type the last one labels the view. Example: saved type B with cars [A, B]
                    // labels B; saved type C matches nothing and falls back to A.
                    for (int i = 0; i < carList.size(); i++) {
                        if (selectedCarType.equals(carList.get(i).getCarType())) {
                            carTypeText.setText(carList.get(i).getBrandName() + carList.get(i).getCarTypeName() + "充电贴士");
                            selectedCarType = carList.get(i).getCarType(); // 默认选择
                            isLastChoiceCar = true;
                        }
                    }
                    if (!isLastChoiceCar) {
                        carTypeText.setText(carList.get(0).getBrandName() + carList.get(0).getCarTypeName() + "充电贴士");
                        selectedCarType = carList.get(0).getCarType(); // 默认选择
                    }
                } else {
                    carTypeText.setText(carList.get(0).getBrandName() + carList.get(0).getCarTypeName() + "充电贴士");
                    selectedCarType = carList.get(0).getCarType(); // 默认选择
                }
                switchCarTypeText.setText("切换车型");// 切换车型
            } else {
                // With no cars and no custom car only the prompt is visible, though the hidden
                // label is still added so the row keeps the same two children.
                carTypeText.setVisibility(View.GONE);
                switchCarTypeText.setText("选择车型，查看爱车贴士");// 选择车型
            }
            carTypeLayout.addView(carTypeText);
            carTypeLayout.addView(switchCarTypeText);
            carTypeText.setOnClickListener(new ChoiceCarClickListener(TerminalDetailsActivity.this)); // 车型选择
            switchCarTypeText.setOnClickListener(new ChargeTipsClickListener2(TerminalDetailsActivity.this)); // 车型详情
        }
    }

    /**
     * Rebuilds the charge-percent popup on every resume, then acts on pendingAction: 0 with a
     * logged-in user reloads details and cars and becomes 1; 2 after returning from the balance
     * screen reloads details and becomes 3. Values -1, 1 and 3 do nothing, so each pending reload
     * runs only once. The car area is visible only with a logged-in user, and skinConfig runs
     * last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 充电圆圈
        View v = LayoutInflater.from(this).inflate(R.layout.mycar_percent_popup_windows, null);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        carCircleView = (MyCarCircPerView) v.findViewById(R.id.loading_circle);
        carCircleView.setMiddleColor(getResources().getColor(R.color.my_accound_bg1));
        carCircleView.setOutSideRoundBlackgroundColor(getResources().getColor(R.color.new_price_text));
        // 根据皮肤切换圆圈进度条颜色
        if (AppState.skinType == 1) {
            carCircleView.setOutSideRoundColor(getResources().getColor(R.color.day_color));
        } else {
            carCircleView.setOutSideRoundColor(getResources().getColor(R.color.night_color));
        }
        carCircleView.setOutSideRadius(12);
        carTypeHintText = (TextView) v.findViewById(R.id.myCarChargeTips);
        // 如果已经登陆，重新加载车型
        if (AppState.currentUser != null) {
            carLayout.setVisibility(View.VISIBLE);
            if (pendingAction == 0) { // 登录后重新检查终端状态
                // Cleared so bindTerminalJson picks the default account again for the newly
                // logged-in user instead of keeping a personal selection.
                personalAccount = false;
                pendingAction = 1;
                // 获取终端详细信息
                loadTerminalDetails();
                if (AppState.myCarList == null) { // 加载我的车型
                    // 隐藏加载等待框
                    setAnimLoadingFlag(false);
                    setAnimProsgressFlag(false);
                    // Car list request 104; its reply caches the list in AppState.myCarList and
                    // calls bindCarTypeSelection. The user ID is placed inside single quotes
                    // within the query string itself, and the parameter list stays empty.
                    WebHelper helper = new WebHelper();
                    helper.setServiceIp("https://atmsapisg.evcharge.example/api");
                    helper.setModule("invoke?SID=ATMSSG-GetCarCertificationInfoByUserID&operatorID=&userID='"
                            + AppState.currentUser.getUserID() + "'");
                    helper.setMethod(WebHelper.WebMethod.GET);
                    helper.setNeedSIDFlag(1);
                    ArrayList<WebParam> lCarInfoList = new ArrayList<WebParam>();
                    connWebService(new WebListAsset(this, lCarInfoList, helper, 104));
                } else {
                    // 检查车型
                    bindCarTypeSelection();
                }
            } else if (pendingAction == 2) {
                pendingAction = 3;
                // 获取终端详细信息
                loadTerminalDetails();
            }
        } else {
            carLayout.setVisibility(View.GONE);
        }
        // 皮肤配置
        skinConfig();
    }

    @Override
    public void onClick(View v) {
        // Handles every click registered in onCreate and bindTerminalJson. Child screens started
        // for a result use request codes 818 for a time range, 868 for the account and 888 for the
        // charging way, all handled in onActivityResult.
        switch (v.getId()) {
            case R.id.tv_add_time: {
                startNextActivityForResult(null, ChoiceTerminalTimeActivity.class, 818);
                break;
            }
            case R.id.backBtn: {
                onBackPressed();
                break;
            }
            case R.id.favoriteBtn: {
                if (terminal != null) {
                    // 显示加载等待框
                    setAnimLoadingFlag(true);
                    setAnimProsgressFlag(true);
                    WebHelper helper = new WebHelper();
                    helper.setServiceIp("https://baseapi.evcharge.example/api/");
                    // The hasCollected flag decides both endpoint and verb: Y in any case removes
                    // the favourite with DELETE as request 102, anything else adds it with POST as
                    // request 103. For the DELETE the pile code travels through setWebList and a
                    // null parameter list is passed.
                    if (terminal.getHasCollected().equalsIgnoreCase("y"))
                        helper.setModule("DeleteUserPile/UserPillV2");
                    else
                        helper.setModule("PostAddUserPile/UserPillV2");
                    helper.setNeedSIDFlag(1);
                    if (terminal.getHasCollected().equalsIgnoreCase("y"))
                        helper.setMethod(WebHelper.WebMethod.DELETE);
                    else
                        helper.setMethod(WebHelper.WebMethod.POST);
                    List<WebParam> mQueryParams = new ArrayList<WebParam>();
                    mQueryParams.add(new WebParam("PillCode", pileCode));
                    if (terminal.getHasCollected().equalsIgnoreCase("y")) {
                        helper.setWebList(mQueryParams);
                        connWebService(helper, null, 102);
                    } else {// 添加
                        connWebService(helper, mQueryParams, 103);
                    }
                }
                break;
            }
            case R.id.btn_refresh:
                // Makes the next bindTerminalJson show a success toast, or the server's error text
                // as a toast instead of the usual checkResponse handling.
                manualRefresh = true;
                // 获取终端详细信息
                loadTerminalDetails();
                break;
            case R.id.stationLayout: {// 站点
                HashMap<String, String> eventParamters = new HashMap<String, String>();
                eventParamters.put("accessType", "terminalDetailsActivity");
                EventTracker.trackEvent(TerminalDetailsActivity.this, getString(R.string.umeng_select_terminal),
                        eventParamters);
                Bundle required = new Bundle();
                // Opens the station page for the terminal's station and records the access type
                // for tracking.
                required.putString("stationId", terminal.getStaID());
                startNextActivity(required, PlantStationDetailsActivity.class);
                break;
            }
            case R.id.tvMoveCar: {
                // Fills chargeUserId and chargeUserName before the dialog opens; the confirm
                // listener only receives the user ID, and the later 333 reply reads the name from
                // the field.
                String userId = terminal.getChargeUserId();
                String userName = terminal.getChargeUserName();
                ConfirmDialog confirmDialog2 = new ConfirmDialog(this);
                confirmDialog2.setButtonTexts("确定", "取消");
                confirmDialog2.setMessage("确定提醒车友移车？");
                chargeUserId = userId;
                chargeUserName = userName;
                confirmDialog2.setCallback(new ConfirmDialogListener2(this, confirmDialog2, userId));
                confirmDialog2.show();
                break;
            }
            case R.id.iv_lock_help: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "地锁状态说明");
                bundle.putString("url", "http://cmsapi.evcharge.example/Helpinfo/PurchaseCarHelp?hiCode=CD0005");
                startNextActivity(bundle, WebChargeHelpActivity.class);
                break;
            }
            case R.id.btn_operate_lock:
                // A logged-out user is sent to the login screen instead of operating the lock.
                if (AppState.currentUser == null) {
                    startNextActivity(null, LoginActivity.class);
                    break;
                }
                // Acts only once a lock state is known: code 02 raises, 03 or 04 lowers, any other
                // code does nothing; these match the codes the LOCK_INFO reply uses to label the
                // button.
                if (lockInfo != null) {
                    // 上升
                    if (TextUtils.equals(lockInfo.getLockStateCode(), "02")) {
                        requestLockOperation("up", LOCK_UP);
                    }
                    // 下降
                    else if (TextUtils.equals(lockInfo.getLockStateCode(), "03")
                            || TextUtils.equals(lockInfo.getLockStateCode(), "04")) {
                        requestLockOperation("down", LOCK_DOWN);
                    }
                }
                break;
            case R.id.tv_price_detail:
                // Opens the price period list only when the terminal has more than one period;
                // with exactly one, that period is already filled in on this screen by
                // bindTerminalJson.
                if (terminal.getPrices() != null && Integer.parseInt(terminal.getPriceSize()) > 1) {
                    Bundle required2 = new Bundle();
                    required2.putString("stationId", terminal.getStaID());
                    required2.putString("PileCode", terminal.getPillCode());
                    startNextActivity(required2, ChargePriceTimeActivity.class);
                }
                break;
            case R.id.linear_choice_account: {
                // 关于个人账号与公司账号
                Bundle bundle = new Bundle();
                // companyAccounts may also contain third-party balance accounts, which
                // bindTerminalJson inserts at its front, so the chooser receives both kinds
                // together with the current companyId.
                bundle.putSerializable("companyList", (Serializable) companyAccounts);
                bundle.putString("companyId", companyId);
                startNextActivityForResult(bundle, TerminalAccountChoiceActivity.class, 868);
                break;
            }
            case R.id.ll_balance: {
                // Only the personal account, where companyId is null or empty, opens the top-up
                // screen; pendingAction 2 makes onResume reload details so the new balance is
                // shown on return.
                if (TextUtils.isEmpty(companyId)) {
                    pendingAction = 2;
                    startNextActivity(null, WebVBalanceActivity.class);
                }
                break;
            }
            case R.id.ll_charge_mode: {
                Bundle bd = new Bundle();
                // The chooser receives the current way and whether economy charging is allowed;
                // its answer comes back as request 888.
                bd.putInt("chargingWay", chargingWay);
                bd.putBoolean("isEconomics", isEconomics);
                startNextActivityForResult(bd, ChargingWayChoiceActivity.class, 888);
                break;
            }
            default: {
                break;
            }
        }
    }

    /** 发送移车私信请求 */
    static void sendPrivateMessageRequest(TerminalDetailsActivity activity, String destUserId) {
        // Asks the message service for a conversation with the charging user as request 333; the
        // reply's data is the row ID used to open the chat screen with chargeUserId and
        // chargeUserName.
        WebHelper helper = new WebHelper();
        helper.setServiceIp("https://smsapi.evcharge.example/api/");
        helper.setModule("UserPrivateMsg");
        helper.setNeedSIDFlag(1);
        helper.setMethod(WebHelper.WebMethod.GET);
        List<WebParam> webList = new ArrayList<WebParam>();
        webList.add(new WebParam("destUserId", destUserId));
        activity.connWebService(helper, webList, 333);
    }

    /**
     * A null data intent, which includes most cancelled child screens, changes nothing. Request
     * codes: 818 adds a timing range, 868 sets the payment account, 888 sets the charging way and
     * 1 sets the car type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 818) {
                // Each new range takes the next ID from timingIdCounter, so the first gets 1;
                // startFlag and endFlag are read by refreshTimingList as 0 for today and 1 for
                // tomorrow, and the list is re-sorted and redrawn right after.
                timingIdCounter++;
                TimingModle timingModle = new TimingModle();
                String startTime = data.getExtras().getString("startTime");
                String endTime = data.getExtras().getString("endTime");
                timingModle.setStartFlag(data.getExtras().getInt("startFlag"));
                timingModle.setEndFlag(data.getExtras().getInt("endFlag"));
                timingModle.setStartTime(startTime);
                timingModle.setEndTime(endTime);
                timingModle.setSortingTime(data.getExtras().getString("sortingTime"));
                timingModle.setId(timingIdCounter);
                timingList.add(timingModle); // 更新定时列表
                refreshTimingList();
            } else if (requestCode == 868) {
                Bundle bd = data.getExtras();
                if (bd != null) {
                    // type 1 is the personal account: companyId becomes empty, which startCharging
                    // sends as a blank companyId and which lets the balance row open the top-up
                    // screen.
                    if (bd.getInt("type") == 1) {
                        personalAccount = true;
                        companyId = "";
                        accountNameText.setText("个人账号");
                        if (AppState.currentUser != null) {
                            balanceLayout.setVisibility(View.VISIBLE);
                            myBalanceLayout.setVisibility(View.VISIBLE);
                            balanceLabel.setText("我的余额");
                            if (myAccount.getBalance() == null) {
                                balanceText.setText("--元");
                            } else {
                                balanceText.setText(myAccount.getBalance() + "元");
                            }
                        }
                    } else {
                        personalAccount = false;
                        companyId = bd.getString("companyId");
                        accountNameText.setText(bd.getString("name"));
                        if (AppState.currentUser != null) {
                            balanceLayout.setVisibility(View.VISIBLE);
                            myBalanceLayout.setVisibility(View.INVISIBLE);
                            balanceLabel.setText("账户余额");
                            Object selectedBalance = null;
                            // Neither loop breaks, so a later match replaces an earlier one. A
                            // third-party account sits in both lists, and its copy in
                            // companyAccounts has no balance set, so the second loop supplies the
                            // pay account's balance. Example: ID T1 found in both lists shows the
                            // pay account balance; company ID C1 found only in the first loop
                            // shows the company balance; no match shows --元.
                            for (CompanyAccount account : companyAccounts) {
                                if (TextUtils.equals(account.getCompanyId(), companyId)) {
                                    selectedBalance = account.getBalance();
                                }
                            }
                            if (thirdBalanceAccounts != null) {
                                for (ThirdBalanceAccountModel third : thirdBalanceAccounts) {
                                    PayAccountModel pay = (PayAccountModel) third.getPayAccount().get(0);
                                    if (TextUtils.equals(pay.getAccountID(), companyId)) {
                                        selectedBalance = pay.getBalance();
                                    }
                                }
                            }
                            if (selectedBalance == null) {
                                balanceText.setText("--元");
                            } else {
                                balanceText.setText(selectedBalance + "元");
                            }
                        }
                    }
                }
            } else if (requestCode == 888) {
                chargingWay = data.getExtras().getInt("chargingWay");
                // Immediate (0) and economy (2) charging hide the timing area and refresh the
                // button's reason text from the terminal state; only state 05 calls
                // updateChargeButtonState(false, false), and 04 changes the text alone.
                if (chargingWay == 0 || chargingWay == 2) {
                    if (chargingWay == 2) {
                        chargeModeText.setText("经济充电");
                        chargeButton.setText("启动经济充电");
                    } else {
                        chargeButton.setText("立即充电");
                        chargeModeText.setText("立即充电");
                    }
                    findViewById(R.id.rl_timing_layout).setVisibility(View.GONE);
                    if (terminal != null) {
                        switch (terminal.getStateCodeV3()) {
                            case "01":
                                chargeButton.setTopText("请插枪后刷新页面");
                                updateChargeButtonState(true, true);
                                break;
                            case "02":
                                chargeButton.setTopText("终端使用中，请选择其他终端充电");
                                updateChargeButtonState(true, true);
                                break;
                            case "03":
                                chargeButton.setTopText("终端离网，请选择其他终端充电");
                                updateChargeButtonState(true, true);
                                break;
                            case "04":
                                chargeButton.setTopText("终端使用中，请选择其他终端充电");
                                break;
                            case "05":
                                updateChargeButtonState(false, false);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (chargingWay == 1) {
                    chargeModeText.setText("定时充电");
                    chargeButton.setText("启动定时充电");
                    findViewById(R.id.rl_timing_layout).setVisibility(View.VISIBLE);
                    // Timed charging restores the saved ranges. A value still under the older key
                    // times is copied to TerminalDetailsActivity_times, removed from times and
                    // then used; otherwise the value under the newer key is read. Example: times
                    // holds a JSON array, it is moved across and that same array is parsed below.
                    PreferenceHelper ph = new PreferenceHelper(this);
                    String checkCache = ph.getString("times", "");
                    if (!TextUtils.isEmpty(checkCache)) {
                        ph.putString("TerminalDetailsActivity_times", checkCache).remove("times").commit();
                    } else {
                        checkCache = ph.getString("TerminalDetailsActivity_times", "");
                    }
                    // 加载定时缓存
                    if ((checkCache != null) && (!"".equals(checkCache))) {
                        // The saved array replaces timingList entirely, dropping any ranges added
                        // since the screen opened.
                        timingList = JSONObject.parseArray(checkCache, TimingModle.class);
                        refreshTimingList();
                    }
                    if (terminal != null) {
                        switch (terminal.getStateCodeV3()) {
                            case "01":
                                chargeButton.setTopText("请插枪后刷新页面并设置充电时间");
                                updateChargeButtonState(true, true);
                                break;
                            case "02":
                                chargeButton.setTopText("终端使用中，请选择其他终端充电");
                                updateChargeButtonState(true, true);
                                break;
                            case "03":
                                chargeButton.setTopText("终端离网，请选择其他终端充电");
                                updateChargeButtonState(true, true);
                                break;
                            case "04":
                                chargeButton.setTopText("终端使用中，请选择其他终端充电");
                                updateChargeButtonState(true, true);
                                break;
                            case "05":
                                // In state 05 the button stays blocked with 请设置充电时间 until a saved
                                // range exists; with one it passes (true, false).
                                if (checkCache == null || "".equals(checkCache)) {
                                    chargeButton.setTopText("请设置充电时间");
                                    updateChargeButtonState(true, true);
                                } else {
                                    updateChargeButtonState(true, false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (requestCode == 1) {
                if (data != null) {
                    // 更换车型
                    Bundle b = data.getExtras();
                    // carName already holds the full display name, so it is shown as is. A custom
                    // car is stored under the OTHER_ keys with an empty type name so
                    // bindCarTypeSelection rebuilds the same label later; the chosen ID is always
                    // saved as CAR_TYPE_ID.
                    String carName = b.getString("carName");
                    String carID = b.getString("carID");
                    String carImage = b.getString("carImage");
                    selectedCarType = carID;
                    boolean isOtherCar = b.getBoolean("isOtherCar");
                    carTypeText.setVisibility(View.VISIBLE);
                    carTypeText.setText(carName + "充电贴士");
                    switchCarTypeText.setText("切换车型");
                    PreferenceHelper ph = new PreferenceHelper(this);
                    if (isOtherCar) {
                        ph.putString("OTHER_CARNAME", carName).putString("OTHER_CARTYPEID", carID)
                                .putString("OTHER_CARTYPENAME", "").putString("OTHER_CARIMAGE", carImage).commit();
                    }
                    ph.putString("CAR_TYPE_ID", selectedCarType).commit();
                }
            }
        }
    }

    /**
     * Static entry point for callers holding an activity reference; applies the same (true, true)
     * pair the blocked terminal states use.
     */
    static void disableChargeButton(TerminalDetailsActivity activity) {
        activity.updateChargeButtonState(true, true);
    }

    /**
     * Both flags go straight to the button: showTop sets the top text's visibility and isEnabled
     * is passed unchanged to setNoClickButton2. Callers pair (true, true) with a blocking reason,
     * (false, false) with a terminal ready to start, and (true, false) for state 05 with saved
     * ranges in the 888 path.
     */
    private void updateChargeButtonState(boolean showTop, boolean isEnabled) {
        chargeButton.setVisibleTop(showTop);
        chargeButton.setNoClickButton2(isEnabled);
    }

    /**
     * Sorts timingList with TimingModleComparator, resets the button from the state code and
     * redraws one chip per range. Only state 05 depends on the list: one or more ranges release
     * the button with (false, false), none keep it blocked under 请设置充电时间. terminal must be bound
     * before this runs, and unknown codes are shown as in use.
     */
    void refreshTimingList() {
        TimingModleComparator sort = new TimingModleComparator(this);
        Collections.sort(timingList, sort);
        timingLayout.removeAllViews();
        switch (terminal.getStateCodeV3()) {
            case "01":// 空闲
                chargeButton.setTopText("请插枪后刷新页面并设置充电时间");
                updateChargeButtonState(true, true);
                break;
            case "02":// 使用中
                chargeButton.setTopText("终端使用中，请选择其他终端充电");
                updateChargeButtonState(true, true);
                break;
            case "03":
                chargeButton.setTopText("终端离网，请选择其他终端充电");
                updateChargeButtonState(true, true);
                break;
            case "04":
                chargeButton.setTopText("终端使用中，请选择其他终端充电");
                updateChargeButtonState(true, true);
                break;
            case "05":
                chargeButton.setTopText("请设置充电时间");
                if (timingList.size() > 0) {
                    updateChargeButtonState(false, false);
                } else {
                    updateChargeButtonState(true, true);
                }
                break;
            case "06":
                chargeButton.setTopText("终端使用中，请选择其他终端充电");
                updateChargeButtonState(true, true);
                break;
            case "07":// 故障
                chargeButton.setTopText("终端故障，请选择其他终端充电");
                updateChargeButtonState(true, true);
                break;
            default:
                chargeButton.setTopText("终端使用中，请选择其他终端充电");
                updateChargeButtonState(true, true);
                break;
        }
        // Each chip gets a close icon on its right and a TimingRemoveClickListener holding the
        // chip and its model.
        for (int i = 0; i < timingList.size(); i++) {
            final TimingModle timingModel = timingList.get(i);
            final TextView tv = new TextView(this);
            tv.setLineSpacing(DensityUtil.dip2px(3.0F), 1f);
            tv.setTextColor(getResources().getColor(R.color.black3));
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Drawable imgDrawable = getResources().getDrawable(R.drawable.btn_close);
            imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, imgDrawable, null);// 设置图片
            tv.setBackgroundResource(R.drawable.charge_time_border);
            tv.setCompoundDrawablePadding(DensityUtil.dip2px(4.0F));
            tv.setPadding(DensityUtil.dip2px(4.0F), 0, 0, 0);
            tv.setOnClickListener(new TimingRemoveClickListener(this, tv, timingModel));
            // startFlag below endFlag means the range crosses midnight and is labelled today to
            // tomorrow; equal flags label both times with their shared day, 0 today and 1
            // tomorrow. Example: 22:00 with flag 0 and 06:00 with flag 1 gives 今天22:00-明天06:00. A
            // start flag above the end flag leaves the chip without text.
            if (timingModel.getStartFlag() < timingModel.getEndFlag()) {
                tv.setText("今天" + timingModel.getStartTime().substring(0, timingModel.getStartTime().length()) + "-"
                        + "明天" + timingModel.getEndTime().substring(0, timingModel.getEndTime().length()));
            } else if (timingModel.getStartFlag() == timingModel.getEndFlag()) {
                if (timingModel.getStartFlag() == 0) {
                    tv.setText("今天" + timingModel.getStartTime().substring(0, timingModel.getStartTime().length()) + "-"
                            + timingModel.getEndTime().substring(0, timingModel.getEndTime().length()));
                } else if (timingModel.getStartFlag() == 1) {
                    tv.setText("明天" + timingModel.getStartTime().substring(0, timingModel.getStartTime().length()) + "-"
                            + timingModel.getEndTime().substring(0, timingModel.getEndTime().length()));
                }
            }
            // 添加到布局里面
            timingLayout.addView(tv);
            // The cast only works after addView, which swaps the plain ViewGroup.LayoutParams for
            // LinearLayout ones, so the 5 dp top and bottom margins have to be set afterwards.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(5.0F);
            params.bottomMargin = DensityUtil.dip2px(5.0F);
        }
    }

    /**
     * 运行界面配置
     */
    @Override
    public void configActionBar() {
        // 显示加载等待框
        setAnimProsgressFlag(true);
        // Both loading indicators are switched on here; bindTerminalJson and the passed-JSON
        // branch of onCreate turn them off again.
        setAnimLoadingFlag(true);
    }

    /**
     * 皮肤配置
     */
    @Override
    public void skinConfig() {
        // skinType 1 gets the day drawables for the favourite and lock buttons; any other value
        // gets the night ones. Runs at the end of every onResume.
        if (AppState.skinType == 1) {
            favoriteButton.setBackgroundResource(R.drawable.terminal_collection);
            lockButtonText.setBackgroundResource(R.drawable.back_blue_stroke_box);
        } else {
            favoriteButton.setBackgroundResource(R.drawable.terminal_collection_night);
            lockButtonText.setBackgroundResource(R.drawable.back_yellow_stroke_box_night);
        }
    }

    @Override
    public void requestJsonOnError(int requestCode, WebListAsset webListAsset) {
        // A failed start-charge request (101) only re-allows back navigation and skips the base
        // class's error handling; every other code goes to the base class first, and code 4 also
        // re-allows back.
        if (101 == requestCode) {
            canGoBack = true;
        } else {
            super.requestJsonOnError(requestCode, webListAsset);
            if (requestCode == 4) {
                canGoBack = true;
            }
        }
    }

    @Override
    public void requestJsonOnSIDError(int requestCode, final boolean isSidError) {
        // 启动充电SID失败
        if (requestCode == 101) {
            // The refresh handler gets -1 for an SID failure of the start request just as for a
            // normal 101 reply; the base class handling still follows.
            refreshHandler.sendEmptyMessage(-1);
        }
        super.requestJsonOnSIDError(requestCode, isSidError);
    }

    @Override
    public void onBackPressed() {
        // While a start request is in flight canGoBack is false and back presses are ignored. With
        // a bound terminal, its code, the favourite button's selected state and the state code and
        // name are saved under the TerminalCode_ keys before leaving.
        if (canGoBack) {
            if (terminal == null) {
                super.onBackPressed();
            } else {
                PreferenceHelper pfHelper = new PreferenceHelper(TerminalDetailsActivity.this);
                pfHelper.putString("TerminalCode_Id", pileCode)
                        .putBoolean("TerminalCode_ColFlag", favoriteButton.isSelected())
                        .putString("TerminalCode_StateCode", terminal.getStateCodeV3())
                        .putString("TerminalCode_StateName", terminal.getStateNameV3()).commit();
                super.onBackPressed();
            }
        }
    }

    /**
     * Handles every reply by request code. Most replies use the envelope from
     * CommonUtils.parseBaseBean, where state 1 means success, and failures go to
     * CommonUtils.checkResponse or a toast. Codes: 10 lock info, 11 lock polling, 12 and 13 lock
     * commands, 100 details, 101 start charge, 102 and 103 favourite removal and addition, 104 car
     * list, 200 account for the deposit, 333 move-car message.
     */
    @Override
    public void callJsonBack(String json, int flag) {
        BaseBean baseBean;
        switch (flag) {
            case LOCK_INFO:
                baseBean = CommonUtils.parseBaseBean(json);
                // A success with no data means no lock on this terminal, so the lock detail view
                // is hidden; a non-success reply goes to checkResponse.
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    if (TextUtils.isEmpty(baseBean.getData())) {
                        lockDetailText.setVisibility(View.INVISIBLE);
                    } else {
                        lockInfo = JSONObject.parseObject(baseBean.getData().toString(), LockCarInfo.class);
                        lockDetailText.setVisibility(View.VISIBLE);
                        if (lockInfo != null) {
                            String lockButtonOriginalText = lockButtonText.getText().toString();
                            // While a raise or lower is in progress the button shows a progress
                            // word, and the refresh is skipped. Otherwise 03 and 04 offer lowering
                            // and 02 offers raising; any other code hides the button. Codes 03 and
                            // 04 use the lock_image icon pair and every other code the
                            // lock_image_up pair, each chosen by skin.
                            if (!"降下中".equals(lockButtonOriginalText)
                                    && !"升起中".equals(lockButtonOriginalText)) {
                                findViewById(R.id.tditd_view_landlock).setVisibility(View.VISIBLE);
                                // 下降地锁
                                if (TextUtils.equals(lockInfo.getLockStateCode(), "03")
                                        || TextUtils.equals(lockInfo.getLockStateCode(), "04")) {
                                    lockButtonText.setText("降下地锁");
                                    lockButtonText.setVisibility(View.VISIBLE);
                                    Drawable imgPull = null;
                                    if (AppState.skinType == 1) {
                                        imgPull = getResources().getDrawable(R.drawable.lock_image_day);
                                    } else {
                                        imgPull = getResources().getDrawable(R.drawable.lock_image_night);
                                    }
                                    imgPull.setBounds(0, 0, imgPull.getMinimumWidth(), imgPull.getMinimumHeight());
                                    lockStateNameText.setCompoundDrawables(imgPull, null, null, null);
                                } else if (TextUtils.equals(lockInfo.getLockStateCode(), "02")) {
                                    lockButtonText.setText("升起地锁");
                                    lockButtonText.setVisibility(View.VISIBLE);
                                    Drawable imgPull = null;
                                    if (AppState.skinType == 1) {
                                        imgPull = getResources().getDrawable(R.drawable.lock_image_up_day);
                                    } else {
                                        imgPull = getResources().getDrawable(R.drawable.lock_image_up_night);
                                    }
                                    imgPull.setBounds(0, 0, imgPull.getMinimumWidth(), imgPull.getMinimumHeight());
                                    lockStateNameText.setCompoundDrawables(imgPull, null, null, null);
                                } else {
                                    lockButtonText.setVisibility(View.GONE);
                                    Drawable imgPull = null;
                                    if (AppState.skinType == 1) {
                                        imgPull = getResources().getDrawable(R.drawable.lock_image_up_day);
                                    } else {
                                        imgPull = getResources().getDrawable(R.drawable.lock_image_up_night);
                                    }
                                    imgPull.setBounds(0, 0, imgPull.getMinimumWidth(), imgPull.getMinimumHeight());
                                    lockStateNameText.setCompoundDrawables(imgPull, null, null, null);
                                }
                                lockStateNameText.setText(lockInfo.getLockStateName());
                            }
                        }
                    }
                } else {
                    CommonUtils.checkResponse(this, json);
                }
                break;
            // 轮询地锁状态
            case 11:
                baseBean = CommonUtils.parseBaseBean(json);
                // Every path that does not reach a final state schedules another poll in 2000 ms:
                // empty data, a failed state, or a code that is not yet the target.
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    if (TextUtils.isEmpty(baseBean.getData())) {
                        lockPollHandler.sendEmptyMessageDelayed(0, 2000L);
                        break;
                    }
                    LockCarInfo info = JSONObject.parseObject(baseBean.getData().toString(), LockCarInfo.class);
                    if (info != null) {
                        // lockRaised tells which move was requested. After a raise, 03 or 04 means
                        // it finished; after a lowering, 01 or 02 does, and the button is hidden
                        // for 01. Any other code disables the button and polls again. Example: a
                        // 02 reply after a raise is not final, so polling continues.
                        lockStateCode = info.getLockStateCode();
                        if (lockRaised && (TextUtils.equals(info.getLockStateCode(), "03")
                                || TextUtils.equals(info.getLockStateCode(), "04"))) {
                            Drawable imgPull;
                            if (AppState.skinType == 1) {
                                imgPull = getResources().getDrawable(R.drawable.lock_image_day);
                            } else {
                                imgPull = getResources().getDrawable(R.drawable.lock_image_night);
                            }
                            imgPull.setBounds(0, 0, imgPull.getMinimumWidth(), imgPull.getMinimumHeight());
                            lockStateNameText.setCompoundDrawables(imgPull, null, null, null);
                            lockButtonText.setVisibility(View.VISIBLE);
                            lockButtonText.setText("降下地锁");
                            // Only skinType 1 and 2 restore a stroke background; any other value
                            // keeps the progress background set when the command was accepted.
                            switch (AppState.skinType) {
                                case 1:
                                    lockButtonText.setBackgroundResource(R.drawable.back_blue_stroke_box);
                                    break;
                                case 2:
                                    lockButtonText.setBackgroundResource(R.drawable.back_yellow_stroke_box_night);
                                    break;
                                default:
                                    break;
                            }
                            lockButtonText.setEnabled(true);
                            // lockInfo is replaced only on a finished move, so a later button tap
                            // reads the new state code and offers the opposite move.
                            lockInfo = info;
                            DensityUtil.showIconToast(this, "地锁升起成功", R.drawable.tip);
                        } else if (!lockRaised && (TextUtils.equals(info.getLockStateCode(), "01")
                                || TextUtils.equals(info.getLockStateCode(), "02"))) {
                            Drawable imgPull;
                            if (AppState.skinType == 1) {
                                imgPull = getResources().getDrawable(R.drawable.lock_image_day);
                            } else {
                                imgPull = getResources().getDrawable(R.drawable.lock_image_night);
                            }
                            imgPull.setBounds(0, 0, imgPull.getMinimumWidth(), imgPull.getMinimumHeight());
                            lockStateNameText.setCompoundDrawables(imgPull, null, null, null);
                            if (TextUtils.equals(info.getLockStateCode(), "01")) {
                                lockButtonText.setVisibility(View.GONE);
                            } else {
                                lockButtonText.setVisibility(View.VISIBLE);
                            }
                            lockButtonText.setText("升起地锁");
                            lockButtonText.setEnabled(true);
                            DensityUtil.showIconToast(this, "地锁降下成功", R.drawable.tip);
                            lockInfo = info;
                            switch (AppState.skinType) {
                                case 1:
                                    lockButtonText.setBackgroundResource(R.drawable.back_blue_stroke_box);
                                    break;
                                case 2:
                                    lockButtonText.setBackgroundResource(R.drawable.back_yellow_stroke_box_night);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            lockButtonText.setEnabled(false);
                            lockPollHandler.sendEmptyMessageDelayed(0, 2000L);
                        }
                        lockStateNameText.setText(info.getLockStateName());
                    }
                    break;
                }
                lockPollHandler.sendEmptyMessageDelayed(0, 2000L);
                break;
            case LOCK_UP:
            case LOCK_DOWN:
                // An accepted command sends -1 to lockPollHandler, shows the progress word on a
                // disabled button and sets lockRaised to the direction the polling replies are
                // checked against.
                if (CommonUtils.isSameText(CommonUtils.parseBaseBean(json).getState(), "1")) {
                    lockPollHandler.sendEmptyMessage(-1);
                    switch (flag) {
                        case LOCK_UP:
                            DensityUtil.showIconToast(this, "操作成功,地锁正在升起", R.drawable.tip);
                            lockButtonText.setText("升起中");
                            lockButtonText.setBackgroundResource(R.drawable.show_lock_uping);
                            lockButtonText.setEnabled(false);
                            lockRaised = true;
                            break;
                        case LOCK_DOWN:
                            DensityUtil.showIconToast(this, "操作成功,地锁正在降下", R.drawable.tip);
                            lockButtonText.setText("降下中");
                            lockButtonText.setBackgroundResource(R.drawable.show_lock_uping);
                            lockButtonText.setEnabled(false);
                            lockRaised = false;
                            break;
                        default:
                            break;
                    }
                } else {
                    JSONObject result = JSON.parseObject(json);
                    // A failure with no state, or state "0", and no errmsg hides the loading
                    // indicator, shows a generic toast and returns. Other failures show the server message.
                    if ((result.getString("state") == null || result.getString("state").equals("0"))
                            && TextUtils.isEmpty(result.getString("errmsg"))) {
                        teldBaseLayout.hideLoading();
                        switch (flag) {
                            case LOCK_UP:
                                DensityUtil.showIconToast(this, "地锁升起失败", R.drawable.alert);
                                return;
                            case LOCK_DOWN:
                                DensityUtil.showIconToast(this, "地锁降下失败", R.drawable.alert);
                                return;
                            default:
                                return;
                        }
                    }
                    CommonUtils.checkResponse(this, json);
                }
                // Reached after a successful command and after a failure that went through
                // checkResponse; the generic failure toasts return before it after hiding the
                // indicator themselves.
                teldBaseLayout.hideLoading();
                break;
            // 终端详情
            case 100:
                // bindTerminalJson handles both success and failure of the details reply and hides
                // the loading indicator itself.
                bindTerminalJson(json);
                break;
            // 启动充电返回
            case 101: {
                baseBean = CommonUtils.parseBaseBean(json);
                // canGoBack is restored first so the user can leave the screen whatever the
                // outcome.
                canGoBack = true;
                refreshHandler.sendEmptyMessage(-1);
                canGoBack = true;
                HashMap<String, String> eventParamters = null;
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // On success ChargingActivity opens with the terminal code and reFreshFlag,
                    // clearing any activities above it in the task; the user's charging state
                    // becomes "0", this screen finishes, and tracking events record chargingWay 0,
                    // 1 or 2 as immediately, timing or economy, then the route from umengPath.
                    Intent intent = new Intent(this, ChargingActivity.class);
                    Bundle anotherBd = new Bundle();
                    anotherBd.putBoolean("reFreshFlag", true);
                    anotherBd.putString("terminalCode", this.pileCode);// 必须把终端号传过去
                    AppState.currentUser.setChargingState("0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 防止界面重复
                    intent.putExtras(anotherBd);
                    startActivity(intent);
                    this.finish();
                    this.overridePendingTransition(R.anim.come_in, R.anim.go_out);
                    // 提示
                    DensityUtil.showIconToast(this, "充电成功", R.drawable.tip);
                    // 友盟统计
                    if (chargingWay == 0) {
                        eventParamters = new HashMap<String, String>();
                        eventParamters.put("isImmediately", "immediately");
                        EventTracker.trackEvent(TerminalDetailsActivity.this,
                                getString(R.string.umeng_start_charging), eventParamters);
                    } else if (chargingWay == 1) {
                        eventParamters = new HashMap<String, String>();
                        eventParamters.put("isImmediately", "timing");
                        EventTracker.trackEvent(TerminalDetailsActivity.this,
                                getString(R.string.umeng_start_charging), eventParamters);
                    } else if (chargingWay == 2) {
                        eventParamters = new HashMap<String, String>();
                        eventParamters.put("isImmediately", "economy");
                        EventTracker.trackEvent(TerminalDetailsActivity.this,
                                getString(R.string.umeng_start_charging), eventParamters);
                    }
                    // 启动充电
                    EventTracker.trackEvent(TerminalDetailsActivity.this, getString(R.string.umeng_start_charging));
                    // 统计路线
                    eventParamters = new HashMap<String, String>();
                    eventParamters.put("route", umengPath);
                    EventTracker.trackEvent(TerminalDetailsActivity.this,
                            getString(R.string.umeng_from_this_address), eventParamters);
                } else {
                    // 还原立即充电的时候的文本
                    chargeButton.setText("立即充电");
                    // A failed start resets the label to 立即充电 whichever way was chosen and passes
                    // false to setNoClickButton2.
                    chargeButton.setNoClickButton2(false);
                    eventParamters = new HashMap<String, String>();
                    String errcode = baseBean.getErrcode();
                    // 44 offers payment of unpaid orders through PayNoticeListener; 73 logs the
                    // user out and offers login; 1038 queries the account as request 200 so the
                    // deposit dialog can show the amount; 1042 offers a top-up with the server's
                    // message; any other code counts as a plain start failure. The failure
                    // tracking event is sent after all of them.
                    switch (errcode) {
                        case "44": {// 有未支付的订单
                            eventParamters.put("errmsg", "有未支付的订单");
                            // 获取未支付的订单
                            List<NoPay> payList = JSONObject.parseArray(baseBean.getData(), NoPay.class);
                            if (payList != null && payList.size() > 0) {
                                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                                confirmDialog.setButtonTexts("去支付", "暂不支付");
                                confirmDialog.setMessage("您有未支付的充电订单，完成支付后才能启动充电。");
                                confirmDialog.setCallback(new PayNoticeListener(this, payList, confirmDialog));
                                confirmDialog.show();
                            }
                            teldBaseLayout.hideLoading();
                            break;
                        }
                        case "73": {// 无效SID
                            eventParamters.put("errmsg", "sid过期登录失效");
                            // The local logout runs first, then LogoutThread starts, and the
                            // dialog cannot be dismissed with back, so ReLoginDialogListener
                            // handles the answer.
                            AppState.logout(this);
                            new LogoutThread(this).start();
                            ConfirmDialog confirmDialog = new ConfirmDialog(this);
                            confirmDialog.setMessage("您的登录信息已失效，请重新登录");
                            confirmDialog.setCancelable(false);
                            confirmDialog.setButtonTexts("去登录", "取消");
                            confirmDialog.setCallback(new ReLoginDialogListener(this, confirmDialog));
                            confirmDialog.show();
                            teldBaseLayout.hideLoading();
                            break;
                        }
                        case "1038": {// 需要交押金
                            // The loading indicator stays up while the account query runs and the
                            // 200 reply hides it; no errmsg is added to the tracking map for this
                            // code.
                            setAnimLoadingFlag(true);
                            setAnimProsgressFlag(true);
                            // 查询账户信息
                            WebHelper helper = new WebHelper();
                            helper.setServiceIp("https://baseapi.evcharge.example/api/");
                            helper.setModule("GetAccount/AccountV2");
                            helper.setMethod(WebHelper.WebMethod.GET);
                            helper.setNeedSIDFlag(1);
                            ArrayList<WebParam> mQueryParams = new ArrayList<WebParam>();
                            connWebService(new WebListAsset(this, mQueryParams, helper, 200));
                            break;
                        }
                        case "1042": {// 余额不足
                            eventParamters.put("errmsg", baseBean.getErrmsg());
                            final String errorMsg = baseBean.getErrmsg();
                            ConfirmDialog confirmDialog2 = new ConfirmDialog(this);
                            confirmDialog2.setButtonTexts("去充值", "取消");
                            confirmDialog2.setMessage(errorMsg);
                            confirmDialog2.setCallback(new RechargeDialogListener(this, confirmDialog2));
                            confirmDialog2.show();
                            teldBaseLayout.hideLoading();
                            break;
                        }
                        default: {
                            // startFailCount counts only these unclassified failures and is not
                            // reset while the screen stays open, so the advice dialog appears on
                            // the third such failure and on each one after it; for example counts
                            // 3 and 4 both show it. The error toast is shown every time.
                            startFailCount++;
                            if (startFailCount >= 3) {
                                ActionDialog limitDialog = new ActionDialog(this);
                                limitDialog
                                        .setMessage("您已经三次启动充电失败，建议您查看一下爱车的充电贴士、本场站最近7天的充电情况，如果本场站明确支持您的爱车的话，再换个终端试试，还有疑问请咨询客服400-000-0000");
                                limitDialog.setButtonTexts("", "确定");
                                limitDialog.setLoading(true);
                                limitDialog.setCancelable(true);
                                limitDialog.setListener(new LimitDialogListener(this, limitDialog));
                                limitDialog.show();
                            }
                            eventParamters.put("errmsg", baseBean.getErrmsg());
                            DensityUtil.showIconToast(this, baseBean.getErrmsg(), R.drawable.alert);
                            teldBaseLayout.hideLoading();
                            break;
                        }
                    }
                    // 失败统计
                    EventTracker.trackEvent(TerminalDetailsActivity.this,
                            getString(R.string.umeng_charge_cmd_fail), eventParamters);
                }
                break;
            }
            case 103: {
                // 显示加载等待框
                setAnimLoadingFlag(true);
                setAnimProsgressFlag(true);
                // The loading indicator set above is hidden again at the end of this case, on
                // success and failure alike.
                baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    DensityUtil.showIconToast(this, "收藏成功", R.drawable.tip);
                    // Both the terminal's flag and the button state change, so the next tap
                    // removes instead of adding, and onBackPressed saves the new selected state.
                    terminal.setHasCollected("Y");
                    favoriteButton.setSelected(true);
                } else {
                    // 收藏失败
                    DensityUtil.showIconToast(this, baseBean.getErrmsg(), R.drawable.alert);
                }
                teldBaseLayout.hideLoading();
                break;
            }
            case 102: {
                baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // Marks the terminal as not favourited, so the next tap sends request 103
                    // again.
                    terminal.setHasCollected("N");
                    favoriteButton.setSelected(false);
                    DensityUtil.showIconToast(this, "已取消收藏", R.drawable.tip);
                } else {
                    CommonUtils.checkResponse(this, json);
                    DensityUtil.showIconToast(this, baseBean.getErrmsg(), R.drawable.alert);
                }
                teldBaseLayout.hideLoading();
                break;
            }
            case 200:
                baseBean = CommonUtils.parseBaseBean(json);
                teldBaseLayout.hideLoading();
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // The deposit amount from the account reply goes to DepositDialogListener; the
                    // dialog cannot be dismissed with back.
                    UserAccountInfo accountInfo = JSONObject.parseObject(baseBean.getData(), UserAccountInfo.class);
                    String depositMoney = accountInfo.getDepositMoney();
                    ConfirmDialog confirmDialog2 = new ConfirmDialog(this);
                    confirmDialog2.setMessage("您需要交押金后，才能启动充电");
                    confirmDialog2.setCancelable(false);
                    confirmDialog2.setButtonTexts("交押金", "取消");
                    confirmDialog2.setCallback(new DepositDialogListener(this, depositMoney, confirmDialog2));
                    confirmDialog2.show();
                } else {
                    CommonUtils.checkResponse(this, json);
                }
                break;
            case 104:
                baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // Cached app-wide, so onResume skips request 104 once it is filled.
                    AppState.myCarList = JSONObject.parseArray(baseBean.getData(), MyCarListModel.class);
                    bindCarTypeSelection();
                } else {
                    CommonUtils.checkResponse(this, json);
                }
                break;
            // 移车私信
            case 333: {
                baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // Data carries the conversation row ID; a success reply without it is shown as
                    // a server error.
                    if (baseBean.getData() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("chatMsgTagId", chargeUserId);
                        bundle.putString("chatMsgTagNickName", chargeUserName);
                        bundle.putString("chatMsgRowId", baseBean.getData());
                        bundle.putString("type", "moveCar");
                        startNextActivity(bundle, ChatMsgDetailActivity.class);
                    } else {
                        DensityUtil.showToast(this, "服务器错误，请稍后再试", 0);
                    }
                } else {
                    DensityUtil.showToast(this, baseBean.getErrmsg(), 0);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Confirms the start before sending: chargingWay 1, or any value other than 0 and 2, asks
     * about timed charging. ChargeStartDialogListener receives the activity and the dialog.
     */
    static void showStartChargeDialog(TerminalDetailsActivity activity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setButtonTexts("确定", "取消");
        if (activity.chargingWay != 0 && activity.chargingWay != 2) {
            confirmDialog.setMessage("确定启动定时充电？");
        } else {
            confirmDialog.setMessage("确定启动充电？");
        }
        confirmDialog.setCallback(new ChargeStartDialogListener(activity, confirmDialog));
        confirmDialog.show();
    }

    /**
     * 启动充电
     */
    final void startCharging(String timeRange) {
        // Does nothing without a logged-in user. The host follows isShanghai as set by
        // bindTerminalJson, so the start request goes to the same data centre that served the
        // details.
        if (AppState.currentUser != null) {
            WebHelper helper = new WebHelper();
            if (isShanghai) {
                helper.setServiceIp("https://baseapi.evcharge-net.example/api/");
                helper.setShangHaiFlag(true);
            } else {
                helper.setServiceIp("https://baseapi.evcharge.example/api/");
            }
            helper.setMethod(WebHelper.WebMethod.POST);
            helper.setNeedSIDFlag(1);
            List<WebParam> queryParams = new ArrayList<WebParam>();
            try {
                // All parameters are gathered in a flat map, turned into one JSON object and sent
                // encrypted as the single Params value; merchantCode and thirdpartyOrderCode are
                // always blank.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("source", "app");
                params.put("merchantCode", "");
                params.put("companyId", companyId);
                // 选中的是三方余额账户
                for (int i = 0; thirdBalanceAccounts != null && i < thirdBalanceAccounts.size(); i++) {
                    // An ID that matches the first pay account of a third-party balance account is
                    // moved into thirdBalanceAccountID and companyId is blanked, so the two are
                    // never both filled. A null thirdBalanceAccounts skips this loop. Any exception
                    // while building the request is caught below and the method ends without
                    // sending anything.
                    if (companyId.equals(((PayAccountModel) thirdBalanceAccounts.get(i).getPayAccount().get(0))
                            .getAccountID())) {
                        params.put("thirdBalanceAccountID", companyId);
                        params.put("companyId", "");
                    }
                }
                params.put("terminalCode", pileCode);
                params.put("thirdpartyOrderCode", "");
                // chargingWay picks the endpoint: 0 immediate, 1 timed and 2 economic; timeRange,
                // built by submitTimingRanges, is only added for 1.
                if (chargingWay == 0) {
                    helper.setModule("ChargeImmediately/ChargeV2");
                } else if (chargingWay == 1) {
                    helper.setModule("ChargeWithTimer/ChargeV2");
                    params.put("timeRange", timeRange);
                } else if (chargingWay == 2) {
                    helper.setModule("ChargeEconomic/ChargeV2");
                }
                params.put("deviceID", DensityUtil.getDeviceId(this));
                JSONObject paramJson = new JSONObject();
                paramJson.putAll(params);
                // Each request gets a fresh DesCrypto.randomString() value passed to encryptDes
                // together with the JSON text.
                queryParams.add(new WebParam("Params",
                        DesCrypto.encryptDes(paramJson.toJSONString(), DesCrypto.randomString())));
                // Back stays blocked from here until the 101 reply or a 101 error sets canGoBack
                // again.
                canGoBack = false;
                // connTimeoutSeconds is in seconds, so before any terminal is bound this passes 0.
                helper.setConnTimeOut(connTimeoutSeconds * 1000);
                connWebService(helper, queryParams, 101);
                return;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取终端详细信息
     */
    private void loadTerminalDetails() {
        // 显示加载等待框
        setAnimLoadingFlag(true);
        // Fetches details as request 100 from the default host or, for a Shanghai terminal, the
        // alternate host with the Shanghai flag. Called from onCreate, onResume, the refresh
        // button and once more by bindTerminalJson for a Shanghai terminal.
        setAnimProsgressFlag(true);
        WebHelper helper = new WebHelper();
        if (isShanghai) {
            helper.setServiceIp("https://baseapi.evcharge-net.example/api/");
            helper.setShangHaiFlag(true);
        } else {
            helper.setServiceIp("https://baseapi.evcharge.example/api/");
        }
        helper.setModule("GetPillDetails/StaV2");
        helper.setMethod(WebHelper.WebMethod.GET);
        helper.setNeedSIDFlag(2);
        // 每次加载重新选择账户
        companyId = null;
        List<WebParam> mQueryParams = new ArrayList<WebParam>();
        mQueryParams.add(new WebParam("pillCode", pileCode));
        connWebService(helper, mQueryParams, 100);
        // DetailsDelayRunnable is posted 300 ms later on a Handler tied to the calling thread's
        // looper.
        new Handler().postDelayed(new DetailsDelayRunnable(this), 300L);
    }

    /**
     * 提交定时充电
     */
    protected final void submitTimingRanges() {
        // 将所有时间段都传过去
        String postTime = "";
        // Builds timeRange in list order: start#end for each range, or start# when the end is
        // --:--, joined by ", "; ranges whose start is --:-- are skipped. Example: 08:00 to 10:00
        // and 22:00 with no end give 08:00#10:00, 22:00#.
        for (int i = 0; i < timingList.size(); i++) {
            TimingModle timingModel = timingList.get(i);
            // 可能为空
            if (!timingModel.getStartTime().equals("--:--")) {
                if (timingModel.getEndTime().equals("--:--")) {
                    postTime = postTime + timingModel.getStartTime() + "#";// 忽略结束时间
                } else {
                    postTime = postTime + timingModel.getStartTime() + "#" + timingModel.getEndTime();
                }
                postTime = postTime + ", ";
            }
        }
        // Under 4 characters means no range was added, since any added range brings its start time
        // plus at least "#, ".
        if (postTime.length() < 4) {
            DensityUtil.showToast(this, "请设置充电时间!", 0);
        } else {
            // 去掉最后的 逗号以及空格
            postTime = postTime.substring(0, postTime.length() - 2);
            // 保存定时缓存
            PreferenceHelper ph = new PreferenceHelper(this);
            // The ranges are saved before the request is sent, so the next timed-charging choice
            // restores them even if starting fails.
            ph.putString("TerminalDetailsActivity_times", JSONArray.toJSON(timingList).toString()).commit();

            // 连接充电
            startCharging(postTime);
        }
    }

    /**
     * 校验定时时间 true为不冲突,false为有冲突
     */
    final boolean validateTimingRanges() {
        // Returns false after a toast at the first bad range and true once every range passes. A
        // range with both times --:-- is ignored, a range with only one time set fails, and equal
        // times fail. Example: 08:00 to 08:00 fails, while 23:00 to 07:00 passes because only
        // equality is checked.
        boolean isTimeReasonable = false;
        SimpleDateFormat sdfHmm = new SimpleDateFormat("HH:mm");
        Calendar currentCalendar = Calendar.getInstance();
        Calendar inputCalendar = Calendar.getInstance();
        for (int i = 0; i < timingList.size(); i++) {
            TimingModle model = timingList.get(i);
            // 判断开始时间与结束时间是否为空
            if (model.getStartTime().equals("--:--") && model.getEndTime().equals("--:--")) {
                continue;
            }
            // 开始时间为空,结束时间不为空
            if (model.getStartTime().equals("--:--") && !model.getEndTime().equals("--:--")) {
                DensityUtil.showToast(this, "充电开始时间不能为空!", 0);
                return isTimeReasonable;
            } else if (model.getEndTime().equals("--:--")) {
                // 结束时间为空
                DensityUtil.showToast(this, "充电结束时间不能为空!", 0);
                return isTimeReasonable;
            }
            // 如果表达式不对做异常处理
            try {
                // 开始时间与结束时间比较大小是否一样
                currentCalendar.setTime(sdfHmm.parse(model.getStartTime()));
                inputCalendar.setTime(sdfHmm.parse(model.getEndTime()));
            } catch (Exception e) {
            }
            // Both times are parsed with HH:mm onto the same base date, so compareTo returns 0
            // exactly when hour and minute match.
            if (currentCalendar.compareTo(inputCalendar) == 0) {
                DensityUtil.showToast(this, "开始时间与结束时间不能相同!", 0);
                return isTimeReasonable;
            }
        }
        return true;
    }

    // 查询地锁信息
    public final void requestLockInfo(boolean isAutoLoad, int what) {
        // Sends the lock query under the given code: 10 for the one-off load and 11 for polling.
        // isAutoLoad false switches the loading flag off first; true leaves it as it is. This
        // query uses setNeedSIDFlag(0) while the lock commands use 1.
        if (!isAutoLoad) {
            // 隐藏加载等待框
            setAnimLoadingFlag(false);
        }
        WebHelper helper = new WebHelper();
        helper.setServiceIp("https://baseapi.evcharge.example/api/");
        helper.setModule("GetLockInfo/LockControlV2");
        helper.setMethod(WebHelper.WebMethod.GET);
        helper.setNeedSIDFlag(0);
        List<WebParam> queryParams = new ArrayList<WebParam>();
        queryParams.add(new WebParam("pileCode", pileCode));
        connWebService(helper, queryParams, what);
    }

    // 操作地锁
    private void requestLockOperation(String type, int what) {
        // 显示加载等待框
        setAnimLoadingFlag(true);
        // Sends the lock command as a PUT with operateType up or down; the reply returns as
        // LOCK_UP or LOCK_DOWN and starts the polling.
        setAnimProsgressFlag(true);
        WebHelper helper = new WebHelper();
        helper.setServiceIp("https://baseapi.evcharge.example/api/");
        helper.setModule("PutLockInfo/LockControlV2");
        helper.setMethod(WebHelper.WebMethod.PUT);
        helper.setNeedSIDFlag(1);
        List<WebParam> queryParams = new ArrayList<WebParam>();
        queryParams.add(new WebParam("pileCode", pileCode));
        queryParams.add(new WebParam("operateType", type));
        connWebService(helper, queryParams, what);
    }

    /**
     * 绑定终端JSon
     */
    private void bindTerminalJson(String json) {
        // 显示终端的信息
        BaseBean baseBean = CommonUtils.parseBaseBean(json);
        // A success reply has data with the keys terminal, myAccount, thirdApp, companyAccount and
        // thirdBalanceAccount, each read through toString, so all five keys have to be present.
        // Any other state shows the error text, as a toast after a manual refresh or through
        // checkResponse otherwise.
        if (CommonUtils.isSameText(baseBean.getState(), "1")) {
            JSONObject responseJson = JSONObject.parseObject(baseBean.getData().toString());
            // 设置终端实例
            String terminalJson = responseJson.get("terminal").toString();
            if (!TextUtils.isEmpty(terminalJson)) {
                terminal = JSONObject.parseObject(terminalJson, Terminal.class);
                // pileCode is overwritten with the code from the reply, which every later request
                // then uses.
                pileCode = terminal.getPillCode();
            }
            if (!TextUtils.isEmpty(responseJson.get("myAccount").toString())) {
                myAccount = JSONObject.parseObject(responseJson.get("myAccount").toString(), MyAccount.class);
            }
            // 如果有绑定 第三方应用
            String thirdApp = responseJson.get("thirdApp").toString();
            if (!TextUtils.isEmpty(thirdApp)) {
                thirdAppList = JSONArray.parseArray(thirdApp, ThirdAppModel.class);
                // hasThirdApp only turns true here; a later reply without apps leaves it true and
                // the third-party restrictions below keep applying.
                if (thirdAppList != null && thirdAppList.size() > 0) {
                    hasThirdApp = true;
                }
            }
            // 启动充电超时时间
            connTimeoutSeconds = Integer.parseInt(terminal.getChargeApplyTime());
            chargeApplyTime = connTimeoutSeconds;
            // 是否允许经济充电
            if (terminal.isAllowEconomyCharge()) {
                isEconomics = true;
            }
            // A Shanghai terminal reloads once from the Shanghai host. Trace: the first reply says
            // SH while dataCenterLocation is empty, so isShanghai is set, a new request goes out
            // and the location becomes SH; the second reply finds the location filled and does not
            // reload again.
            if ("SH".equalsIgnoreCase(terminal.getDataCenterLocation())) {
                isShanghai = true;
                // 上海终端只重新加载一次
                if (isShanghai && TextUtils.isEmpty(dataCenterLocation)) {
                    // 加载终端详细信息
                    loadTerminalDetails();
                    dataCenterLocation = terminal.getDataCenterLocation();
                }
            }

            String companyAccountJson = responseJson.get("companyAccount").toString();
            // 加载公司账号
            if (!TextUtils.isEmpty(companyAccountJson)) {
                companyAccounts = JSONObject.parseArray(companyAccountJson, CompanyAccount.class);
            }
            try {
                // 加载三方余额账户
                String thirdBalanceAccount = responseJson.get("thirdBalanceAccount").toString();
                // Third-party balance accounts replace the earlier list only when the key holds a
                // non-empty value; otherwise the previous list remains.
                if (!"".equals(thirdBalanceAccount) && thirdBalanceAccount != null
                        && !TextUtils.isEmpty(thirdBalanceAccount)) {
                    thirdBalanceAccounts = JSONObject.parseArray(thirdBalanceAccount,
                            ThirdBalanceAccountModel.class);
                }
                // 显示名字
                pileNameText.setText(terminal.getPillNameV3());
                // 显示终端编号
                pileCodeText.setText(terminal.getPillCode());
                // 显示终端类型
                terminalTypeText.setText(terminal.getTerminalType());
                // 显示电压
                if (TextUtils.isEmpty(terminal.getVoltage())) {
                    voltageLayout.setVisibility(View.GONE);
                } else {
                    voltageLayout.setVisibility(View.VISIBLE);
                    voltageText.setText(terminal.getVoltage());
                }
                // 显示功率
                if (TextUtils.isEmpty(terminal.getPower())) {
                    powerLayout.setVisibility(View.GONE);
                } else {
                    powerLayout.setVisibility(View.VISIBLE);
                    powerText.setText(terminal.getPower());
                }
                // 显示备用功率
                if (TextUtils.isEmpty(terminal.getPowerAuxiliary())) {
                    auxPowerLayout.setVisibility(View.GONE);
                } else {
                    auxPowerLayout.setVisibility(View.VISIBLE);
                    auxPowerText.setText(terminal.getPowerAuxiliary());
                }
                // 显示充电口
                if (!TextUtils.isEmpty(terminal.getChargingPort())) {
                    chargingPortText.setVisibility(View.VISIBLE);
                    chargingPortText.setText(terminal.getChargingPort());
                } else {
                    chargingPortText.setVisibility(View.GONE);
                }
                // 显示车位
                this.carParkText.setText(terminal.getCarPark());
                this.carParkText.setVisibility(View.VISIBLE);
                // 显示停车费
                parkFeeText.setText(terminal.getParkFee());
                // 显示价格描述
                if (terminal.getPriceSize() != null && !"".equals(terminal.getPriceSize())) {
                    if (Integer.parseInt(terminal.getPriceSize()) > 1) {
                        priceLayout.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(terminal.getPriceSize()) == 0) {
                        findViewById(R.id.ll_price_special).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_price_detail).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.tv_special_charging_price)).setText(terminal.getPriceDesc());
                    } else {
                        priceLayout.setVisibility(View.INVISIBLE);
                    }
                }
                // Y in any case marks the favourite button selected, and that selected state is
                // what onBackPressed saves.
                if ("Y".equalsIgnoreCase(terminal.getHasCollected())) {
                    favoriteButton.setSelected(true);
                } else {
                    favoriteButton.setSelected(false);
                }
                if (TextUtils.isEmpty(terminal.getSpecialDescV3())) {
                    specialDescLayout.setVisibility(View.GONE);
                } else {
                    specialDescLayout.setVisibility(View.VISIBLE);
                    specialDescText.setText(terminal.getSpecialDescV3());
                }
                if (TextUtils.isEmpty(terminal.getPayType())) {
                    findViewById(R.id.ll_charge_mode).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_charge_mode).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_special_charging_mode)).setText(terminal.getPayType());
                }
                // 显示快慢充
                fastSlowText.setVisibility(View.VISIBLE);
                if ("Y".equalsIgnoreCase(terminal.getIsFast())) {
                    fastSlowText.setText("快");
                    fastSlowText.setBackgroundResource(R.drawable.restore_state);
                } else {
                    fastSlowText.setText("慢");
                    fastSlowText.setBackgroundResource(R.drawable.restore_state2);
                }
                // 充电方式文字显示
                if (chargingWay == 0) {
                    chargeModeText.setText("立即充电");
                } else if (chargingWay == 1) {
                    chargeModeText.setText("定时充电");
                } else if (chargingWay == 2) {
                    chargeModeText.setText("经济充电");
                }
                stateNameText.setVisibility(View.VISIBLE);
                int terminalGrey = getResources().getColor(R.color.terminal_gray_color);
                stateNameText.setText(terminal.getStateNameV3());
                // Sets the badge, the reason text and the button from stateCodeV3. Only 05 passes
                // (false, false); 03 and 07 also grey most detail texts; codes this switch does
                // not list are shown as in use. In 04, 05 and 06 the restore_state_2 badge is used
                // when isPersonalTerminal is "true" and isTeldPersonalTerminal is "false",
                // otherwise restore_state3.
                switch (terminal.getStateCodeV3()) {
                    case "01":// 空闲
                        stateNameText.setBackgroundResource(R.drawable.restore_state2);
                        chargeButton.setTopText("请插枪后刷新页面");
                        updateChargeButtonState(true, true);
                        outsideLockText.setTextColor(getResources().getColor(R.color.green_title_color));
                        outsideLockText.setBackgroundResource(R.drawable.bg_border_2dp_solid_green);
                        break;
                    case "02":
                        stateNameText.setBackgroundResource(R.drawable.restore_state_2);
                        fastSlowText.setBackgroundResource(R.drawable.show_lock_uping);
                        chargeButton.setTopText("终端使用中，请选择其他终端充电");
                        outsideLockText.setTextColor(terminalGrey);
                        outsideLockText.setBackgroundResource(R.drawable.bg_border_2dp_solid_terminal_gray);
                        updateChargeButtonState(true, true);
                        break;
                    case "03":// 离网
                        stateNameText.setBackgroundResource(R.drawable.restore_state_2);
                        fastSlowText.setBackgroundResource(R.drawable.show_lock_uping);
                        chargeButton.setTopText("终端离网，请选择其他终端充电");
                        updateChargeButtonState(true, true);
                        ((TextView) findViewById(R.id.tv_fee)).setTextColor(terminalGrey);
                        ((TextView) findViewById(R.id.tvPayType)).setTextColor(terminalGrey);
                        ((TextView) findViewById(R.id.tv_consumer_group_charging_way)).setTextColor(terminalGrey);
                        ((TextView) findViewById(R.id.tv_price_pay_type)).setTextColor(terminalGrey);
                        pileCodeText.setTextColor(terminalGrey);
                        terminalTypeText.setTextColor(terminalGrey);
                        chargingPortText.setTextColor(terminalGrey);
                        this.carParkText.setTextColor(terminalGrey);
                        outsideLockText.setTextColor(terminalGrey);
                        voltageText.setTextColor(terminalGrey);
                        powerText.setTextColor(terminalGrey);
                        auxPowerText.setTextColor(terminalGrey);
                        powerSecondaryText.setTextColor(terminalGrey);
                        parkingText.setTextColor(terminalGrey);
                        portText.setTextColor(terminalGrey);
                        outsideLockText.setBackgroundResource(R.drawable.bg_border_2dp_solid_terminal_gray);
                        pileNameText.setBackgroundResource(R.drawable.restore_state_2);
                        break;
                    case "04":
                        if ("true".equals(terminal.getIsPersonalTerminal())
                                && "false".equals(terminal.getIsTeldPersonalTerminal())) {
                            stateNameText.setBackgroundResource(R.drawable.restore_state_2);
                        } else {
                            stateNameText.setBackgroundResource(R.drawable.restore_state3);
                        }
                        chargeButton.setTopText("终端使用中，请选择其他终端充电");
                        outsideLockText.setTextColor(getResources().getColor(R.color.green_title_color));
                        outsideLockText.setBackgroundResource(R.drawable.bg_border_2dp_solid_green);
                        updateChargeButtonState(true, true);
                        // 正在充电的是其他用户时可提醒移车
                        if (AppState.currentUser != null) {
                            // The move-car prompt appears only for a logged-in user who is not the
                            // one charging, and only when the charging user's ID is set.
                            if (!AppState.currentUser.getUserID().equals(terminal.getChargeUserId())
                                    && !"".equals(terminal.getChargeUserId()) && terminal.getChargeUserId() != null) {
                                moveCarText.setVisibility(View.VISIBLE);
                            } else {
                                moveCarText.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            moveCarText.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case "05":
                        outsideLockText.setTextColor(getResources().getColor(R.color.green_title_color));
                        outsideLockText.setBackgroundResource(R.drawable.bg_border_2dp_solid_green);
                        if ("true".equals(terminal.getIsPersonalTerminal())
                                && "false".equals(terminal.getIsTeldPersonalTerminal())) {
                            stateNameText.setBackgroundResource(R.drawable.restore_state_2);
                        } else {
                            stateNameText.setBackgroundResource(R.drawable.restore_state3);
                        }
                        updateChargeButtonState(false, false);
                        break;
                    case "06":
                        outsideLockText.setTextColor(getResources().getColor(R.color.green_title_color));
                        outsideLockText.setBackgroundResource(R.drawable.bg_border_2dp_solid_green);
                        if ("true".equals(terminal.getIsPersonalTerminal())
                                && "false".equals(terminal.getIsTeldPersonalTerminal())) {
                            stateNameText.setBackgroundResource(R.drawable.restore_state_2);
                        } else {
                            stateNameText.setBackgroundResource(R.drawable.restore_state3);
                        }
                        chargeButton.setTopText("终端使用中，请选择其他终端充电");
                        updateChargeButtonState(true, true);
                        break;
                    case "07":// 故障
                        stateNameText.setBackgroundResource(R.drawable.restore_state_2);
                        fastSlowText.setBackgroundResource(R.drawable.show_lock_uping);
                        chargeButton.setTopText("终端故障，请选择其他终端充电");
                        updateChargeButtonState(true, true);
                        ((TextView) findViewById(R.id.tv_fee)).setTextColor(terminalGrey);
                        ((TextView) findViewById(R.id.tvPayType)).setTextColor(terminalGrey);
                        ((TextView) findViewById(R.id.tv_consumer_group_charging_way)).setTextColor(terminalGrey);
                        ((TextView) findViewById(R.id.tv_price_pay_type)).setTextColor(terminalGrey);
                        pileCodeText.setTextColor(terminalGrey);
                        terminalTypeText.setTextColor(terminalGrey);
                        chargingPortText.setTextColor(terminalGrey);
                        this.carParkText.setTextColor(terminalGrey);
                        outsideLockText.setTextColor(terminalGrey);
                        voltageText.setTextColor(terminalGrey);
                        powerText.setTextColor(terminalGrey);
                        auxPowerText.setTextColor(terminalGrey);
                        powerSecondaryText.setTextColor(terminalGrey);
                        parkingText.setTextColor(terminalGrey);
                        portText.setTextColor(terminalGrey);
                        outsideLockText.setBackgroundResource(R.drawable.bg_border_2dp_solid_terminal_gray);
                        pileNameText.setBackgroundResource(R.drawable.restore_state_2);
                        break;
                    default:
                        stateNameText.setBackgroundResource(R.drawable.restore_state_2);
                        if (!("true".equals(terminal.getIsPersonalTerminal())
                                && "false".equals(terminal.getIsTeldPersonalTerminal()))) {
                            fastSlowText.setBackgroundResource(R.drawable.show_lock_uping);
                        }
                        chargeButton.setTopText("终端使用中，请选择其他终端充电");
                        outsideLockText.setTextColor(terminalGrey);
                        outsideLockText.setBackgroundResource(R.drawable.bg_border_2dp_solid_terminal_gray);
                        updateChargeButtonState(true, true);
                        break;
                }
                // 是否不对外开放
                if ("Y".equalsIgnoreCase(terminal.getNotOpenOutside())) {
                    outsideLockText.setVisibility(View.VISIBLE);
                } else {
                    outsideLockText.setVisibility(View.INVISIBLE);
                }
                // 显示充电时间
                if (!TextUtils.isEmpty(terminal.getPriceSize()) && Integer.parseInt(terminal.getPriceSize()) > 0) {
                    ((TextView) findViewById(R.id.tv_price_time))
                            .setText(((ChargePriceModel) terminal.getPrices().get(0)).getTimeRange());
                    ((TextView) findViewById(R.id.tv_price_charging_price))
                            .setText(((ChargePriceModel) terminal.getPrices().get(0)).getElectricPrice() + "元 / 度");
                    ((TextView) findViewById(R.id.tv_price_service_price))
                            .setText(((ChargePriceModel) terminal.getPrices().get(0)).getServicePrice() + "元 / 度");
                }
                // 设置站点
                ((TextView) findViewById(R.id.tv_plant_station)).setText(terminal.getStaName());
                // 设置账户
                if (personalAccount == false && thirdBalanceAccounts != null
                        && thirdBalanceAccounts.size() > 0) {
                    // Account choice runs only while personalAccount is false, so once the
                    // personal account was picked later reloads keep it. With third-party balance
                    // accounts, each one is inserted at the front of companyAccounts in order,
                    // built from its first pay account's ID and the model's name, and the first
                    // becomes the selection with that pay account's balance.
                    personalAccount = false;
                    if (companyAccounts == null) {
                        companyAccounts = new ArrayList<CompanyAccount>();
                    }
                    for (int i = 0; i < thirdBalanceAccounts.size(); i++) {
                        CompanyAccount companyAccount = new CompanyAccount();
                        companyAccount.setCompanyId(
                                ((PayAccountModel) thirdBalanceAccounts.get(i).getPayAccount().get(0)).getAccountID());
                        companyAccount.setCompanyName(thirdBalanceAccounts.get(i).getName());
                        companyAccounts.add(i, companyAccount);
                    }
                    companyId = ((PayAccountModel) thirdBalanceAccounts.get(0).getPayAccount().get(0)).getAccountID();
                    ThirdBalanceAccountModel temp = thirdBalanceAccounts.get(0);
                    accountNameText.setText(temp.getName());
                    accountLayout.setOnClickListener(this);
                    accountLayout.setVisibility(View.VISIBLE);
                    if (AppState.currentUser != null) {
                        balanceLayout.setVisibility(View.VISIBLE);
                        myBalanceLayout.setVisibility(View.INVISIBLE);
                        balanceLabel.setText("账户余额");
                        if (((PayAccountModel) temp.getPayAccount().get(0)).getBalance() == null) {
                            balanceText.setText("--元");
                        } else {
                            balanceText.setText(((PayAccountModel) temp.getPayAccount().get(0)).getBalance() + "元");
                        }
                    }
                } else if (personalAccount == false && companyAccounts != null && companyAccounts.size() > 0) {
                    // 默认选择第一个公司账户
                    if (TextUtils.isEmpty(companyId)) {
                        personalAccount = false;
                        companyId = companyAccounts.get(0).getCompanyId();
                        accountNameText.setText(companyAccounts.get(0).getCompanyName());
                    }
                    accountLayout.setOnClickListener(this);
                    accountLayout.setVisibility(View.VISIBLE);
                    if (AppState.currentUser != null) {
                        balanceLayout.setVisibility(View.VISIBLE);
                        myBalanceLayout.setVisibility(View.INVISIBLE);
                        balanceLabel.setText("账户余额");
                        if (companyAccounts.get(0).getBalance() == null) {
                            balanceText.setText("--元");
                        } else {
                            balanceText.setText(companyAccounts.get(0).getBalance() + "元");
                        }
                    }
                } else {
                    // No eligible account selection leaves the personal account with a blank
                    // companyId; the account selector still appears when company accounts exist,
                    // so the user can switch through request 868.
                    personalAccount = true;
                    accountNameText.setText("个人账号");
                    companyId = "";
                    if (companyAccounts != null && companyAccounts.size() > 0) {
                        accountLayout.setVisibility(View.VISIBLE);
                    } else {
                        accountLayout.setVisibility(View.GONE);
                    }
                    if (AppState.currentUser != null) {
                        balanceLayout.setVisibility(View.VISIBLE);
                        myBalanceLayout.setVisibility(View.VISIBLE);
                        balanceLabel.setText("我的余额");
                        if (myAccount.getBalance() == null) {
                            balanceText.setText("--元");
                        } else {
                            balanceText.setText(myAccount.getBalance() + "元");
                        }
                    }
                }
                // The success path hides the indicator and returns here; the hideLoading after the
                // branches serves failed replies and exceptions thrown while filling the views.
                teldBaseLayout.hideLoading();
                // 手动更新后显示刷新成功
                if (manualRefresh) {
                    DensityUtil.showIconToast(this, "刷新成功", R.drawable.tip);
                    manualRefresh = false;
                }
                // 如果是第三方获取的终端
                if (hasThirdApp) {
                    // For a terminal started through a third-party app, an idle terminal hides the
                    // reason text and passes false to setNoClickButton2; the charging way, cost,
                    // account and balance rows are hidden for every state.
                    if ("01".equals(terminal.getStateCodeV3())) {
                        chargeButton.setVisibleTop(false);
                        chargeButton.setNoClickButton2(false);
                    }
                    // 三方隐藏充电方式模块
                    findViewById(R.id.ll_charge_mode).setVisibility(View.GONE);
                    findViewById(R.id.ll_charging_cost).setVisibility(View.GONE);
                    // 三方应用隐藏账户选择
                    accountLayout.setVisibility(View.GONE);
                    // 三方应用隐藏余额
                    balanceLayout.setVisibility(View.GONE);
                }
                // 个人桩无法充电
                if ("false".equalsIgnoreCase(terminal.getIsMyPersonalTerminal())
                        && "false".equalsIgnoreCase(terminal.getAllowCharge())
                        && "true".equalsIgnoreCase(terminal.getIsPersonalTerminal())) {
                    // A personal terminal that is not the user's own and does not allow charging
                    // switches the button to 预约充电, sets personalNotAllowed and hides the mode,
                    // cost, account and balance rows.
                    findViewById(R.id.ll_charge_mode).setVisibility(View.GONE);
                    findViewById(R.id.ll_charging_cost).setVisibility(View.GONE);
                    chargeButton.setText("预约充电");
                    chargeButton.setVisibleTop(false);
                    accountLayout.setVisibility(View.GONE);
                    personalNotAllowed = true;
                    chargeButton.setNoClickButton2(false);
                    balanceLayout.setVisibility(View.GONE);
                }
                return;
            } catch (Exception ex) {
            }
        } else {
            // A manual refresh shows the server's error text as a toast and clears the flag;
            // automatic loads pass the reply to checkResponse instead.
            if (manualRefresh) {
                DensityUtil.showIconToast(this, baseBean.getErrmsg(), R.drawable.alert);
                manualRefresh = false;
            } else {
                CommonUtils.checkResponse(this, json);
            }
        }
        teldBaseLayout.hideLoading();
    }

    /** 余额不足，无法启动充电 */
    static void showBalanceNotEnoughDialog(TerminalDetailsActivity activity, String balance, String minBalance) {
        // Shows the current balance and the minimum needed to start; it can be dismissed, and
        // WebBalanceDialogListener handles the action.
        ActionDialog actionDialog = new ActionDialog(activity);
        actionDialog.setMessage("当前余额：" + balance + "元。余额多于" + minBalance + "元才能启动充电，请先充值");
        actionDialog.setCancelable(true);
        actionDialog.setListener(new WebBalanceDialogListener(activity, actionDialog));
        actionDialog.show();
    }

    /** 余额即将不足 */
    static void showBalanceLowDialog(TerminalDetailsActivity activity, String balance) {
        // Warns that the balance will soon run out; it cannot be dismissed with back, so
        // ChargeDialogListener handles the answer.
        ActionDialog actionDialog = new ActionDialog(activity);
        actionDialog.setMessage("当前余额：" + balance + "元。余额即将不足，为保证充电不中断，请先充值");
        actionDialog.setCancelable(false);
        actionDialog.setListener(new ChargeDialogListener(activity, actionDialog));
        actionDialog.show();
    }

    @Override
    public void requestJsonOnSucceed(String json, int requestCode) {
        // Routes successful replies: lock codes 10 and 11 with an empty body show a lock toast
        // instead of being handled, codes 0 and 1 with an empty body show a details toast, and
        // everything else, including an empty body for other codes, goes to callJsonBack.
        if (requestCode != 11 && requestCode != LOCK_INFO) {
            if (requestCode != 0 && requestCode != 1) {
                callJsonBack(json, requestCode);
            } else if (TextUtils.isEmpty(json)) {
                // 错误检查
                DensityUtil.showToast(this, "终端详情返回为空", 0);
            } else {
                callJsonBack(json, requestCode);
            }
        } else if (TextUtils.isEmpty(json)) {
            DensityUtil.showToast(this, "地锁数据返回为空", 0);
        } else {
            callJsonBack(json, requestCode);
        }
    }

    /** 打开第三方应用，未安装时打开下载地址 */
    static void openThirdApp(TerminalDetailsActivity activity, String packageName, String downloadUrl) {
        // An installed package is launched through its launch intent; otherwise the download URL
        // is opened with ACTION_VIEW, and a null URL only shows a server error toast.
        if (isPackageInstalled(activity, packageName)) {
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
        } else if (downloadUrl == null) {
            DensityUtil.showToast(activity, "服务器异常", 0);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(downloadUrl));
            activity.startActivity(intent);
        }
    }

    /**
     * 是否已安装应用
     */
    static boolean isPackageInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // is the only case that returns false.
        boolean installed = true;
        PackageManager manager = context.getPackageManager();
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /** 提示需使用第三方应用启动充电 */
    static void showThirdAppDialog(TerminalDetailsActivity activity, String buttonText) {
        // Names the first entry of thirdAppList, so the list must be non-empty, which hasThirdApp
        // true ensures; the confirm button text is passed in and ThirdAppDownloadListener receives
        // the activity and the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setButtonTexts(buttonText, "取消");
        confirmDialog.setMessage("此终端需要使用\"" + activity.thirdAppList.get(0).getThridAppName() + "\"启动充电 ");
        confirmDialog.setCallback(new ThirdAppDownloadListener(activity, confirmDialog));
        confirmDialog.show();
    }
}
