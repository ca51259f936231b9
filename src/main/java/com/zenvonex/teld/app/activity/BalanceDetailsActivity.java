/*
 * Fetches balance or deposit records page by page and shows them grouped by month, with a filter
 * popup over the list. onCreate wires the views and calls showRecords once on an empty list before
 * the first loadRecords. Each successful reply to request 100 reaches callJsonBack, which adds to
 * the private loaded list and calls showRecords again. showRecords rebuilds records and the income
 * and expense totals from loaded using tabStates, so a tab change refilters without a network
 * call. timeRange, pageNum and loadedPage are shared by refresh, load-more, the empty-list button
 * and the time choice, and each of these sets pageNum before calling loadRecords.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细（传入isDeposit为true时是押金明细）：账单记录按月分组，分页加载；
 * 近一段时间没有记录时可以点“查询其他日期”改查更长的时间段（1个月、3个月、6个月、不限）；
 * 右上角“筛选”弹出类型标签（全部、充值、充电消费、退款、押金、收入、支出）、所列记录的收入与支出合计和时间选择
 */
public class BalanceDetailsActivity extends ActionBarActivity implements XListViewListener, ClickCallback {
	/**
	 * The filtered subset of loaded that the list shows; showRecords clears and refills it in
	 * place, then hands it to each new adapter.
	 */
	List<BalanceRecordInfo> records = new ArrayList<BalanceRecordInfo>();
	/**
	 * Every record received since the last page-1 reply, in the order the server sent them; only
	 * callJsonBack adds to it.
	 */
	private final List<BalanceRecordInfo> loaded = new ArrayList<BalanceRecordInfo>();
	View tabButton0, tabButton1, tabButton2, tabButton3, tabButton4, tabButton5, tabButton6;
	/**
	 * One flag per tab, with index 0 for all; choose leaves exactly one flag true when a tab is
	 * tapped, and showRecords reads the flags against its codes array.
	 */
	boolean[] tabStates = {true, false, false, false, false, false, false};
	boolean[] tabSnapshot = new boolean[7];
	TextView incomeSummary, expenseSummary;
	String incomeText = "", expenseText = "";
	View popupLayout, maskView, tipView, balanceView, detailsView, panelView, chooseTimeButton;
	/** true while the popup is open, detailsVisible while its time choice replaces the tabs */
	boolean detailsShown, detailsVisible;
	public boolean depositMode;
	private XListView listView;
	/**
	 * Sent as timeRange, from 1 to 4; click steps it up with a cap at 4, and choose sets it
	 * directly.
	 */
	private int timeRange = 1;
	private int pageNum = 1;
	/** the last page that came back successfully, so a failed load-more asks again for the same page */
	private int loadedPage = 1;
	private final int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_record_list);
		Bundle bundle = getIntent().getExtras();
		// A missing extras bundle means balance mode.
		depositMode = bundle != null && bundle.getBoolean("isDeposit");
		CommonUtils.setTitleBar(this, depositMode ? "押金明细" : "余额明细");
		listView = (XListView) findViewById(R.id.balance_record_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new BalanceRecordItemClickListener(this));
		popupLayout = findViewById(R.id.balance_details_popup);
		maskView = findViewById(R.id.balance_details_mask);
		balanceView = findViewById(R.id.balance_details_tabs);
		tipView = detailsView = findViewById(R.id.balance_details_chosetime);
		panelView = popupLayout;
		chooseTimeButton = findViewById(R.id.balance_details_time_button);
		incomeSummary = (TextView) findViewById(R.id.balance_details_income);
		expenseSummary = (TextView) findViewById(R.id.balance_details_expense);
		View[] tabs = {tabButton0 = findViewById(R.id.balance_details_tab0), tabButton1 = findViewById(R.id.balance_details_tab1),
				tabButton2 = findViewById(R.id.balance_details_tab2), tabButton3 = findViewById(R.id.balance_details_tab3),
				tabButton4 = findViewById(R.id.balance_details_tab4), tabButton5 = findViewById(R.id.balance_details_tab5),
				tabButton6 = findViewById(R.id.balance_details_tab6)};
		View.OnClickListener choose = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(v);
			}
		};
		for (View tab : tabs) {
			tab.setOnClickListener(choose);
		}
		for (int id : new int[] {R.id.balance_details_time1, R.id.balance_details_time2, R.id.balance_details_time3,
				R.id.balance_details_time4}) {
			findViewById(id).setOnClickListener(choose);
		}
		chooseTimeButton.setOnClickListener(choose);
		View filter = findViewById(R.id.right_text);
		// Deposit mode hides the filter entry, so the tabs and the time choice are reached from it
		// only in balance mode.
		filter.setVisibility(depositMode ? View.GONE : View.VISIBLE);
		filter.setOnClickListener(new BalanceDetailsToggleListener(this));
		maskView.setOnClickListener(new BalanceDetailsToggleListener(this));
		// Installs an adapter on the still empty list, so the totals read zero before the first
		// reply arrives.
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
		records.clear();
		// Index 0 matches every record. Indices 1 to 4 match either the record's type code or a
		// moneyDesc starting with that code. Indices 5 and 6 match a moneyDesc starting with "+"
		// or "-". break stops a record from being added twice.
		String[] codes = {null, "01", "02", "03", "04", "+", "-"};
		BigDecimal income = BigDecimal.ZERO, expense = BigDecimal.ZERO;
		for (BalanceRecordInfo record : loaded) {
			String desc = record.getMoneyDesc() == null ? "" : record.getMoneyDesc();
			for (int i = 0; i < 7; i++) {
				if (tabStates[i] && (i == 0 || codes[i].equals(record.getTypeCode()) || desc.startsWith(codes[i]))) {
					records.add(record);
					BigDecimal money = new BigDecimal(record.getMoney() == null ? "0" : record.getMoney());
					// The sign comes from moneyDesc, not from money: a moneyDesc of "-5" with
					// money "5" adds 5 to expense. A null money counts as 0.
					if (desc.startsWith("-")) {
						expense = expense.add(money);
					} else {
						income = income.add(money);
					}
					break;
				}
			}
		}
		incomeText = "收入 " + income.toPlainString() + "元";
		expenseText = "支出 " + expense.toPlainString() + "元";
		incomeSummary.setText(incomeText);
		expenseSummary.setText(expenseText);
		List<String> months = new ArrayList<String>();
		List<Integer> counts = new ArrayList<Integer>();
		for (BalanceRecordInfo record : records) {
			String month = record.getOperateMonth() == null ? "" : record.getOperateMonth();
			// Only neighbouring records merge: months A, A, B, A give sections A, B, A with counts
			// 2, 1, 1. The list must already be in month order to get one title per month.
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
		// A new adapter and indexer are built on every call; this activity is passed as the
		// ClickCallback whose click widens the time range.
		BalanceRecordAdapter adapter = new BalanceRecordAdapter(this,
				new CountedSectionIndexer(months.toArray(new String[0]), sectionCounts), timeRange, this);
		adapter.records = records;
		listView.setAdapter(adapter);
	}

	@Override
	public void callJsonBack(String json, int requestCode) {
		// Other request codes are ignored; every request this screen sends uses 100.
		if (requestCode != 100) {
			return;
		}
		// Both spinners stop on any reply, whether it succeeds or not.
		listView.stopRefresh();
		listView.stopLoadMore();
		BaseBean bean = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(bean.getState(), "1")) {
			JSONObject data = JSONObject.parseObject(bean.getData());
			// Recorded only on success, so onLoadMore retries a failed page. After page 2 loads,
			// load-more asks for page 3; if that fails, the next load-more asks for page 3 again.
			loadedPage = pageNum;
			// A page-1 reply replaces everything, so refresh, a new time range and the empty-list
			// button start from a clean list.
			if (pageNum == 1) {
				loaded.clear();
			}
			loaded.addAll(JSONObject.parseArray(data.getString("items"), BalanceRecordInfo.class));
			showRecords();
			// Load-more stays off while nothing has loaded. The no-more flag is set once pageNum
			// reaches pageCount, for example page 3 of 3.
			listView.setPullLoadEnable(loaded.size() > 0);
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
		// Built from loadedPage instead of incrementing pageNum, so a failed request does not make
		// the next load-more skip a page.
		pageNum = loadedPage + 1;
		loadRecords(false);
	}

	/**
	 * The empty list's "查询其他日期" button: asks again for the next longer time range.
	 */
	@Override
	public void click(View v) {
		// Widens the range by one step, so 1 becomes 2. At 4 it stays 4, and the same range is
		// fetched again from page 1.
		if (timeRange < 4) {
			timeRange++;
		}
		pageNum = 1;
		loadRecords(true);
	}

	/** A type tab shows its records; the time button opens the time choice, a time asks again. */
	private void choose(View v) {
		int id = v.getId();
		// The time button switches the popup from the tabs to the time choice without any network
		// call.
		if (id == R.id.balance_details_time_button) {
			detailsVisible = true;
			hideDetails(balanceView);
			animateIn(chooseTimeButton);
			return;
		}
		int[] times = {R.id.balance_details_time1, R.id.balance_details_time2, R.id.balance_details_time3,
				R.id.balance_details_time4};
		for (int i = 0; i < times.length; i++) {
			if (id == times[i]) {
				// time1 to time4 map to ranges 1 to 4; both listeners run before the reload from
				// page 1.
				timeRange = i + 1;
				pageNum = 1;
				new BalanceDetailsClickListener(this).onClick(v);
				new BalanceDetailsToggleListener(this).onClick(v);
				loadRecords(true);
				return;
			}
		}
		View[] tabs = {tabButton0, tabButton1, tabButton2, tabButton3, tabButton4, tabButton5, tabButton6};
		for (int i = 0; i < tabs.length; i++) {
			// Selects only the tapped tab. The list is refiltered locally, and then the popup
			// toggle runs.
			tabStates[i] = tabs[i] == v;
			tabs[i].setSelected(tabStates[i]);
		}
		showRecords();
		new BalanceDetailsToggleListener(this).onClick(v);
	}

	void animIn(View view) {
		view.startAnimation(slide(-1f, 0f, new BalanceDetailsAnimationListener(this, view)));
	}

	void hideBalanceViews(View view) {
		view.startAnimation(slide(0f, -1f, new BalanceDetailsAnimationListener2(this, view)));
	}

	void animateIn(View view) {
		// slide(0f, 0f) does not move the view; it only gives a 300 ms run, after which the
		// listener acts.
		view.startAnimation(slide(0f, 0f, new EnableViewAnimationListener(this, view)));
	}

	void hideDetails(View view) {
		view.startAnimation(slide(0f, 0f, new BalanceDetailsHideAnimationListener(this, view)));
	}

	void animAlphaIn(View view) {
		view.setVisibility(View.VISIBLE);
		// The view fades to half opacity, and fillAfter keeps it there after the animation ends.
		AlphaAnimation animation = new AlphaAnimation(0f, 0.5f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	void animAlphaOut(View view) {
		AlphaAnimation animation = new AlphaAnimation(0.5f, 0f);
		animation.setDuration(300);
		view.startAnimation(animation);
		// The runnable is posted after 300 ms, the same as the fade duration. Without fillAfter,
		// the view returns to its own alpha when the fade ends.
		new Handler().postDelayed(new HideBalanceViewsRunnable(this), 300);
	}

	private static Animation slide(float fromY, float toY, Animation.AnimationListener listener) {
		// Offsets are fractions of the view's own height: -1 is one full height above its place
		// and 0 is its laid-out position.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(300);
		animation.setAnimationListener(listener);
		return animation;
	}
}
