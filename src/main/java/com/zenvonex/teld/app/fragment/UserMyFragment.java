/*
 * Builds the "me" tab shown inside MainActivity. It inflates a pull-to-zoom scroll view with a
 * header, a zoom header and a scrolling body, then fills them from the global AppState (current
 * user, skin type, car list, banner bean) in onResume and refreshUserInfo. Clicks go through
 * onClick, which opens other screens through mainActivity.startNextActivity and sends most of them
 * to LoginActivity when no user is logged in. Raw JSON results are passed into handleResponse by
 * request code and update the balance, badge, car list and dispatch entry. onScroll fades the
 * header and switches the title and status bar style, so onCreateView must have run before any of
 * these methods touch the views.
 */
package com.zenvonex.teld.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.BaseFragment;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.BalanceActivity;
import com.zenvonex.teld.app.activity.ChargeRecordActivity;
import com.zenvonex.teld.app.activity.ChargingAppointmentActivity;
import com.zenvonex.teld.app.activity.CollectionActivity;
import com.zenvonex.teld.app.activity.EnterpriseAccountActivity;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.activity.MyCarAuthenticateActivity;
import com.zenvonex.teld.app.activity.MyCarListActivity;
import com.zenvonex.teld.app.activity.MyChargingPileActivity;
import com.zenvonex.teld.app.activity.NoticeActivity;
import com.zenvonex.teld.app.activity.PersonalInfoActivity;
import com.zenvonex.teld.app.activity.RealNameFaceRecognitionActivity;
import com.zenvonex.teld.app.activity.SettingActivity;
import com.zenvonex.teld.app.activity.ThirdBalanceActivity;
import com.zenvonex.teld.app.activity.WebVBillingActivity;
import com.zenvonex.teld.app.activity.WebViewActivity;
import com.zenvonex.teld.app.bean.CarPowerAsset;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.bean.UserAccountInfo;
import com.zenvonex.teld.app.helper.GuideMeDialog;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.pulltozoom.PullToZoomScrollViewEx;
import com.zenvonex.teld.app.widget.pulltozoom.ZoomScrollListener;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.util.StatusBarUtils;
import com.zenvonex.teld.libs.widget.TeldImageCropView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页-我
 */
