/*
 * Shows the user's coupons on three tabs (available, used, expired), each backed by one fragment
 * in a ViewPager. onCreate builds the tabs and pager, then sends one GET request with tag 21 for
 * the per-type counts that label the tabs. loadCoupons sends a paged GET for one coupon type under
 * a callback tag the caller picks. callJsonBack routes replies by tag: 11, 12 and 13 go to the
 * three fragments and 21 to the count labels. requestJsonOnError sends the fragment tags an empty
 * string through the same entry points.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PageFragmentAdapter;
import com.zenvonex.teld.app.bean.MyCouponsNumModel;
import com.zenvonex.teld.app.fragment.CouponsHaveUsedFragment;
import com.zenvonex.teld.app.fragment.CouponsNoUseFrament;
import com.zenvonex.teld.app.fragment.CouponsTimeGoneFragement;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsMainActivity extends ActionBarActivity {
    private int selectedColor;
    private int unselectedColor;
    TextView tabAvailable;
    TextView tabUsed;
    TextView tabExpired;
    ImageView indicatorAvailable;
    ImageView indicatorUsed;
    ImageView indicatorExpired;
    ViewPager viewPager;

    private List<Fragment> fragments;
    private CouponsNoUseFrament noUseFragment;
    private CouponsHaveUsedFragment haveUsedFragment;
    private CouponsTimeGoneFragement timeGoneFragment;

    String companyName;
    /**
     * Page size sent as itemNumPerPage on every list request; it is kept as a string because
     * WebParam takes string values.
     */
    private final String _itemsPerPage = "20";

    /**
     * While true, a single back press only clears this flag and the activity stays open.
     */
    private boolean backPending = false;

    /**
     * Starts empty and is replaced by the "companyID" extra when the activity is opened with
     * extras; it feeds both the count URL and the list requests.
     */
    private String companyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupons_main);

        uMengNoFragmentFlag = false;

        this.setAnimProsgressFlag(true);
        this.setAnimLoadingFlag(true);
        // The loading view is shown before the views are bound, so it covers the screen while the
        // tabs and pager are built.
        this.teldBaseLayout.showLoading();
        this.setAnimMagin(DensityUtil.dpToPx(106F), 0, 0, 0);

        this.tabAvailable = (TextView) this.findViewById(R.id.tab_un_use_coupons);
        this.tabUsed = (TextView) this.findViewById(R.id.tab_have_used_coupons);
        this.tabExpired = (TextView) this.findViewById(R.id.tab_time_gone_coupons);
        this.indicatorAvailable = (ImageView) this.findViewById(R.id.indicator_for_un_use);
        this.indicatorUsed = (ImageView) this.findViewById(R.id.indicator_for_have_used);
        this.indicatorExpired = (ImageView) this.findViewById(R.id.indicator_for_time_gone);
        // Both colours are read once here; highlightTab later picks between them based on the skin
        // type.
        this.selectedColor = getBaseContext().getResources().getColor(R.color.skin1);
        this.unselectedColor = getBaseContext().getResources().getColor(R.color.skin2);
        // The pager opens on page 0, so the first tab is highlighted to match it.
        this.highlightTab(this.tabAvailable, this.indicatorAvailable);
        // Each tab's index (0, 1, 2) must match the order in which the fragments are added to the
        // list below, or a tab would open the wrong page.
        this.tabAvailable.setOnClickListener(new CouponTabClickListener(this,0));
        this.tabUsed.setOnClickListener(new CouponTabClickListener(this,1));
        this.tabExpired.setOnClickListener(new CouponTabClickListener(this,2));

        this.viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        this.fragments = new ArrayList<Fragment>();
        this.noUseFragment = new CouponsNoUseFrament();
        this.haveUsedFragment = new CouponsHaveUsedFragment();
        this.timeGoneFragment = new CouponsTimeGoneFragement();
        this.fragments.add(noUseFragment);
        this.fragments.add(haveUsedFragment);
        this.fragments.add(timeGoneFragment);
        this.viewPager.setAdapter(new PageFragmentAdapter(
                getSupportFragmentManager(), fragments));

        this.viewPager.setCurrentItem(0);

        // The offscreen limit equals the page count (3), so the pager keeps every fragment alive
        // and switching tabs does not recreate them.
        this.viewPager.setOffscreenPageLimit(this.fragments
                .size());
        this.viewPager.setOnPageChangeListener(new CouponPageChangeListener(this));


        Bundle bundle = getIntent().getExtras();
        // Extras mean the screen was opened for a particular company, and only the title
        // background changes. Without extras the plain title is set instead.
        if (bundle != null) {
            companyId = bundle.getString("companyID");
            companyName = bundle.getString("companyName");
            findViewById(R.id.relative_title).setBackgroundResource(R.color.bgcolor_topfoot);
        } else {
            CommonUtils.setTitleBar(this, "我的优惠券");
        }

        this.skinConfig();


        // Both animation flags are cleared before the count request. loadCoupons sets the same
        // flags again on each list request.
        setAnimProsgressFlag(false);
        setAnimLoadingFlag(false);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
        // The company filter is added to the module path as a query string, not as a WebParam.
        webHelper.setModule("GetCouponCountByType/AccountV3" + "?companyID=" + this.companyId);
        webHelper.setNeedSIDFlag(1);
        webHelper.setMethod(WebHelper.WebMethod.GET);
        // Tag 21 sends the reply to the count branch of callJsonBack.
        this.connWebService(webHelper, null, 21);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The count is used as given. For example, "5" turns the label into "可使用(5)".
     */
    public final void showAvailableCount(String count) {
        this.tabAvailable.setText("可使用(" + count + ")");
    }

    public final void showUsedCount(String count) {
        this.tabUsed.setText("已使用(" + count + ")");
    }

    public final void showExpiredCount(String count) {
        this.tabExpired.setText("已过期(" + count + ")");
    }

    @Override
    public void onBackPressed() {
        if (this.backPending) {
            this.backPending = false;
        } else {
            super.onBackPressed();
            // The left-to-right transition is set right after super.onBackPressed, before finish,
            // so it replaces the default exit animation.
            overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);

            this.finish();
        }
    }

    @Override
    public void configActionBar() {
        // Posting with a 100 ms delay runs MaxWidthRunnable on this thread's looper after the
        // current layout pass instead of right away.
        new Handler().postDelayed(new MaxWidthRunnable(this), 100);
    }

    @Override
    public void skinConfig() {
    }

    /**
     * For example, loadCoupons(type, 11, true, 2) asks for page "2" with 20 items for this
     * company, and the reply goes to the available-coupons fragment. anim sets whether the loading
     * animation shows for this request.
     */
    public final void loadCoupons(String couponType, int callBackTag, boolean anim, int page) {
        this.setAnimProsgressFlag(false);
        this.setAnimLoadingFlag(anim);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
        webHelper.setModule("GetCustCoupon/AccountV2");
        webHelper.setNeedSIDFlag(1);
        webHelper.setMethod(WebHelper.WebMethod.GET);
        List<WebParam> webParams = new ArrayList<WebParam>();
        webParams.add(new WebParam("couponType", couponType));
        webParams.add(new WebParam("companyId", companyId));
        webParams.add(new WebParam("itemNumPerPage", _itemsPerPage));
        webParams.add(new WebParam("pageNum", page + ""));

        this.connWebService(webHelper, webParams, callBackTag);
    }

    // Request codes 11-13 deliver the coupon lists, 21 delivers the coupon counts
    @Override
    public void callJsonBack(String data, int requestCode) {
        BaseBean bean;
        switch (requestCode) {
            case 11:
                this.noUseFragment.handleResponse(data);
                break;
            case 12:
                this.haveUsedFragment.handleResponse(data);
                break;
            case 13:
                this.timeGoneFragment.onDataLoaded(data);
                break;
            case 21:
                bean = CommonUtils.parseBaseBean(data);
                // A state of "1" marks success, and only then is the data payload parsed.
                // Otherwise the server's errmsg is shown as a toast and the labels stay as they
                // are.
                if (CommonUtils.isSameText(bean.getState(),"1")) {
                    MyCouponsNumModel dataNum = new MyCouponsNumModel();
                    // The object created on the line above is replaced here by the parsed result.
                    dataNum = JSONObject.parseObject(bean.getData(), MyCouponsNumModel.class);
                    this.showAvailableCount(dataNum.getAvailableNum());
                    this.showUsedCount(dataNum.getUsedNum());
                    this.showExpiredCount(dataNum.getOutOfDateNum());
                } else {
                    DensityUtil.showToast(this, bean.getErrmsg(), 0);
                }
                break;
        }
    }

    @Override
    public void requestJsonOnError(int requestCode,
                                   WebListAsset po) {
        super.requestJsonOnError(requestCode, po);

        // Only the list tags get a failure branch, so a failed count request (21) changes no
        // labels.
        switch (requestCode) {
            case 11:
                this.noUseFragment.handleResponse("");
                break;
            case 12:
                this.haveUsedFragment.handleResponse("");
                break;
            case 13:
                this.timeGoneFragment.onDataLoaded("");
                break;
        }
    }

    final void highlightTab(TextView tab, ImageView indicator) {
        // Skin type 1 gets the skin1 colour and every other skin gets skin2. The tab text and its
        // indicator always take the same colour.
        if (AppState.skinType == 1) {
            tab.setTextColor(this.selectedColor);
            indicator.setBackgroundColor(this.selectedColor);
        } else {
            tab.setTextColor(this.unselectedColor);
            indicator.setBackgroundColor(this.unselectedColor);
        }
    }

}
