/*
 * Lists the user's charging appointments page by page, with a state filter that slides down from
 * under the title bar. loadAppointments sends request 100 with pageNum and orderState.
 * callJsonBack replaces the adapter's items on page 1 and appends on later pages, and
 * requestJsonOnError undoes the pageNum step of a failed load-more. The title button and the back
 * key open and close the filter through filterOpen, and choosing a state reloads from page 1.
 * Cancellations from the details screen come back through onActivityResult and replace the
 * matching rows in place.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ChargingAppointmentAdapter;
import com.zenvonex.teld.app.bean.ChargingAppointmentModel;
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

/**
 * 我的预约：用户的预约充电记录，分页加载；标题栏右边的“筛选”从标题下滑出状态筛选（全部、等待桩主确认、
 * 预约成功、已取消）。点一条记录看详情，在详情里取消的预约以结果码35带回（cancelItem）
 */
public class ChargingAppointmentActivity extends ActionBarActivity implements View.OnClickListener,
		XListViewListener {
	ChargingAppointmentAdapter adapter;
	private XListView listView;
	/** 筛选项面板 */
	View filterLayout;
	/** 筛选项下面的遮罩 */
	View filterMask;
	/** 筛选项是否展开 */
	boolean filterOpen = false;
	/** 筛选的预约状态，空为全部 */
	private String orderState = "";
	private int pageNum = 1;
	/**
	 * Taken from the last successful reply; load-more stays enabled only while pageNum is below
	 * it.
	 */
	private int pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_charging_appointment);
		CommonUtils.setTitleBar(this, "我的预约");
		Button filterButton = (Button) findViewById(R.id.btn_titlebar_right);
		filterButton.setVisibility(View.VISIBLE);
		filterButton.setText("筛选");
		filterButton.setOnClickListener(this);

		filterLayout = findViewById(R.id.appointment_filter_layout);
		filterMask = findViewById(R.id.appointment_filter_mask);
		filterMask.setOnClickListener(new AppointmentClickListener(this));
		findViewById(R.id.appointment_detial_layout1).setOnClickListener(this);
		findViewById(R.id.appointment_detial_layout2).setOnClickListener(this);
		findViewById(R.id.appointment_detial_layout3).setOnClickListener(this);
		findViewById(R.id.appointment_detial_layout4).setOnClickListener(this);

		listView = (XListView) findViewById(R.id.listView);
		adapter = new ChargingAppointmentAdapter(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChargingAppointmentItemClickListener(this));
		// Must follow the listView lookup, because skinConfig sets the list's refresh animation.
		skinConfig();
		loadAppointments(true);
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dp2px(50f), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {
		// Only skin types 1 and 2 change the refresh animation; any other value keeps the list's
		// own animation.
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.skin1_anim);
			break;
		case 2:
			listView.setRefreshAnim(R.anim.skin2_anim);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载一页预约记录
	 */
	private void loadAppointments(boolean showLoading) {
		setAnimLoadingFlag(showLoading);
		// Both flags follow showLoading: true for the first load and for a state choice, false for
		// pull gestures.
		setAnimProsgressFlag(showLoading);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("GetPersonalReservations/BespokeV3");
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		// The page size is fixed at 20 items; an empty orderState asks for all states.
		params.add(new WebParam("itemNumPerPage", "20"));
		params.add(new WebParam("pageNum", "" + pageNum));
		params.add(new WebParam("orderState", orderState));
		connWebService(webHelper, params, 100);
	}

	@Override
	public void callJsonBack(String json, int requestCode) {
		switch (requestCode) {
		case 100:
			listView.stopRefresh();
			listView.stopLoadMore();
			BaseBean bean = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				JSONObject data = JSONObject.parseObject(bean.getData());
				// A page-1 reply replaces the list, so refresh and a new state do not keep old
				// rows.
				if (pageNum == 1) {
					adapter.items.clear();
				}
				adapter.items.addAll(JSONObject.parseArray(data.getString("items"), ChargingAppointmentModel.class));
				pageCount = data.getIntValue("pageCount");
				// For example, page 2 of 3 keeps load-more on, and page 3 of 3 turns it off.
				listView.setPullLoadEnable(pageNum < pageCount);
				adapter.notifyDataSetChanged();
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void requestJsonOnError(int requestCode, WebListAsset asset) {
		super.requestJsonOnError(requestCode, asset);
		listView.stopRefresh();
		listView.stopLoadMore();
		// Steps back the increment made by onLoadMore, so the next load-more asks for the same
		// page; page 1 is never decremented.
		if (requestCode == 100 && pageNum > 1) {
			pageNum--;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_right:
			// The title button toggles the filter. filterOpen is cleared before the close
			// animations start, and set before the open ones.
			if (filterOpen) {
				closeFilter();
				slideOutView(filterLayout);
				fadeOutView(filterMask);
			} else {
				filterOpen = true;
				slideInView(filterLayout);
				fadeInView(filterMask);
			}
			break;
		case R.id.appointment_detial_layout1:
			// Layouts 1 to 4 send "", "01", "02" and "04".
			selectState("");
			break;
		case R.id.appointment_detial_layout2:
			selectState("01");
			break;
		case R.id.appointment_detial_layout3:
			selectState("02");
			break;
		case R.id.appointment_detial_layout4:
			selectState("04");
			break;
		default:
			break;
		}
	}

	/** 选中一个状态：收起筛选项，从第一页重新加载 */
	private void selectState(String state) {
		closeFilter();
		// Posted to the view's message queue, so it runs after this click handler returns.
		filterLayout.post(new HideViewsRunnable(this));
		findViewById(R.id.gray).setVisibility(View.GONE);
		orderState = state;
		// A new state always restarts at page 1 with the loading overlay.
		pageNum = 1;
		loadAppointments(true);
	}

	final void closeFilter() {
		filterOpen = false;
	}

	/** 筛选项从标题栏下滑出 */
	final void slideInView(View view) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		animation.setAnimationListener(new ShowListAnimationListener(this, view));
		view.startAnimation(animation);
	}

	/** 筛选项收回标题栏 */
	final void slideOutView(View view) {
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
		animation.setDuration(300);
		animation.setAnimationListener(new AppointmentShowHideAnimationListener(this, view));
		view.startAnimation(animation);
	}

	final void fadeInView(View view) {
		// The mask fades over 300 ms, the same as the panel slide, so both finish together.
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(300);
		animation.setAnimationListener(new ShowViewAnimationListener(this, view));
		view.startAnimation(animation);
	}

	final void fadeOutView(View view) {
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(300);
		animation.setAnimationListener(new HideViewAnimationListener(this, view));
		view.startAnimation(animation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 详情里取消了预约：换上取消后的记录
		if (requestCode == 35 && resultCode == 35 && data != null) {
			ChargingAppointmentModel cancelled = (ChargingAppointmentModel) data.getSerializableExtra("cancelItem");
			// The null check sits in the loop condition, so a missing cancelItem skips the loop.
			// Every row with the same orderId is replaced, not only the first.
			for (int i = 0; cancelled != null && i < adapter.items.size(); i++) {
				if (CommonUtils.isSameText(adapter.items.get(i).getOrderId(), cancelled.getOrderId())) {
					adapter.items.set(i, cancelled);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open filter first; only a second press leaves the screen.
		if (filterOpen) {
			closeFilter();
			slideOutView(filterLayout);
			fadeOutView(filterMask);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onRefresh() {
		pageNum = 1;
		loadAppointments(false);
	}

	@Override
	public final void onLoadMore() {
		// Incremented before the request; requestJsonOnError undoes it if the request fails.
		pageNum++;
		loadAppointments(false);
	}
}