public class UserMyFragment extends BaseFragment implements View.OnClickListener,
        ZoomScrollListener {
    /**
     * Clicking the title opens the hotline dialog. onScroll switches its text between white and
     * black.
     */
    private TextView titleText;
    /**
     * onScroll uses the selected state of this view as a flag. It records whether the header has
     * passed the half-height threshold, so the style is only changed when the threshold is
     * crossed.
     */
    private View titleBar;
    public View headerTopView;
    private RelativeLayout noticeLayout;
    private RelativeLayout headerBgLayout;
    private View shadowView;
    private TeldImageCropView avatarView;
    private TextView nameText;
    private LinearLayout enterpriseAccountLayout;
    /**
     * Assigned by casting getActivity(), so hosting this fragment in any other activity type
     * throws ClassCastException. It is assigned again in onActivityCreated.
     */
    MainActivity mainActivity;
    /**
     * Filled from the data of a successful request code 12 in handleResponse. It stays null until
     * such a result arrives.
     */
    private UserAccountInfo accountInfo;
    private PullToZoomScrollViewEx scrollView;
    private TextView balanceText;
    /**
     * A count badge. It is hidden whenever no user is logged in and shown by handleResponse code
     * 18 only for a positive count.
     */
    public TextView messageBadge;
    /**
     * Head image URL that was last applied in refreshUserInfo. It is compared with the current
     * user's URL to skip reloading an unchanged avatar, and it is reset to null on logout so the
     * next login reloads it.
     */
    public String avatarUrl;
    int loginState = 1;
    /**
     * Scroll distance in pixels, set to 100dp in onCreateView. onScroll changes the title at half
     * this value and makes the header background opaque at the full value.
     */
    private float headerHeight;
    /**
     * Header background phase used by onScroll. -1 means not yet scrolled, 1 means past
     * headerHeight (opaque colour already applied) and 2 means within the header (alpha recomputed
     * on every call).
     */
    private int scrollState = -1;
    private ImageView iconWallet;
    private ImageView iconCharge;
    private ImageView iconRecord;
    private ImageView iconBilling;
    private ImageView iconRealName;
    private ImageView iconCollection;
    private ImageView iconCarPile;
    private ImageView iconAppointment;
    private LinearLayout noticeBannerLayout;
    private ImageView iconNotice;
    private ImageView iconCar;
    private ImageView iconPile;
    private ImageView iconEnterprise;
    private ImageView iconDispatch;
    private TextView noticeText;
    private LinearLayout dispatchLayout;
    View rootView;
    /**
     * Mirrors the last value passed to setStatusBarStyle, that is, whether the collapsed header
     * style with dark status bar icons is active.
     */
    public boolean statusBarLight = false;

    /**
     * Sets up the three parts of the scroll view, sizes the header, finds every view the other
     * methods use and routes all clickable areas to onClick. my_car_pile is hidden and gets no
     * listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root of the XML are not applied
        // against the container.
        View contentView = inflater.inflate(R.layout.fragment_user_my_zoom, null);
        mainActivity = (MainActivity) getActivity();
        scrollView = (PullToZoomScrollViewEx) contentView.findViewById(R.id.scroll_view);
        // Passes this fragment, as a ZoomScrollListener, to the scroll view so that onScroll
        // receives scroll offsets.
        scrollView.setViewHight(this);
        LayoutInflater headerInflater = LayoutInflater.from(mainActivity);
        View headerView = headerInflater.inflate(R.layout.fragment_user_my_header, null, false);
        View zoomHeaderView = headerInflater.inflate(R.layout.fragment_user_my_zoom_header, null, false);
        View scrollContainerView = headerInflater.inflate(R.layout.fragment_user_my_container, null, false);
        scrollView.setHeaderView(headerView);
        scrollView.setZoomView(zoomHeaderView);
        scrollView.setScrollContentView(scrollContainerView);
        // Threshold for onScroll. It is converted to pixels once here, so it does not follow later
        // density changes.
        headerHeight = DensityUtil.dp2px(100);
        // 头部按 16:9 比例显示
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                ConstantValues.displayWidth, (int) ((ConstantValues.displayWidth / 16f) * 9));
        // Width comes from ConstantValues.displayWidth and height is 9/16 of it. For example, a width
        // of 1080 px gives 1080 / 16 * 9 = 607.5, truncated to a 607 px header.
        scrollView.setHeaderLayoutParams(headerParams);
        // The findViewById lookups below use rootView, which handleResponse also uses later to
        // show or hide account_third.
        rootView = contentView;
        balanceText = (TextView) rootView.findViewById(R.id.txt_balance);
        titleText = (TextView) rootView.findViewById(R.id.txt_title);
        headerTopView = rootView.findViewById(R.id.header_top);
        titleBar = rootView.findViewById(R.id.title_bar);
        shadowView = rootView.findViewById(R.id.img_shadow);
        noticeLayout = (RelativeLayout) rootView.findViewById(R.id.notice_layout);
        // Hidden from the start, but it still gets a click listener below. Its click case needs a
        // logged-in user.
        noticeLayout.setVisibility(View.GONE);
        headerBgLayout = (RelativeLayout) rootView.findViewById(R.id.layout_header_bg);
        avatarView = (TeldImageCropView) rootView.findViewById(R.id.img_avatar);
        TeldImageCropView fake_avatarView = (TeldImageCropView) rootView.findViewById(R.id.img_avatar_fake);
        fake_avatarView.setRectValue(20);
        avatarView.setRectValue(20);
        nameText = (TextView) rootView.findViewById(R.id.txt_username);
        enterpriseAccountLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_account_layout);
        messageBadge = (TextView) rootView.findViewById(R.id.message_badge);

        iconWallet = (ImageView) rootView.findViewById(R.id.icon_my_wallet);
        iconCharge = (ImageView) rootView.findViewById(R.id.icon_fee_manage);
        iconRecord = (ImageView) rootView.findViewById(R.id.icon_charge_record);
        iconBilling = (ImageView) rootView.findViewById(R.id.icon_monthly_Billing);
        iconRealName = (ImageView) rootView.findViewById(R.id.icon_real_name);
        iconCollection = (ImageView) rootView.findViewById(R.id.icon_my_collection);
        iconCarPile = (ImageView) rootView.findViewById(R.id.icon_car_pile);
        iconPile = (ImageView) rootView.findViewById(R.id.icon_pile);
        iconEnterprise = (ImageView) rootView.findViewById(R.id.icon_enterprice);
        iconAppointment = (ImageView) rootView.findViewById(R.id.icon_appointment);
        iconCar = (ImageView) rootView.findViewById(R.id.icon_car);
        noticeBannerLayout = (LinearLayout) rootView.findViewById(R.id.layout_banner);
        iconNotice = (ImageView) rootView.findViewById(R.id.icon_notice);
        noticeText = (TextView) rootView.findViewById(R.id.txt_banner_title);

        // The banner row. Its click builds a WebView URL from AppState.teldAppBean.
        rootView.findViewById(R.id.layout_notice).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        rootView.findViewById(R.id.account_layout).setOnClickListener(this);
        rootView.findViewById(R.id.recharge_layout).setOnClickListener(this);
        rootView.findViewById(R.id.pay_statement).setOnClickListener(this);
        enterpriseAccountLayout.setOnClickListener(this);
        rootView.findViewById(R.id.car_dredge_layout).setOnClickListener(this);
        rootView.findViewById(R.id.my_car_pile).setVisibility(View.GONE);
        rootView.findViewById(R.id.layout_my_collection).setOnClickListener(this);
        rootView.findViewById(R.id.account_third).setOnClickListener(this);
        rootView.findViewById(R.id.layout_real_name).setOnClickListener(this);
        rootView.findViewById(R.id.layout_car_pile).setOnClickListener(this);
        rootView.findViewById(R.id.layout_appointment).setOnClickListener(this);
        dispatchLayout = (LinearLayout) rootView.findViewById(R.id.dispatch_layout);
        iconDispatch = (ImageView) rootView.findViewById(R.id.icon_dispatch);
        dispatchLayout.setOnClickListener(this);
        rootView.findViewById(R.id.tv_setting).setOnClickListener(this);
        // The title doubles as the entry to the customer hotline dialog.
        titleText.setOnClickListener(this);

        return contentView;
    }

    /**
     * Gets the host activity again and, only when a user is logged in, asks MainActivity for the
     * bill count.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        if (AppState.currentUser != null) {
            mainActivity.requestBillCount();
        }
    }

    /**
     * Runs each time the page resumes. It clears the badge for logged-out users and picks the icon
     * set. Skin type 1 uses the "_f" drawables and every other value uses the default set, so the
     * icons follow a skin change made while the page was away.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AppState.currentUser == null) {
            messageBadge.setVisibility(View.GONE);
        }
        // Paired with onPageEnd in onPause so the analytics agent counts time spent on this page.
        MobclickAgent.onPageStart("UserFragment");
        if (AppState.skinType != 1) {
            iconWallet.setImageResource(R.drawable.ic_wallet);
            iconCharge.setImageResource(R.drawable.ic_balance);
            iconRecord.setImageResource(R.drawable.ic_charge_record);
            iconBilling.setImageResource(R.drawable.ic_payment_m);
            iconRealName.setImageResource(R.drawable.icon_real_name);
            iconCollection.setImageResource(R.drawable.icon_my_collection);
            iconCarPile.setImageResource(R.drawable.icon_car_pile);
            iconAppointment.setImageResource(R.drawable.ic_appointment);
            iconCar.setImageResource(R.drawable.ic_my_car);
            iconPile.setImageResource(R.drawable.icon_bind_pile);
            iconEnterprise.setImageResource(R.drawable.icon_quanqiucheji);
            iconDispatch.setImageResource(R.drawable.icon_tiaodu);
            iconNotice.setImageResource(R.drawable.ic_spread);
            messageBadge.setBackgroundResource(R.drawable.bg_badge);
        } else {
            iconWallet.setImageResource(R.drawable.ic_wallet_f);
            iconCharge.setImageResource(R.drawable.ic_balance_f);
            iconRecord.setImageResource(R.drawable.ic_charge_record_f);
            iconBilling.setImageResource(R.drawable.ic_payment_m_f);
            iconRealName.setImageResource(R.drawable.icon_real_name_f);
            iconCollection.setImageResource(R.drawable.icon_my_collection_f);
            iconCarPile.setImageResource(R.drawable.icon_car_pile_f);
            iconAppointment.setImageResource(R.drawable.ic_appointment_f);
            iconCar.setImageResource(R.drawable.ic_my_car_f);
            iconPile.setImageResource(R.drawable.icon_bind_pile_f);
            iconEnterprise.setImageResource(R.drawable.icon_quanqiucheji_f);
            iconDispatch.setImageResource(R.drawable.icon_tiaodu_f);
            iconNotice.setImageResource(R.drawable.ic_spread_f);
            messageBadge.setBackgroundResource(R.drawable.bg_badge_f);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserFragment");
    }

    /**
     * Showing the tab again (hidden becomes false) calls refreshUserInfo, so the name, avatar and
     * account data are reloaded when the user switches back to it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserInfo();
            if (AppState.currentUser == null) {
                boolean hasShow = new PreferenceHelper(mainActivity).getBoolean(
                        "GUIDE_MONEY_TEACH", false);
                if (!hasShow) {
                }
            }
        }
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUserInfo() {
        // 刷新用户信息
        if (AppState.currentUser != null) {
            // 设置用户头像
            if ("".equals(AppState.currentUser.getHeadImg())
                    || !TextUtils.equals(avatarUrl, AppState.currentUser
                    .getHeadImg())) {
                // Only skin types 1 and 2 load an image, each with its own placeholder. Any other
                // value loads nothing, but avatarUrl is still updated at the end of this branch.
                switch (AppState.skinType) {
                    case 1:
                        ImageLoader.display(avatarView, AppState.currentUser
                                .getHeadImg(), R.drawable.ic_default_headiface_f);
                        break;
                    case 2:
                        ImageLoader.display(avatarView, AppState.currentUser
                                .getHeadImg(),
                                R.drawable.ic_default_headface);
                        break;
                }
            }
            // 设置用户姓名
            if (TextUtils.isEmpty(AppState.currentUser.getAlias())) {
                nameText.setText(DensityUtil.maskMobileNumber(AppState.currentUser.getMobile()));
            } else {
                nameText.setText(AppState.currentUser.getAlias());
            }
            avatarUrl = AppState.currentUser.getHeadImg();

            //消息标签
            mainActivity.requestBillCount();

            mainActivity.requestAccountInfo();
        } else {
            // Logged-out state: default avatar, a login prompt as the name, enterprise entry
            // hidden, balance shown as "--" and badge hidden. Clearing avatarUrl forces the next
            // login to reload the avatar.
            avatarView.setImageResource(R.drawable.ic_default_headface);
            nameText.setText("登录/注册");
            // 隐藏企业账户
            enterpriseAccountLayout.setVisibility(View.GONE);
            // 设置账户余额
            balanceText.setText("--");
            avatarUrl = null;
            messageBadge.setVisibility(View.GONE);
        }
        // The banner is only made visible here when a banner bean exists. Nothing in this method
        // hides it again when the bean is null.
        if (AppState.teldAppBean != null) {
            noticeBannerLayout.setVisibility(View.VISIBLE);
            noticeText.setText(AppState.teldAppBean.getTitle());
        }
    }

    /**
     * Dispatches clicks by view id. Most entries send a logged-out user to LoginActivity instead
     * of the target. The real-name, dispatch, settings and hotline entries open without any login
     * check.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_avatar:
            case R.id.txt_username:
                if(AppState.currentUser == null){
                    mainActivity.startNextActivity(null, LoginActivity.class);
                }else {
                    mainActivity.startNextActivity(null,
                            PersonalInfoActivity.class);
                }
                break;
            // Records a tracking event with showType "me" before opening NoticeActivity. It
            // forwards MainActivity's noticeSysInfo as a serializable extra only when it is
            // present.
            case R.id.notice_layout:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                    break;
                }

                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("showType", "me");
                EventTracker.trackEvent(mainActivity, getString(R.string.event_notice), maps);
                if (mainActivity.noticeSysInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("noticeSysInfo", mainActivity.noticeSysInfo);
                    mainActivity.startNextActivity(bundle, NoticeActivity.class);
                } else {
                    mainActivity.startNextActivity(null, NoticeActivity.class);
                }

                break;
            case R.id.account_layout:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    // Passes the displayed balance without its unit. For example, "12.5元" becomes
                    // "12.5". A balance still shown as "--" is passed through as "--".
                    bundle.putString("balance", balanceText.getText().toString()
                            .replace("元", "").trim());
                    mainActivity.startNextActivity(bundle, BalanceActivity.class);
                }
                break;
            case R.id.recharge_layout:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                } else {
                    mainActivity.startNextActivity(null,
                            ChargeRecordActivity.class);
                }
                break;
            case R.id.pay_statement:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                } else {
                    mainActivity.startNextActivity(null,
                            WebVBillingActivity.class);
                }
                break;
            case R.id.enterprise_account_layout:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                } else {
                    mainActivity.startNextActivity(null,
                            EnterpriseAccountActivity.class);
                }
                break;
            case R.id.car_dredge_layout:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                    break;
                }
                // When the car list has not been loaded yet, requestCarCertification is called
                // with code 11. Code 11 in handleResponse stores the list and then calls
                // checkMyCarList again to finish the navigation.
                if (!checkMyCarList()) {
                    mainActivity.requestCarCertification(11, true);
                }
                break;
            case R.id.layout_my_collection:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                    break;
                }

                // The bundle with type "1" is what CollectionActivity receives through
                // startNextActivity. The local intent is only filled and never started.
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                mainActivity.startNextActivity(bundle,
                        CollectionActivity.class);
                break;
            case R.id.account_third:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                    break;
                }
                mainActivity.startNextActivity(null,
                        ThirdBalanceActivity.class);
                break;
            case R.id.layout_real_name:
                // Opens face-based real-name verification whether or not a user is logged in.
                mainActivity.startNextActivity(null, RealNameFaceRecognitionActivity.class);
                break;
            case R.id.layout_car_pile:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                    break;
                }
                mainActivity.startNextActivity(null,
                        MyChargingPileActivity.class);
                break;
            case R.id.layout_appointment:
                if (AppState.currentUser == null) {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                    break;
                }
                mainActivity.startNextActivity(null, ChargingAppointmentActivity.class);
                break;
            case R.id.layout_notice:
                if (AppState.currentUser != null) {
                    Bundle bun = new Bundle();
                    // Adds the customer id as a query parameter and chooses the separator from the
                    // jump URL. For example, "page?a=1" gives "page?a=1&TELDCusID=42", while
                    // "page" gives "page?TELDCusID=42". This reads AppState.teldAppBean directly.
                    if (AppState.teldAppBean.getJumpto().contains("?")) {
                        bun.putString("loadUrl", AppState.teldAppBean.getJumpto() + "&TELDCusID=" + AppState.currentUser.getCustomerID());
                    } else {
                        bun.putString("loadUrl", AppState.teldAppBean.getJumpto() + "?TELDCusID=" + AppState.currentUser.getCustomerID());
                    }
                    mainActivity.startNextActivity(bun, WebViewActivity.class);
                } else {
                    mainActivity.startNextActivity(null, LoginActivity.class);
                }
                break;
            case R.id.dispatch_layout:
                // Opens a fixed page in WebViewActivity with its own title. noShareFlag is set to
                // true for it.
                Bundle bun = new Bundle();
                bun.putString("loadUrl", "https://boss.example/TPS/App_PowerDispatchingShow");
                bun.putString("title", "调度充电");
                bun.putBoolean("noShareFlag", true);
                mainActivity.startNextActivity(bun, WebViewActivity.class);
                break;
            case R.id.tv_setting://设置
                mainActivity.startNextActivity(null, SettingActivity.class);
                break;
            case R.id.txt_title:
                // Shows a confirm dialog with call and cancel buttons and the hotline number.
                // CallDialogListener receives this fragment, the number and the dialog, so it can
                // act on the button pressed.
                ConfirmDialog dialog = new ConfirmDialog(mainActivity);
                dialog.setButtonTexts("呼叫", "取消");
                String hotline = "0000-0000000";
                dialog.setMessage("客服电话：" + hotline + "\n7×24小时");
                dialog.setCallback(new CallDialogListener(this, hotline, dialog));
                dialog.show();
                break;
        }
    }

    /**
     * 根据车辆列表跳转车辆认证或车辆列表页面，列表未加载时返回 false
     */
    private boolean checkMyCarList() {
        boolean isHandled = true;
        if (AppState.myCarList == null) {
            isHandled = false;
        } else if (AppState.myCarList.size() <= 0) {
            Bundle bundle = new Bundle();
            bundle.putString("fromMain", "fromMain");
            mainActivity.startNextActivity(bundle, MyCarAuthenticateActivity.class);
        } else {
            mainActivity.startNextActivity(null, MyCarListActivity.class);
        }
        return isHandled;
    }

    /**
     * Before the response is checked, every car in the cached list gets its power-asset flag set
     * to true, even if the request failed. On state "1" the data array is parsed and each car
     * whose car type equals an entry's carTypeID gets that entry attached. The loop visits data in
     * order, so a car matched by several entries keeps the last one.
     */
    private static void handleCarPowerAsset(String resultJson){
        if(AppState.myCarList != null) {
            for(int i = 0; i < AppState.myCarList.size(); i++){
                AppState.myCarList.get(i).setCarPowAsFlag(true);
            }
        }

        BaseBean baseBean = CommonUtils.parseBaseBean(resultJson);
        if (CommonUtils.isSameText(baseBean.getState(), "1")) {
            List<CarPowerAsset> data = JSONObject.parseArray(baseBean.getData(), CarPowerAsset.class);

            if(data != null && data.size() > 0 && AppState.myCarList != null){
                for(int i = 0; i < data.size(); i++){
                    for(int j = 0; j < AppState.myCarList.size(); j++){
                        if(TextUtils.equals(AppState.myCarList.get(j).getCarType(), data.get(i).getCarTypeID())){
                            AppState.myCarList.get(j).setCarPowerAsset(data.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理服务器信息
     *
     * @param resultJson
     * @param requestCode
     */
    public final void handleResponse(String resultJson, int requestCode) {
        switch (requestCode) {
            case 11:
            case 14:
                BaseBean carListBaseBean = CommonUtils
                        .parseBaseBean(resultJson);
                if (CommonUtils.isSameText(carListBaseBean.getState(), "1")) {
                    // 解析我的车源列表
                    List<MyCarListModel> carList = JSONObject.parseArray(
                            carListBaseBean.getData(), MyCarListModel.class);
                    // A null parse result is replaced with an empty list so AppState.myCarList
                    // becomes non-null. checkMyCarList then treats it as loaded and opens the
                    // authentication page instead of requesting again.
                    if (carList == null) {
                        carList = new ArrayList<MyCarListModel>();
                    }
                    AppState.myCarList = carList;
                    // Each successful car list load also asks MainActivity for vehicle info. Only
                    // code 11, the click path, goes on to navigate and shows errors.
                    mainActivity.requestVehicleInfo();
                    if (requestCode == 11) {
                        checkMyCarList();
                    }
                } else {
                    if (requestCode == 11) {
                        CommonUtils.checkResponse(mainActivity, resultJson);
                    }
                }
                break;
            case 12:
                BaseBean accountBaseBean = CommonUtils.parseBaseBean(resultJson);
                if (CommonUtils.isSameText(accountBaseBean.getState(), "1")) {
                    accountInfo = JSONObject.parseObject(
                            accountBaseBean.getData(), UserAccountInfo.class);
                    // The user may have logged out while the request was in flight, so the
                    // logged-out placeholders are shown even for a successful result.
                    if (AppState.currentUser == null) {
                        nameText.setText("登录/注册");
                        // 隐藏企业账户
                        enterpriseAccountLayout.setVisibility(View.GONE);
                        // 设置账户余额
                        balanceText.setText("--");
                    } else {
                        if (accountInfo == null) {
                            // When the data parses to null, the balance shows "--" until the next refresh.
                            balanceText.setText("--");
                        } else {
                            // 显示企业账户
                            if (accountInfo.getBusUnit().equals("Y")) {
                                enterpriseAccountLayout.setVisibility(View.VISIBLE);
                            } else {
                                enterpriseAccountLayout.setVisibility(View.GONE);
                            }
                            if (accountInfo.getThirdBalanceAccount() != null
                                    && accountInfo.getThirdBalanceAccount()
                                    .equalsIgnoreCase("Y")) {
                                rootView.findViewById(R.id.account_third)
                                        .setVisibility(View.VISIBLE);
                            } else {
                                rootView.findViewById(R.id.account_third)
                                        .setVisibility(View.GONE);
                            }
                            // 设置账户余额
                            balanceText.setText(accountInfo.getBalance() + "元");
                        }
                    }
                    // GuideMeDialog is shown with the current balance text after every successful
                    // account result while the GUIDE_MONEY_TEACH preference is false. This
                    // includes the "--" placeholder.
                    boolean hasShow = new PreferenceHelper(mainActivity).getBoolean(
                            "GUIDE_MONEY_TEACH", false);
                    if (!hasShow) {
                        new GuideMeDialog(mainActivity, balanceText.getText().toString()).show();
                    }
                } else {
                    CommonUtils.checkResponse(mainActivity, resultJson);
                }
                break;
            case 18:
                BaseBean baseBean = CommonUtils.parseBaseBean(resultJson);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    String count = baseBean.getData();
                    // Starts at -1 so that a count that is not a number leaves the badge hidden.
                    // For example, "3" shows a badge with "3", while "0", "-2" or "abc" hide it.
                    int money = -1;
                    try {
                        money = Integer.parseInt(count);
                    } catch (NumberFormatException e) {
                    }
                    if (money > 0) {
                        messageBadge.setVisibility(View.VISIBLE);
                        messageBadge.setText(count);
                    } else {
                        messageBadge.setVisibility(View.GONE);
                    }
                } else {
                    CommonUtils.checkResponse(mainActivity, resultJson);
                }
                break;
            case 13:
                // 解析返回结果
                BaseBean baseBeanDispatch = CommonUtils.parseBaseBean(resultJson);
                if (CommonUtils.isSameText(baseBeanDispatch.getState(), "1")) {
                    JSONObject jsonObject = JSONObject.parseObject(baseBeanDispatch
                            .getData());
                    // Reads the dispatchCharge entry of the data object. A true value shows the
                    // dispatch entry, and nothing in this case hides it again.
                    Boolean isDispatch = (Boolean) jsonObject.get("dispatchCharge");
                    if (isDispatch) {
                        dispatchLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    CommonUtils.checkResponse(mainActivity, resultJson);
                }
                break;
            case 15: //车型电池资产
                handleCarPowerAsset(resultJson);
                break;
        }
    }

    /**
     * Drives the collapsing header from the vertical offset. If headerHeight were 300 px, offsets
     * from 150 px turn the title black, show the shadow and switch the status bar style. Falling
     * back below 150 px reverses this. The selected flag makes each switch happen only once per
     * crossing.
     */
    @Override
    public final void onScroll(float scrollY) {
        if (scrollY >= (headerHeight / 2)) {
            if (!titleBar.isSelected()) {
                titleText.setTextColor(mainActivity.getResources().getColor(R.color.black));
                titleBar.setSelected(true);
                shadowView.setVisibility(View.VISIBLE);
                setStatusBarStyle(true);
            }
        } else {
            if (titleBar.isSelected()) {
                titleText.setTextColor(mainActivity.getResources().getColor(R.color.white));
                titleBar.setSelected(false);
                shadowView.setVisibility(View.INVISIBLE);
                setStatusBarStyle(false);
            }
        }

        // Past the full header height, a fixed near-white colour is applied once, guarded by
        // scrollState. Below it, the alpha grows with the offset. For example, 150 of 300 px gives
        // 0.5, then 127 as an integer, and the colour 0x7FFFFFFF.
        if (scrollY >= headerHeight) {
            if (scrollState != 1) {
                scrollState = 1;
                headerBgLayout.setBackgroundColor(0xF2F7F7F8);
            }
        } else {
            if (scrollState != 2) {
                scrollState = 2;
            }
            // Math.abs treats a negative offset like the matching positive one, so the alpha does
            // not go negative.
            float alpha = Math.abs((scrollY / headerHeight) * 1f);
            // The shift binds tighter than the OR, so the alpha byte goes into the top eight bits
            // above pure white (0xFFFFFF).
            int bak = 0xFFFFFF | ((int) (alpha * 255)) << 24;
            headerBgLayout.setBackgroundColor(bak);
        }
    }

    /**
     * Records the style in this fragment and in MainActivity's statusBarDark field, then asks
     * StatusBarUtils for dark status bar icons when light is true and light icons otherwise.
     */
    private void setStatusBarStyle(boolean light) {
        statusBarLight = light;
        mainActivity.statusBarDark = light;
        StatusBarUtils.setStatusBarDarkIcon(mainActivity, light);
    }
}
