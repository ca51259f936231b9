/*
 * Shows a two-page coupon chooser, with usable coupons on the first page and unusable ones on the
 * second, filled from extras the caller puts in the launching intent. onCreate copies those extras
 * into fields, wires the tab labels and the sort button to listener objects, and puts both
 * fragments in a ViewPager opened on the tab named by the coupon extra. requestCoupons sends a GET
 * request built from the stored companyId, terminalCode, orderId and couponId plus a type.
 * callJsonBack routes each response to a fragment by its request id and clears that page's loading
 * flag. The fragments receive the activity in their constructors, and the public fields and
 * methods give them shared state to work with.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PageFragmentAdapter;
import com.zenvonex.teld.app.bean.UseCoupon;
import com.zenvonex.teld.app.fragment.ChoiceVolumeNoUsableFragment;
import com.zenvonex.teld.app.fragment.ChoiceVolumeUsableFragment;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择代金券页面： fragment :可用 不可用 第三方平台：友盟统计
 */
public class ChoiceVolumeMainActivity extends ActionBarActivity {

	public String cardId;
	TextView usableTabView;
	TextView noUsableTabView;
	ImageView usableTabIndicator;
	ImageView noUsableTabIndicator;
	ViewPager pager;
	private List<Fragment> fragments;
	private ChoiceVolumeNoUsableFragment noUsableFragment;
	ChoiceVolumeUsableFragment usableFragment;
	private String terminalCode;
	private int initialTab;
	/**
	 * While true, the next back press only clears this flag and does not close the screen.
	 */
	private boolean backPressedFlag = false;
	public String companyId = "";
	private String couponId = "";
	private String orderId = "";
	boolean sortingEnabled = false;
	public ArrayList<UseCoupon> couponsList = new ArrayList<UseCoupon>();

	/**
	 * Load and in-flight flags for each page; callJsonBack clears the matching loading flag when a
	 * response arrives.
	 */
	public boolean isUsableLoaded = false;
	public boolean isNoUsableLoaded = false;

	public int currentTabPosition = 0;
	public int tabCount = 0;
	public boolean noUsableLoading = false;
	public boolean usableLoading = false;
	Button sortButton;

