package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.BalanceRecordAdapter;
import com.zenvonex.teld.app.adapter.ClickCallback;
import com.zenvonex.teld.app.bean.BalanceRecordInfo;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.pinner.CountedSectionIndexer;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细（传入isDeposit为true时是押金明细）：账单记录按月分组，分页加载；
 * 近一段时间没有记录时可以点“查询其他日期”改查更长的时间段（1个月、3个月、6个月、不限）
 */
public class BalanceDetailsActivity extends ActionBarActivity implements XListViewListener, ClickCallback {
	List<BalanceRecordInfo> records = new ArrayList<BalanceRecordInfo>();
	public boolean depositMode;
	private XListView listView;
	private int timeRange = 1;
	private int pageNum = 1;
	private final int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_record_list);
		Bundle bundle = getIntent().getExtras();
		depositMode = bundle != null && bundle.getBoolean("isDeposit");
		CommonUtils.setTitleBar(this, depositMode ? "押金明细" : "余额明细");
		listView = (XListView) findViewById(R.id.balance_record_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new BalanceRecordItemClickListener(this));
		showRecords();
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

	/**
	 * type 01 asks for the balance records, 02 for the deposit records, of the chosen time range.
	 */
	private void loadRecords(boolean loading) {
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(loading);
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.evcharge.example/api/");
		helper.setModule("chargeList/BalanceV3");
		helper.setNeedSIDFlag(1);
		helper.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("type", depositMode ? "02" : "01"));
		params.add(new WebParam("timeRange", String.valueOf(timeRange)));
		params.add(new WebParam("pageNum", String.valueOf(pageNum)));
		params.add(new WebParam("itemNumPerPage", String.valueOf(pageSize)));
		connWebService(helper, params, 100);
	}

	/**
	 * Groups consecutive records of one month into a section, so the adapter shows each month's
	 * title on its first row.
	 */
	private void showRecords() {
		List<String> months = new ArrayList<String>();
		List<Integer> counts = new ArrayList<Integer>();
		for (BalanceRecordInfo record : records) {
			String month = record.getOperateMonth() == null ? "" : record.getOperateMonth();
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
		BalanceRecordAdapter adapter = new BalanceRecordAdapter(this,
				new CountedSectionIndexer(months.toArray(new String[0]), sectionCounts), timeRange, this);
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
			if (pageNum == 1) {
				records.clear();
			}
			records.addAll(JSONObject.parseArray(data.getString("items"), BalanceRecordInfo.class));
			showRecords();
			listView.setPullLoadEnable(records.size() > 0);
			listView.setNoMoreDataFlag(pageNum >= data.getIntValue("pageCount"));
		} else {
			CommonUtils.checkResponse(this, json);
		}
	}

	@Override
	public final void onRefresh() {
		pageNum = 1;
		loadRecords(false);
	}

	@Override
	public final void onLoadMore() {
		pageNum++;
		loadRecords(false);
	}

	/**
	 * The empty list's "查询其他日期" button: asks again for the next longer time range.
	 */
	@Override
	public void click(View v) {
		if (timeRange < 4) {
			timeRange++;
		}
		pageNum = 1;
		loadRecords(true);
	}
}
