/*
 * Shows the coupons for an order in two swipeable pages, usable and unusable, each a fragment that
 * is handed this activity. Intent extras supply the company, terminal, order, voucher and coupon
 * ids, and the coupon extra picks the page shown first. requestCoupons sends a coupon query whose
 * request id comes back in callJsonBack, where 11 goes to the unusable fragment and 12 to the
 * usable one, clearing that page's loading flag. Tab titles carry counts set through
 * setUsableCount and setUnusableCount.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PageFragmentAdapter;
import com.zenvonex.teld.app.fragment.ChoiceCouponNoUsableFragment;
import com.zenvonex.teld.app.fragment.ChoiceCouponUsableFragment;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCouponsMainActivity extends ActionBarActivity {
	public String companyId = "", couponsId = "";
	private String terminalCode, orderId, voucherId;
	private int couponType;
	TextView usableTabView, unusableTabView;
	ImageView usableIndicator, unusableIndicator;
	ViewPager couponPager;
	private List<Fragment> fragments;
	private ChoiceCouponUsableFragment usableFragment;
	private ChoiceCouponNoUsableFragment unusableFragment;
	/**
	 * When true, the next back press is swallowed and the flag reset to false.
	 */
	private boolean suppressBack = false;

	/**
	 * Paging and loading state held here for the fragments; callJsonBack clears the loading flag
	 * of the page a reply belongs to.
	 */
	public boolean dataLoaded = false;
	public boolean dataRequested = false;
	public int pageIndex = 0, pageCount = 0;
	public boolean unusableLoading = false, usableLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_coupons_main);
		this.uMengNoFragmentFlag = false;
		super.setAnimMagin(DensityUtil.dip2px(91.0F), 0, 0, 0);
		super.setAnimProsgressFlag(false);
		super.setAnimLoadingFlag(true);
		teldBaseLayout.showLoading();
		CommonUtils.setTitleBar(this, "选择优惠券");
		companyId = getIntent().getExtras().getString("companyId");
		terminalCode = getIntent().getExtras().getString("terminalCode");
		couponsId = getIntent().getExtras().getString("couponsId");
		voucherId = getIntent().getExtras().getString("voucherId");
		// Besides choosing the first page, this value decides which tab skinConfig highlights.
		couponType = getIntent().getExtras().getInt("coupon");// 0为可用，1为不可用
		orderId = getIntent().getExtras().getString("orderId");

		usableTabView = ((TextView) findViewById(R.id.coupons_usable));
		unusableTabView = ((TextView) findViewById(R.id.coupons_unusable));
		usableIndicator = ((ImageView) findViewById(R.id.coupons_usable_indicator));
		unusableIndicator = ((ImageView) findViewById(R.id.coupons_not_usable_indicator));

		usableTabView.setOnClickListener(new CouponsTabClickListener(this, 0));
		unusableTabView.setOnClickListener(new CouponsTabClickListener(this, 1));

		couponPager = ((ViewPager) findViewById(R.id.coupons_pager));

		fragments = new ArrayList<Fragment>();
		// List order fixes the page indexes: usable is page 0 and unusable page 1, matching the
		// tab listeners' 0 and 1.
		unusableFragment = new ChoiceCouponNoUsableFragment(this);
		usableFragment = new ChoiceCouponUsableFragment(this);
		fragments.add(usableFragment);
		fragments.add(unusableFragment);
		couponPager
				.setAdapter(new PageFragmentAdapter(this
						.getSupportFragmentManager(), fragments));
		couponPager.setCurrentItem(couponType);
		// A limit of 3 exceeds the two pages, so neither fragment is dropped when swiping.
		couponPager.setOffscreenPageLimit(3);
		couponPager.setOnPageChangeListener(new CouponsPageChangeListener(this, (byte) 0));// 滑动态orViewPage切换
		// Called last because it uses the tab views bound above.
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

	public final void setUsableCount(String count) {
		usableTabView.setText("可用优惠劵(" + count + ")");
	}

	public final void setUnusableCount(String count) {
		unusableTabView.setText("不可用优惠劵(" + count + ")");
	}

	@Override
	public void onBackPressed() {
		if (suppressBack) {
			suppressBack = false;
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.nothing, R.anim.top_out);
			finish();
		}
	}

	@Override
	public void configActionBar() {

	}

	@Override
	public void skinConfig() {
		// Highlights only the tab chosen by couponType; skinType 1 uses one blue, any other value
		// the other.
		if (couponType == 0) {// 可用
			unusableTabView.setTextColor(getBaseContext().getResources()
					.getColor(R.color.textcolor_gray));
			unusableIndicator.setVisibility(View.INVISIBLE);
			usableIndicator.setVisibility(View.VISIBLE);
			if (AppState.skinType == 1) {
				usableIndicator.setBackgroundColor(getBaseContext()
						.getResources().getColor(R.color.common_blue));
				usableTabView.setTextColor(getBaseContext().getResources()
						.getColor(R.color.common_blue));
			} else {
				usableIndicator.setBackgroundColor(getBaseContext()
						.getResources().getColor(R.color.common_blue_teld));
				usableTabView.setTextColor(getBaseContext().getResources()
						.getColor(R.color.common_blue_teld));
			}
		} else {
			usableTabView.setTextColor(getBaseContext().getResources()
					.getColor(R.color.textcolor_gray));
			usableIndicator.setVisibility(View.INVISIBLE);
			unusableIndicator.setVisibility(View.VISIBLE);
			if (AppState.skinType == 1) {
				unusableIndicator.setBackgroundColor(getBaseContext()
						.getResources().getColor(R.color.common_blue));
				unusableTabView.setTextColor(getBaseContext().getResources()
						.getColor(R.color.common_blue));
			} else {
				unusableIndicator.setBackgroundColor(getBaseContext()
						.getResources().getColor(R.color.common_blue_teld));
				unusableTabView.setTextColor(getBaseContext().getResources()
						.getColor(R.color.common_blue_teld));
			}
		}
	}

	public final void requestCoupons(String type, int exCode) {
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		WebHelper web = new WebHelper();
		web.setServiceIp("https://baseapi.evcharge.example/api/");
		web.setModule("GetCouponForVoucher/AccountV2");
		web.setMethod(WebMethod.GET);
		web.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("companyId", companyId));
		params.add(new WebParam("terminalCode", terminalCode));
		params.add(new WebParam("orderId", orderId));
		params.add(new WebParam("cardsId", voucherId));
		params.add(new WebParam("type", type));
		params.add(new WebParam("plateform","app"));
		// exCode returns as the id in callJsonBack; only 11 and 12 reach a fragment, other values
		// are dropped.
		this.connWebService(web, params, exCode);
	}

	@Override
	public void requestJsonOnSucceed(String strJsonBack, int id) {
		this.callJsonBack(strJsonBack,id);
	}

	@Override
	public void callJsonBack(String strJsonBack, int id) {
		switch (id) {
		case 11:
			unusableLoading = false;
			unusableFragment.handleCouponResponse(strJsonBack);
			break;
		case 12:
			usableLoading = false;
			usableFragment.handleCouponResponse(strJsonBack);
			break;
		default:
			break;
		}
	}
}