	/**
	 * ****************************************** 1.得到intent传值 2.绑定页面按钮与事件 3.为viewPager绑定可用和不可用两个fragment
	 * ******************************************
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uMengNoFragmentFlag = false;
		setContentView(R.layout.choice_volume_fragment);
		setAnimMagin(DensityUtil.dip2px(91.0F), 0, 0, 0);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		teldBaseLayout.showLoading();

		CommonUtils.setTitleBar(this, "使用代金券");

		Bundle bundle = getIntent().getExtras();
		companyId = bundle.getString("companyId");
		terminalCode = bundle.getString("terminalCode");
		cardId = bundle.getString("cardID");
		orderId = bundle.getString("orderId");
		// Only couponId has a default, so it becomes an empty string when absent, while the other
		// string extras may be null.
		couponId = bundle.getString("couponId", "");
		// The tab to open on: 0 is the usable page and 1 the unusable page, matching the order in
		// which the fragments are added below.
		initialTab = bundle.getInt("coupon");
		
		// The passed list replaces the empty list the field starts with, and it is null when the
		// extra is absent.
		couponsList = (ArrayList<UseCoupon>) bundle.getSerializable("couponslist");

		usableTabView = (TextView) this.findViewById(R.id.choice_volume_usable_tab_view);
		noUsableTabView = (TextView) this.findViewById(R.id.choice_volume_no_usable_tab_view);
		usableTabIndicator = (ImageView) this.findViewById(R.id.choice_volume_usable_tab_indicator);
		noUsableTabIndicator = (ImageView) this.findViewById(R.id.choice_volume_no_usable_tab_indicator);
		// The integer given to each tab listener is that tab's page index in the pager.
		usableTabView.setOnClickListener(new VolumeTabClickListener(this, 0));
		noUsableTabView.setOnClickListener(new VolumeTabClickListener(this, 1));

		sortButton = (Button) findViewById(R.id.btn_order_sort);
		sortButton.setOnClickListener(new VolumeSortToggleListener(this));

		pager = (ViewPager) this.findViewById(R.id.voucher_pager);
		fragments = new ArrayList<Fragment>();
		noUsableFragment = new ChoiceVolumeNoUsableFragment(this);
		usableFragment = new ChoiceVolumeUsableFragment(this);
		// Adding the usable fragment first makes page 0 the usable page and page 1 the unusable
		// page.
		fragments.add(usableFragment);
		fragments.add(noUsableFragment);
		PageFragmentAdapter mAdapter = new PageFragmentAdapter(
				getSupportFragmentManager(), fragments);
		pager.setAdapter(mAdapter);
		pager.setCurrentItem(initialTab);
		// With only two pages, a limit of 3 keeps both fragments attached whichever page is
		// showing.
		pager.setOffscreenPageLimit(3);
		pager.setOnPageChangeListener(new VolumePageChangeListener(this, (byte) 0));

		skinConfig();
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

	public final void showSortButton() {
		this.sortButton.setVisibility(View.VISIBLE);
		this.sortButton.setText("消费排序");
	}

	@Override
	public void onBackPressed() {
		// A set flag uses up one back press and resets; otherwise the screen closes with the
		// push-up animation.
		if (backPressedFlag) {
			backPressedFlag = false;
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.pushup_out, R.anim.pushup_in);
			finish();
		}
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
		// Highlighting follows initialTab, not the page currently shown. The chosen tab gets a
		// visible indicator, drawn blue along with its text for skin type 1 and orange for any
		// other skin, while the other tab's text turns gray and its indicator is hidden.
		if (initialTab == 0) {
			noUsableTabView.setTextColor(getBaseContext().getResources().getColor(R.color.text_gray));
			noUsableTabIndicator.setVisibility(View.INVISIBLE);
			usableTabIndicator.setVisibility(View.VISIBLE);
			if(AppState.skinType == 1){
				usableTabIndicator.setBackgroundColor(getBaseContext().getResources().getColor(
						R.color.bg_blue));
				usableTabView.setTextColor(getBaseContext().getResources().getColor(
						R.color.bg_blue));
			}else{
				usableTabIndicator.setBackgroundColor(getBaseContext().getResources().getColor(
						R.color.bg_orange));
				usableTabView.setTextColor(getBaseContext().getResources().getColor(
						R.color.bg_orange));
			}
		} else {
			usableTabView.setTextColor(getBaseContext().getResources().getColor(R.color.text_gray));
			usableTabIndicator.setVisibility(View.INVISIBLE);
			noUsableTabIndicator.setVisibility(View.VISIBLE);
			
			if(AppState.skinType == 1){
				noUsableTabIndicator.setBackgroundColor(getBaseContext().getResources().getColor(
						R.color.bg_blue));
				noUsableTabView.setTextColor(getBaseContext().getResources().getColor(
						R.color.bg_blue));
			}else{
				noUsableTabIndicator.setBackgroundColor(getBaseContext().getResources().getColor(
						R.color.bg_orange));
				noUsableTabView.setTextColor(getBaseContext().getResources().getColor(
						R.color.bg_orange));
			}
		}
	}

	/**
	 * Each call builds a fresh request; only type and flag vary between calls, and the other
	 * parameters come from the extras stored in onCreate.
	 */
	public final void requestCoupons(String type, int flag) {
		this.setAnimProsgressFlag(false);
		this.setAnimLoadingFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.vendor.example/api/");
		webHelper.setModule("GetVoucherForCoupon/AccountV2");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("companyId", this.companyId));
		params.add(new WebParam("terminalCode", this.terminalCode));
		params.add(new WebParam("orderId", this.orderId));
		params.add(new WebParam("couponId", this.couponId));
		params.add(new WebParam("type", type));
		params.add(new WebParam("plateform", "app"));
		// The flag goes to connWebService together with the request and its parameters.
		connWebService(webHelper, params, flag);
	}

	public final void refreshUsableTitle(String count) {
		// For example, a count of "3" appends (3) to the usable tab's label.
		this.usableTabView.setText("可用代金劵(" + count + ")");
	}

	public final void refreshNoUsableTitle(String count) {
		this.noUsableTabView.setText("不可用代金劵(" + count + ")");
	}

	@Override
	public void requestJsonOnSucceed(String jsonStr, int intentId) {
		// Successful responses go straight to callJsonBack.
		callJsonBack(jsonStr, intentId);
	}

	@Override
	public void callJsonBack(String jsonStr, int intentId) {
		// Id 11 feeds the unusable page and 12 the usable page; any other id is ignored. Each
		// branch clears that page's loading flag before handing over the JSON.
		switch (intentId) {
		case 11:
			noUsableLoading = false;
			noUsableFragment.handleVolumeResponse(jsonStr);
			break;
		case 12:
			usableLoading = false;
			usableFragment.handleVolumeResponse(jsonStr);
			break;
		}
	}
}
