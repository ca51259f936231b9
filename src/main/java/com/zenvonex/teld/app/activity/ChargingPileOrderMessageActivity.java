/*
 * Shows a paged list of charging-pile reservation orders fetched from a web service, with a panel
 * of state tabs that slides down to filter them. Every load goes through loadOrders, which sends
 * request code 200. The reply comes back to callJsonBack, or to requestJsonOnError on failure.
 * Both adjust the shared pageNum and stop the list's refresh indicators. Pull-to-refresh,
 * load-more, tab clicks and a refresh flag returned from another activity each reset or advance
 * pageNum before calling loadOrders. The current orderState filter is kept across all of those
 * calls.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ChargePileOrderAdapter;
import com.zenvonex.teld.app.bean.ChargePileOrderMessageModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ChargingPileOrderMessageActivity extends ActionBarActivity implements
		View.OnClickListener, XListViewListener {
	private XListView listView;
	/**
	 * Total pages from the last successful reply, compared with pageNum to tell the list whether
	 * more pages exist.
	 */
	private int pageCount;
	ChargePileOrderAdapter orderAdapter;
	/**
	 * False only after onLoadMore, so that the error paths step pageNum back only for a failed
	 * load-more and never for a refresh.
	 */
	private boolean isRefreshing = true;
	private boolean initialized = false;
	/**
	 * Page to request next, starting at 1. It is reset to 1 on refresh, tab change or a returned
	 * refresh flag, and incremented by onLoadMore.
	 */
	private int pageNum = 1;
	/**
	 * Records whether the filter panel is shown, so the title-bar button alternates between
	 * sliding it in and sliding it out.
	 */
	boolean filterOpen = false;
	private Button stateTabAll;
	private Button stateTab01;
	private Button stateTab02;
	private Button stateTab03;
	private Button stateTab04;
	private Button stateTab06;
	LinearLayout filterLayout;
	RelativeLayout maskLayout;
	/**
	 * Filter sent as the orderState parameter. It is null until a tab is clicked, an empty string
	 * after the all tab, and otherwise the two-digit code of the chosen tab.
	 */
	private String orderState;
	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dpToPx(50.0F), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
	}
	/**
	 * Skin 1 and skin 2 differ only in the refresh animation and the tab background selector, and
	 * any other skin type keeps the layout's defaults. It dereferences the list and the tab
	 * buttons, so it must run after onCreate has assigned them.
	 */
	@Override
	public void skinConfig() {
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.skin1_anim);
			stateTabAll.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTabAll.setBackgroundResource(R.drawable.widget_bt_other_selector);
			stateTab01.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab01.setBackgroundResource(R.drawable.widget_bt_other_selector);
			stateTab02.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab02.setBackgroundResource(R.drawable.widget_bt_other_selector);
			stateTab03.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab03.setBackgroundResource(R.drawable.widget_bt_other_selector);
			stateTab04.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab04.setBackgroundResource(R.drawable.widget_bt_other_selector);
			stateTab06.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab06.setBackgroundResource(R.drawable.widget_bt_other_selector);
			break;
		case 2:
			listView.setRefreshAnim(R.anim.skin2_anim);
			stateTabAll.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTabAll.setBackgroundResource(R.drawable.widget_bt_other_blue_selector);
			stateTab01.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab01.setBackgroundResource(R.drawable.widget_bt_other_blue_selector);
			stateTab02.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab02.setBackgroundResource(R.drawable.widget_bt_other_blue_selector);
			stateTab03.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab03.setBackgroundResource(R.drawable.widget_bt_other_blue_selector);
			stateTab04.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab04.setBackgroundResource(R.drawable.widget_bt_other_blue_selector);
			stateTab06.setTextColor(getResources().getColorStateList(R.drawable.widget_bt_font_selector));
			stateTab06.setBackgroundResource(R.drawable.widget_bt_other_blue_selector);
			break;
		default:
			break;
		}	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charging_pile_order_message_layout);
		CommonUtils.setTitleBar(this, "收到的预约");
		Button deatle = (Button) findViewById(R.id.titlebaryes);
		deatle.setVisibility(View.VISIBLE);
		deatle.setText("筛选");
		stateTabAll = (Button) findViewById(R.id.order_state_all);
		stateTabAll.setSelected(true);
		stateTab01 = (Button) findViewById(R.id.order_state_01);
		stateTab02 = (Button) findViewById(R.id.order_state_02);
		stateTab03 = (Button) findViewById(R.id.order_state_03);
		stateTab04 = (Button) findViewById(R.id.order_state_04);
		stateTab06 = (Button) findViewById(R.id.order_state_06);
		filterLayout = (LinearLayout) findViewById(R.id.orderfilter_layout);
		maskLayout = (RelativeLayout) this
				.findViewById(R.id.order_filte_mask);
		((Button) findViewById(R.id.order_mask)).setOnClickListener(
				new OrderMessageClickListener(this));
		// Posts a one-off runnable on the main thread with a delay of 200 ms (300 - 100).
		new Handler().postDelayed(new OrderMessageHideRunnable(this),
				300 - 100);
		listView = (XListView) findViewById(R.id.pile_order_list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		orderAdapter =  new ChargePileOrderAdapter(this);
		listView.setAdapter(orderAdapter);
		listView.setOnItemClickListener(new PileOrderItemClickListener(this));
		deatle.setOnClickListener(this);
		stateTabAll.setOnClickListener(this);
		stateTab01.setOnClickListener(this);
		stateTab02.setOnClickListener(this);
		stateTab03.setOnClickListener(this);
		stateTab04.setOnClickListener(this);
		stateTab06.setOnClickListener(this);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		// The loading view is shown directly here, because loadOrders below sets the loading flag
		// from its reload argument, which is false for this first load.
		teldBaseLayout.showLoading();
		loadOrders(false, this.orderState);
		initialized = true;
		// Runs last so that every tab button and the list are already assigned.
		skinConfig();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1000 with a true "refreshFlag" extra reloads, keeping the current
		// filter and restarting at page 1.
		if (data != null && requestCode == 1000) {
			Bundle bundle = data.getExtras();
			if (bundle != null && bundle.getBoolean("refreshFlag")) {
				pageNum = 1;
				loadOrders(true, this.orderState);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 加载订单并显示
	 */
	private void loadOrders(boolean reload, String orderState) {
		// reload is true for tab changes and returned refreshes, and false for the first load and
		// pull gestures. The progress flag is then set from the inherited animLoadingFlag.
		setAnimLoadingFlag(reload);
		setAnimProsgressFlag(animLoadingFlag);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.chargeservice.example/api/");
		webHelper.setModule("GetPersonalReservationsForMain/BespokeV3");
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("itemNumPerPage", "20"));
		params.add(new WebParam("pageNum", "" + pageNum));
		params.add(new WebParam("orderState", orderState));
		// Request code 200 is the value that callJsonBack and requestJsonOnError match to
		// recognise this list request.
		connWebService(webHelper, params, 200);
	}

	@Override
	public void callJsonBack(String jsonStr, int requestCode) {
		switch (requestCode) {
		case 200:
			String itemsResult = "";
			BaseBean retValue = CommonUtils.parseBaseBean(jsonStr);
			// State "1" is handled as success, and any other state takes the failure branch below.
			if (CommonUtils.isSameText(retValue.getState(), "1")) {
				listView.stopRefresh();
				listView.stopLoadMore();
				JSONObject jsonObject = JSONObject
						.parseObject(retValue.getData());
				String pageCount = jsonObject.getString("pageCount").toString();
				String currentPage = jsonObject.getString("currentPage")
						.toString();
				String itemCount = jsonObject.getString("itemCount").toString();
				// A reply for page 1 replaces the adapter's rows instead of appending, so a
				// refresh or tab change never leaves rows from the previous list.
				if (TextUtils.equals(currentPage, "1")) {
					orderAdapter.orders.clear();
				}
				itemsResult = jsonObject.getString("items").toString();

				List<ChargePileOrderMessageModel> conList = JSONObject
						.parseArray(itemsResult,
								ChargePileOrderMessageModel.class);
				orderAdapter.orders.addAll(conList);
				// An empty result turns off load-more; otherwise any earlier failure view is
				// cleared and load-more is re-enabled.
				if (orderAdapter.orders.size() == 0) {
					listView.setPullLoadEnable(false);
				} else {
					this.setAnimLoadingFailureFlag(false, null);
					listView.setPullLoadEnable(true);
				}
				orderAdapter.notifyDataSetChanged();
				this.pageCount = Integer.valueOf(pageCount);
				// For example, pageCount 3 with pageNum 3 sets the no-more-data flag, while
				// pageNum 2 clears it. Integer.valueOf above throws if pageCount is not numeric.
				if (pageNum >= this.pageCount) {
					listView.setNoMoreDataFlag(true);
				} else {
					listView.setNoMoreDataFlag(false);
				}
				// Scrolls back to the top after any first-page load.
				if (TextUtils.equals(currentPage, "1")) {
					listView.setSelection(0);
				}
			} else {
				listView.stopRefresh();
				listView.stopLoadMore();
				// A failed reply disables load-more. A failed load-more also undoes the increment
				// from onLoadMore (page 4 back to 3), and the pageNum > 1 check keeps it from
				// going below 1.
				listView.setPullLoadEnable(false);
				if (!isRefreshing && pageNum > 1) {
					pageNum--;
				}
				CommonUtils.checkResponse(this, jsonStr);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Always returns RESULT_OK with an empty intent, whatever happened on this screen.
		this.setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebaryes:
			// When the panel is open it slides up and the mask fades out; when it is closed it
			// slides down and the mask fades in.
			if(filterOpen){
				filterOpen=false;
				hideFilterPanel(filterLayout);
				fadeOutMask(maskLayout);
			}else{
				filterOpen=true;
				this.animIn(filterLayout);
				this.animAlphaIn(maskLayout);
			}
			break;
		// Each tab case follows the same steps. It marks only its own button selected, closes the
		// panel and mask, stores its filter value, restarts at page 1 and reloads with reload set
		// to true.
		case R.id.order_state_all://全部
			stateTabAll.setSelected(true);
			stateTab01.setSelected(false);
			stateTab02.setSelected(false);
			stateTab03.setSelected(false);
			stateTab04.setSelected(false);
			stateTab06.setSelected(false);
			filterOpen = false;
			hideFilterPanel(filterLayout);
			fadeOutMask(maskLayout);
			// The all tab sends an empty orderState rather than a code.
			this.orderState = "";
			pageNum =1;
			loadOrders(true, this.orderState);
			break;
		case R.id.order_state_01:
			stateTabAll.setSelected(false);
			stateTab01.setSelected(true);
			stateTab02.setSelected(false);
			stateTab03.setSelected(false);
			stateTab04.setSelected(false);
			stateTab06.setSelected(false);
			filterOpen = false;
			hideFilterPanel(filterLayout);
			fadeOutMask(maskLayout);
			this.orderState = "01";
			pageNum =1;
			loadOrders(true, this.orderState);
			break;
		case R.id.order_state_02:
			stateTabAll.setSelected(false);
			stateTab01.setSelected(false);
			stateTab02.setSelected(true);
			stateTab03.setSelected(false);
			stateTab04.setSelected(false);
			stateTab06.setSelected(false);
			filterOpen = false;
			hideFilterPanel(filterLayout);
			fadeOutMask(maskLayout);
			this.orderState = "02";
			pageNum =1;
			loadOrders(true, this.orderState);
			break;
		case R.id.order_state_03:
			stateTabAll.setSelected(false);
			stateTab01.setSelected(false);
			stateTab02.setSelected(false);
			stateTab03.setSelected(true);
			stateTab04.setSelected(false);
			stateTab06.setSelected(false);
			filterOpen = false;
			hideFilterPanel(filterLayout);
			fadeOutMask(maskLayout);
			this.orderState = "03";
			pageNum =1;
			loadOrders(true, this.orderState);
			break;
		case R.id.order_state_04:
			stateTabAll.setSelected(false);
			stateTab01.setSelected(false);
			stateTab02.setSelected(false);
			stateTab03.setSelected(false);
			stateTab04.setSelected(true);
			stateTab06.setSelected(false);
			filterOpen = false;
			hideFilterPanel(filterLayout);
			fadeOutMask(maskLayout);
			this.orderState = "04";
			pageNum =1;
			loadOrders(true, this.orderState);
			break;
		case R.id.order_state_06:
			stateTabAll.setSelected(false);
			stateTab01.setSelected(false);
			stateTab02.setSelected(false);
			stateTab03.setSelected(false);
			stateTab04.setSelected(false);
			stateTab06.setSelected(true);
			filterOpen = false;
			hideFilterPanel(filterLayout);
			fadeOutMask(maskLayout);
			this.orderState = "06";
			pageNum =1;
			loadOrders(true, this.orderState);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onRefresh() {
		// Sets isRefreshing so that a failed reply to this request leaves pageNum at 1.
		pageNum = 1;
		isRefreshing = true;
		loadOrders(false, this.orderState);
	}

	@Override
	public final void onLoadMore() {
		isRefreshing = false;
		// Advanced before the request is sent; the error paths step it back.
		pageNum++;
		loadOrders(false, this.orderState);
	}
	@Override
	public void requestJsonOnError(int requestCode, WebListAsset mWebListAsset) {
		super.requestJsonOnError(requestCode, mWebListAsset);
		// Mirrors the failure branch of callJsonBack: only a failed load-more past page 1 steps
		// pageNum back. Both loading flags are then cleared and the list's indicators stopped.
		if (requestCode == 200 && !isRefreshing && pageNum > 1) {
			pageNum--;
		}
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	/**
	 * Slides the view up by its own height over 300 ms. fillAfter keeps it at the end position,
	 * and the listener is given the view itself.
	 */
	final void hideFilterPanel(View animView) {
		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation itemAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		itemAnim.setAnimationListener(new HideViewsAnimationListener(this, animView));
		itemAnim.setDuration(300);
		animSet.addAnimation(itemAnim);
		animSet.setFillAfter(true);
		animView.startAnimation(animSet);
	}
	
	/**
	 * Fades the mask from half opacity to transparent over 300 ms, the same duration as the panel
	 * slide, so both finish together.
	 */
	final void fadeOutMask(View view) {
		AnimationSet animSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
		alphaAnimation.setAnimationListener(new ViewHideAnimationListener(this, view));
		alphaAnimation.setDuration(300);
		animSet.addAnimation(alphaAnimation);
		animSet.setFillAfter(true);
		view.startAnimation(animSet);
	}
	/**
	 * Reverse of hideFilterPanel: the view starts one own height above its place and slides down
	 * into it over 300 ms.
	 */
	public void animIn(View view) {
		AnimationSet animSet = new AnimationSet(true);
		TranslateAnimation itemAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		itemAnim.setAnimationListener(new ShowViewsAnimationListener(this, view));
		itemAnim.setDuration(300);
		animSet.addAnimation(itemAnim);
		animSet.setFillAfter(true);
		view.startAnimation(animSet);
	}
	/**
	 * Fades the mask from transparent to half opacity over 300 ms, matching animIn.
	 */
	public void animAlphaIn(View view) {
		AnimationSet animSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.5f);
		alphaAnimation.setAnimationListener(new ViewShowAnimationListener(this, view));
		alphaAnimation.setDuration(300);
		animSet.addAnimation(alphaAnimation);
		animSet.setFillAfter(true);
		view.startAnimation(animSet);
	}
}
