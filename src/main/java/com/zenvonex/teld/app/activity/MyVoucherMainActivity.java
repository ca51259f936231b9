/*
 * Shows the user's vouchers in three swipeable tabs (available, used, expired), each with a live
 * count in its tab label, plus a panel for binding new vouchers that slides down from the action
 * bar. onCreate builds the tabs and pager, reads an optional company from the intent, and requests
 * the three counts with request code 21. Fragment pages fetch their lists through loadVoucherList,
 * and callJsonBack and requestJsonOnError pass each reply back by request code: 11, 12 and 13 go
 * to the no-use, used and expired fragments. The panelOpen flag is shared by onClick and
 * onBackPressed and must match whether the panel is shown.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PageFragmentAdapter;
import com.zenvonex.teld.app.bean.MyVoucherNumModel;
import com.zenvonex.teld.app.fragment.VoucherHaveUsedFragment;
import com.zenvonex.teld.app.fragment.VoucherNoUseFrament;
import com.zenvonex.teld.app.fragment.VoucherTimeGoneFragement;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代金券主界面
 */
public class MyVoucherMainActivity extends ActionBarActivity implements
        View.OnClickListener {

    /**
     * Tab labels; their text is always rebuilt by the three set...Count methods in the form
     * label(count).
     */
    TextView availableText, usedText, expiredText;

    Button bindButton;
    ViewPager viewPager;
    /**
     * Coloured bars under the tabs; indicator1 belongs to the first tab and gets the theme colour
     * at startup.
     */
    ImageView indicator1, indicator2, indicator3;

    /**
     * Page order 0, 1, 2 matches the tab indices passed to MyVoucherTabClickListener and the 11,
     * 12, 13 request codes.
     */
    private List<Fragment> fragments;
    private VoucherNoUseFrament noUseFragment;
    private VoucherHaveUsedFragment haveUsedFragment;
    private VoucherTimeGoneFragement timeGoneFragment;

    /**
     * Resolved once in onCreate before applyThemeColor runs, so applyThemeColor must not be called
     * earlier.
     */
    private int selectedColor, unselectedColor;
    String companyName;

    LinearLayout slidePanel;

    RelativeLayout overlayPanel;

    /**
     * Sent as itemNumPerPage on each list request, so every page asks for up to 20 vouchers.
     */
    private final String pageSize = "20";
    /**
     * True while the bind panel is open; onClick and onBackPressed flip it before starting the
     * matching animations.
     */
    boolean panelOpen = false;
    /**
     * Empty means the user's own vouchers; a non-empty value switches loadVoucherList to the
     * company endpoint and adds companyUserID.
     */
    String companyId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fm_mycouponmain);

        uMengNoFragmentFlag = false;

        setAnimProsgressFlag(false);
        setAnimLoadingFlag(true);
        // Offsets the loading animation 106 dp from the left, converted to pixels for the current
        // screen density.
        setAnimMagin(DensityUtil.dip2px(106.0F), 0, 0, 0);

        teldBaseLayout.showLoading();
        availableText = (TextView) this.findViewById(R.id.dd_red_text_nouse);
        usedText = (TextView) this.findViewById(R.id.dd_red_text_expired);
        expiredText = (TextView) this.findViewById(R.id.dd_red_text_timesout);

        indicator1 = (ImageView) this.findViewById(R.id.dd_red_image1);
        indicator2 = (ImageView) this.findViewById(R.id.dd_red_image2);
        indicator3 = (ImageView) this.findViewById(R.id.dd_red_image3);

        bindButton = (Button) findViewById(R.id.rightbtn);
        bindButton.setOnClickListener(this);
        // The right action bar button opens and closes the bind panel (see onClick) and is
        // labelled "绑定".
        bindButton.setVisibility(View.VISIBLE);
        bindButton.setText("绑定");

        /**
         * 初始化主题颜色
         */
        selectedColor = this.getBaseContext().getResources()
                .getColor(R.color.settings_sel);
        unselectedColor = this.getBaseContext().getResources()
                .getColor(R.color.text_tip);

        // Colours only the first tab at startup, since page 0 is shown by default.
        applyThemeColor(availableText, indicator1);

        findViewById(R.id.rightbtn).setOnClickListener(this);
        /**
         * Tab按钮的点击监听器
         */
        availableText.setOnClickListener(new MyVoucherTabClickListener(this, 0));
        usedText.setOnClickListener(new MyVoucherTabClickListener(this, 1));
        expiredText.setOnClickListener(new MyVoucherTabClickListener(this, 2));

        // Placeholder counts shown until request 21 returns; if it fails they stay at (0).
        availableText.setText("可使用(0)");
        usedText.setText("已使用(0)");
        expiredText.setText("已过期(0)");

        /**
         * Fragment_use,Fragment_nouse,Fragment_timeout的初始化
         */
        viewPager = (ViewPager) findViewById(R.id.dd_red_viewPager);
        fragments = new ArrayList<Fragment>();
        noUseFragment = new VoucherNoUseFrament();
        haveUsedFragment = new VoucherHaveUsedFragment();
        timeGoneFragment = new VoucherTimeGoneFragement();

        fragments.add(noUseFragment);
        fragments.add(haveUsedFragment);
        fragments.add(timeGoneFragment);
        viewPager.setAdapter(new PageFragmentAdapter(this
                .getSupportFragmentManager(), fragments));

        // 设置默认Fragment
        viewPager.setCurrentItem(0);
        // 设置预加载Fragment数量
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new MyVoucherPageChangeListener(this));

        slidePanel = (LinearLayout) findViewById(R.id.panel_voucher);
        overlayPanel = (RelativeLayout) findViewById(R.id.panel_overlay);
        Button addButton = (Button) findViewById(R.id.btn_hide_panel);
        addButton.setOnClickListener(new MyVoucherToggleClickListener(this));
        // Runs MyVoucherHideViewsRunnable on the main thread 200 ms after onCreate, once the first
        // layout pass has had time to finish.
        new Handler().postDelayed(new MyVoucherHideViewsRunnable(this), 200);

        // With no extras the screen is the user's own voucher list with the default title; with
        // extras it is tied to a company and the action bar turns green.
        if (getIntent().getExtras() == null) {
            CommonUtils.setTitleBar(this, "我的代金劵");
        } else {
            // A missing companyID maps to "" rather than null, so the later string checks and the
            // count URL never see null.
            if (getIntent().getExtras().getString("companyID") == null) {
                companyId = "";
            } else {
                companyId = getIntent().getExtras().getString("companyID");
            }
            companyName = getIntent().getExtras().getString("companyName");
            this.findViewById(R.id.actionbar_layout)
                    .setBackgroundResource(R.color.btn_green_normal);
        }
        /**
         * 绑定代金券
         */
        TextView onlineVoucherButton = (TextView) findViewById(R.id.btn_online_voucher);
        TextView offlineVoucherButton = (TextView) findViewById(R.id.btn_offline_voucher);
        onlineVoucherButton.setOnClickListener(new MyVoucherAddListener(this));
        offlineVoucherButton.setOnClickListener(new MyVoucherAddCouponClickListener(this));
        skinConfig();
        setAnimProsgressFlag(false);
        // Both loading flags are cleared just before the count request, so that request runs with
        // them off.
        setAnimLoadingFlag(false);
        /**
         * 获取各类代金券数量
         */
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
        // companyID is always appended, even when empty, e.g.
        // "GetVoucherCountByType/AccountV3?companyID=" for a user with no company.
        webHelper.setModule("GetVoucherCountByType/AccountV3?companyID=" + companyId);
        webHelper.setNeedSIDFlag(1);
        webHelper.setMethod(WebHelper.WebMethod.GET);
        // Code 21 routes the reply to the count branch of callJsonBack.
        connWebService(webHelper, null, 21);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Counts arrive as strings from the server model and are put into the label unchanged, e.g.
     * "5" gives "可使用(5)".
     */
    public final void setAvailableCount(String availableCount) {
        availableText.setText("可使用(" + availableCount + ")");
    }

    public final void setUsedCount(String usedCount) {
        usedText.setText("已使用(" + usedCount + ")");
    }

    public final void setExpiredCount(String expiredCount) {
        expiredText.setText("已过期(" + expiredCount + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightbtn:
                if (panelOpen) {
                    // 执行关闭
                    panelOpen = false;
                    // Slide-up and fade-out run together, each for 300 ms, so the panel and
                    // overlay disappear in step.
                    slideOut(slidePanel);
                    fadeOut(overlayPanel);
                } else {
                    panelOpen = true;
                    animIn(slidePanel);
                    animAlphaIn(overlayPanel);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first; only a second press leaves the screen with the
        // right-push transition.
        if (panelOpen) {
            panelOpen = false;
            slideOut(slidePanel);
            fadeOut(overlayPanel);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
            finish();
        }
    }

    public void animIn(View vv) {
        AnimationSet setDownAni = new AnimationSet(true);
        // Moves the view from one full own height above its place (-1) down to its place (0) over
        // 300 ms; fill-after holds the end position.
        TranslateAnimation dowmTran = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        dowmTran.setAnimationListener(new MyVoucherShowAnimationListener(this, vv));
        dowmTran.setDuration(300);
        setDownAni.addAnimation(dowmTran);
        setDownAni.setFillAfter(true);
        vv.startAnimation(setDownAni);// 执行动画
    }

    public void animAlphaIn(View vv) {
        AnimationSet setAni = new AnimationSet(true);
        // Fades the overlay from clear to half opacity, dimming the content under the panel.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.5f);
        alphaAnimation
                .setAnimationListener(new MyVoucherFadeInAnimationListener(this, vv));
        alphaAnimation.setDuration(300);
        setAni.addAnimation(alphaAnimation);
        setAni.setFillAfter(true);
        vv.startAnimation(setAni);// 执行动画
    }

    void slideOut(final View v) {
        AnimationSet setDownAni = new AnimationSet(true);
        // The reverse of animIn: moves from its place (0) to one own height above (-1), which
        // hides it under the top edge.
        TranslateAnimation dowmTran = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f);
        dowmTran.setAnimationListener(new MyVoucherHideAnimationListener(this, v));
        dowmTran.setDuration(300);
        setDownAni.addAnimation(dowmTran);
        setDownAni.setFillAfter(true);
        v.startAnimation(setDownAni);// 执行动画
    }

    void fadeOut(View v) {
        AnimationSet setAni = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0f);
        alphaAnimation
                .setAnimationListener(new MyVoucherFadeOutAnimationListener(this, v));
        alphaAnimation.setDuration(300);
        setAni.addAnimation(alphaAnimation);
        setAni.setFillAfter(true);
        v.startAnimation(setAni);// 执行动画
    }

    @Override
    public void configActionBar() {
        // Defers the action bar layout work by 100 ms through MyVoucherLayoutRunnable instead of
        // running it at once.
        new Handler().postDelayed(new MyVoucherLayoutRunnable(this), 100);
    }

    @Override
    public void skinConfig() {
        CommonUtils.applyButtonTextColor(MyVoucherMainActivity.this, bindButton);
        // Set after applyButtonTextColor, so this colour state list is the text colour that stays.
        bindButton.setTextColor(getResources().getColorStateList(
                R.color.text_color_on_actionbar));
    }

    /**
     * cardType picks the voucher category, what becomes the request code for routing the reply,
     * resumeFlag drives the loading animation, and pageIndex is sent as pageNum.
     */
    public final void loadVoucherList(String cardType, int what,
                                      boolean resumeFlag, int pageIndex) {
        setAnimProsgressFlag(false);
        setAnimLoadingFlag(resumeFlag);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
        // The company endpoint is used only when companyId is non-empty; the same test below adds
        // companyUserID so the endpoint and its parameter always go together.
        if (companyId != null && !"".equals(companyId)) {
            webHelper.setModule("GetCompanyVoucherList/AccountV2");
        } else {
            webHelper.setModule("GetVoucherList/AccountV2");
        }
        webHelper.setNeedSIDFlag(1);
        webHelper.setMethod(WebHelper.WebMethod.GET);
        final List<WebParam> paramsList = new ArrayList<WebParam>();
        paramsList.add(new WebParam("cardType", cardType));
        paramsList
                .add(new WebParam("pageNum", new StringBuilder(String.valueOf(pageIndex)).toString()));
        paramsList.add(new WebParam("itemNumPerPage", pageSize));
        if (companyId != null && !"".equals(companyId)) {
            paramsList.add(new WebParam("companyUserID", companyId));
        }
        connWebService(webHelper, paramsList, what);

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void callJsonBack(String data, int requestCode) {
        // Routes by request code: 11, 12 and 13 pass the raw JSON to a fragment, and 21 updates
        // the three tab counts.
        switch (requestCode) {
            case 11:
                noUseFragment.handleResponse(data);
                break;
            case 21:
                BaseBean baseBean = CommonUtils.parseBaseBean(data);
                // State "1" means success; the data field is then parsed into the three counts,
                // otherwise the server's error message is shown as a toast.
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    MyVoucherNumModel couponNumModel = new MyVoucherNumModel();
                    couponNumModel = JSONObject.parseObject(baseBean.getData(),
                            MyVoucherNumModel.class);
                    setAvailableCount(couponNumModel.getAvailableNum());
                    setUsedCount(couponNumModel.getUsedNum());
                    setExpiredCount(couponNumModel.getOutOfDateNum());
                } else {
                    DensityUtil.showToast(this, baseBean.getErrmsg(), 0);
                }

                break;
            case 12:
                haveUsedFragment.handleResponse(data);
                break;
            case 13:
                timeGoneFragment.handleResponse(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestJsonOnError(int requestCode, WebListAsset asset) {
        super.requestJsonOnError(requestCode, asset);
        // Each list fragment gets an empty string on failure, so its handler still runs; code 21
        // has no branch here.
        switch (requestCode) {
            case 11:
                noUseFragment.handleResponse("");
                break;
            case 12:
                haveUsedFragment.handleResponse("");
                break;
            case 13:
                timeGoneFragment.handleResponse("");
                break;
        }
    }

    final void applyThemeColor(TextView textView, ImageView imageView) {
        // Skin 1 gives the selected colour and any other skin the unselected one, to both the text
        // and its bar.
        if (AppState.skinType == 1) {
            textView.setTextColor(selectedColor);
            imageView.setBackgroundColor(selectedColor);
        } else {
            textView.setTextColor(unselectedColor);
            imageView.setBackgroundColor(unselectedColor);
        }
    }

}
