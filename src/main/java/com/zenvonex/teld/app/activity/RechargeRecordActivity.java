/*
 * Lists the user's recharge records of the last month, grouped into month sections under a pinned
 * header, with a time filter that narrows what is shown without a new request. loadRecords fetches
 * one page, and callJsonBack adds each page to loaded before calling showRecords. showRecords
 * filters loaded by days into records and builds a fresh adapter with per-month counts. onClick
 * toggles the filter panel with slide animations; a filter option sets days and runs showRecords
 * again.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.RechargeRecordAdapter;
import com.zenvonex.teld.app.bean.RechargeRecordInfo;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.pinner.CountedSectionIndexer;
import com.zenvonex.teld.app.widget.pinner.RechargeRecordListView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录：上月以来的充值按月分组，分页加载；右上角“筛选”展开时间筛选（今天、近一周、近半月、近一月），
 * 点击记录进入充值详情
 */
public class RechargeRecordActivity extends ActionBarActivity implements XListViewListener, View.OnClickListener {
	/**
	 * The filtered records handed to the adapter; rebuilt on every showRecords call.
	 */
	List<RechargeRecordInfo> records = new ArrayList<RechargeRecordInfo>();
	/**
	 * Every record received so far across pages, unfiltered; cleared only when page 1 comes back.
	 */
	private final List<RechargeRecordInfo> loaded = new ArrayList<RechargeRecordInfo>();
	View filterPanel;
	View titlePanel;
	/** true while the filter is open */
	boolean expanded;
	private RechargeRecordListView listView;
	/**
	 * Number of past days to keep; 0 means no filter, and onClick sets it to 1, 7, 15 or 30.
	 */
	private int days;
	private int pageNum = 1;
	/** the last page that came back successfully, so a failed load-more asks again for the same page */
	private int loadedPage = 1;
	private final int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_record);
		CommonUtils.setTitleBar(this, "充值记录");
		filterPanel = findViewById(R.id.recharge_record_filter_panel);
		titlePanel = findViewById(R.id.recharge_record_title_panel);
		titlePanel.setOnClickListener(new RechargeRecordRetryClickListener(this));
		findViewById(R.id.right_text).setOnClickListener(this);
		filterPanel.setOnClickListener(this);
		for (int id : new int[] {R.id.today, R.id.from_week_ago, R.id.from_half_month_ago, R.id.from_a_month_ago}) {
			findViewById(id).setOnClickListener(this);
		}
		listView = (RechargeRecordListView) findViewById(R.id.recharge_record_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.adapter_recharge_record, listView, false));
		listView.setOnItemClickListener(new RechargeRecordItemClickListener(this));
		// Gives the list an empty adapter before the first response arrives.
		showRecords();
		new Handler().postDelayed(new RechargeRecordHideRunnable(this), 200);
		// Only this first request shows the loading animation; refresh and load-more pass false.
		loadRecords(true);
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {
	}

	/** type 00 asks for the recharges of timeRange 1, the last month. */
	private void loadRecords(boolean loading) {
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(loading);
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.evcharge.example/api/");
		helper.setModule("chargeList/BalanceV3");
		helper.setNeedSIDFlag(1);
		helper.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("type", "00"));
		params.add(new WebParam("timeRange", "1"));
		params.add(new WebParam("pageNum", String.valueOf(pageNum)));
		params.add(new WebParam("itemNumPerPage", String.valueOf(pageSize)));
		// Request code 100 is the only one callJsonBack accepts.
		connWebService(helper, params, 100);
	}

	/** The loaded records of the chosen last days (all when none is chosen), a section per month. */
	private void showRecords() {
		records.clear();
		// For example, days 7 puts the cutoff 604,800,000 ms before now; with days 0 the cutoff is
		// not used.
		long from = System.currentTimeMillis() - days * 24L * 3600 * 1000;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (RechargeRecordInfo record : loaded) {
			try {
				// A record whose time fails to parse is kept rather than dropped.
				if (days == 0 || format.parse(record.getOperateTime()).getTime() >= from) {
					records.add(record);
				}
			} catch (ParseException e) {
				records.add(record);
			}
		}
		List<String> months = new ArrayList<String>();
		List<Integer> counts = new ArrayList<Integer>();
		for (RechargeRecordInfo record : records) {
			String month = record.getOperateMonth() == null ? "" : record.getOperateMonth();
			// Sections group consecutive records with the same month, with a null month counted as
			// "". So months A, A, B, A give sections A(2), B(1), A(1), and a month split across
			// the list appears twice.
			if (months.isEmpty() || !months.get(months.size() - 1).equals(month)) {
				months.add(month);
				counts.add(0);
			}
			counts.set(counts.size() - 1, counts.get(counts.size() - 1) + 1);
		}
		int[] sectionCounts = new int[counts.size()];
		for (int i = 0; i < sectionCounts.length; i++) {
			sectionCounts[i] = counts.get(i);
		}
		// A new adapter is built each time because the indexer's sections change with the filter.
		RechargeRecordAdapter adapter = new RechargeRecordAdapter(this,
				new CountedSectionIndexer(months.toArray(new String[0]), sectionCounts));
		adapter.records = records;
		listView.setAdapter(adapter);
	}

	@Override
	public void callJsonBack(String json, int requestCode) {
		if (requestCode != 100) {
			return;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		BaseBean bean = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(bean.getState(), "1")) {
			JSONObject data = JSONObject.parseObject(bean.getData());
			// Recorded only on success, so onLoadMore asks for the page after this one.
			loadedPage = pageNum;
			if (pageNum == 1) {
				loaded.clear();
			}
			loaded.addAll(JSONObject.parseArray(data.getString("items"), RechargeRecordInfo.class));
			showRecords();
			// Load-more turns on once any record exists, and the no-more flag tells the list
			// whether pages remain. For example, page 3 of pageCount 3 sets it.
			listView.setPullLoadEnable(loaded.size() > 0);
			listView.setNoMoreDataFlag(pageNum >= data.getIntValue("pageCount"));
		} else {
			CommonUtils.checkResponse(this, json);
		}
	}

	@Override
	public void requestJsonOnError(int requestCode, WebListAsset asset) {
		super.requestJsonOnError(requestCode, asset);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public final void onRefresh() {
		pageNum = 1;
		loadRecords(false);
	}

	@Override
	public final void onLoadMore() {
		// Based on loadedPage rather than pageNum, so after a failed load of page 3 the next
		// attempt asks for page 3 again.
		pageNum = loadedPage + 1;
		loadRecords(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both the title-bar text and the panel itself toggle the filter, so a tap on the open
		// panel outside an option closes it.
		if (id == R.id.right_text || id == R.id.recharge_record_filter_panel) {
			if (expanded) {
				expanded = false;
				hideFilterPanel();
			} else {
				expanded = true;
				showPanel(filterPanel);
				showTitle(titlePanel);
			}
			return;
		}
		// Any other click comes from one of the four option TextViews registered in onCreate.
		TextView option = (TextView) v;
		// Any id that is not matched falls through to 30, which only the month option reaches
		// here; the title panel then shows the chosen option's label.
		days = id == R.id.today ? 1 : id == R.id.from_week_ago ? 7 : id == R.id.from_half_month_ago ? 15 : 30;
		((TextView) titlePanel).setText(option.getText());
		// Filtering works only on records already loaded; no new request is made.
		showRecords();
		expanded = false;
		hideFilterPanel();
	}

	void showPanel(View view) {
		view.startAnimation(slide(-1f, 0f, new RechargeRecordShowAnimationListener(this, view)));
	}

	void showTitle(View view) {
		view.startAnimation(slide(-1f, 0f, new RechargeRecordShowTitleAnimationListener(this, view)));
	}

	/** Closes the filter options; the title panel goes with them unless a filter is chosen. */
	void hideFilterPanel() {
		filterPanel.startAnimation(slide(0f, -1f, new RechargeRecordHideAnimationListener(this, filterPanel)));
		// With a filter chosen, the title panel stays shown with its label.
		if (days == 0) {
			titlePanel.startAnimation(slide(0f, -1f, new RechargeRecordHideTitleAnimationListener(this, titlePanel)));
		}
	}

	private static Animation slide(float fromY, float toY, Animation.AnimationListener listener) {
		// Moves vertically by whole view heights: -1 is one height above the view's place and 0 is
		// its place.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		// Each slide takes 300 ms.
		animation.setDuration(300);
		animation.setAnimationListener(listener);
		return animation;
	}
}
