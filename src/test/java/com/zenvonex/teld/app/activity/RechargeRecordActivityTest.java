/*
 * Robolectric tests that log a fresh user in, seed balance records through
 * BalanceActivityTest.record, open the recharge record screen from the balance screen and check
 * what it lists, filters and opens. The user set in setUp is shared by both tests, and each test
 * seeds its records before open(), so the screen finds them on its first load.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recharge records as the balance screen's record button opens them: the last month's
 * recharges, the time filter, and each record's details.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordActivityTest {
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		user = Ui.logIn(BalanceActivityTest.newMobile());
	}

	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/**
	 * Goes through the balance screen's record text rather than building RechargeRecordActivity
	 * directly, so the activity gets whatever intent that screen sends; Ui.follow returns the
	 * activity the click started.
	 */
	private static RechargeRecordActivity open() {
		BalanceActivity balance = BalanceActivityTest.open();
		balance.findViewById(R.id.recharge_record_text).performClick();
		return Ui.follow(RechargeRecordActivity.class);
	}

	@Test
	public void recordButtonListsRechargesAndOpensTheirDetails() {
		// The last argument is a millisecond offset that sets how far back a record lies (the
		// filter test relies on it): 2 * 3600 * 1000 is two hours, 3600 * 1000 one hour, 1000 one
		// second.
		BalanceActivityTest.record(user, "01", "充值", "50.00", 2 * 3600 * 1000L);
		BalanceActivityTest.record(user, "01", "充值", "30.00", 3600 * 1000L);
		BalanceActivityTest.record(user, "02", "充电消费", "12.00", 1000L);
		RechargeRecordActivity records = open();
		// Awaiting exactly 2 rows shows the "02" consumption record is left out of the recharge
		// list.
		Ui.await("records", () -> records.records.size() == 2);
		ListView listView = (ListView) records.findViewById(R.id.recharge_record_list);
		assertTrue(Ui.texts(listView).contains("30.00元"));
		assertTrue(Ui.texts(listView).contains("50.00元"));
		// The details assertions below pin which record this position opens: the older 50.00
		// recharge.
		listView.performItemClick(null, 2, 2);
		RechargeRecordDetailsActivity details = Ui.follow(RechargeRecordDetailsActivity.class);
		Ui.await("details", () -> details.detailsInfo != null);
		assertEquals("50.00元", Ui.text(details, R.id.recharge__details_money_txt));
		assertEquals("支付宝", Ui.text(details, R.id.recharge_type_txt));
	}

	@Test
	public void filterKeepsTheChosenDaysOnly() {
		BalanceActivityTest.record(user, "01", "充值", "80.00", 10 * 24 * 3600 * 1000L);
		BalanceActivityTest.record(user, "01", "充值", "20.00", 3600 * 1000L);
		RechargeRecordActivity records = open();
		Ui.await("records", () -> records.records.size() == 2);
		// right_text toggles the filter panel; each 400 ms idle lets the show or hide finish
		// before visibility is read.
		records.findViewById(R.id.right_text).performClick();
		Ui.idle(400);
		assertEquals(android.view.View.VISIBLE, records.filterPanel.getVisibility());
		records.findViewById(R.id.from_week_ago).performClick();
		Ui.idle(400);
		assertEquals(android.view.View.GONE, records.filterPanel.getVisibility());
		// The 10-day-old 80.00 recharge falls outside the week and is dropped, while the
		// 1-hour-old 20.00 stays.
		assertEquals(1, records.records.size());
		assertEquals("20.00", records.records.get(0).getMoney());
		assertEquals("近一周", Ui.text(records, R.id.recharge_record_title_panel));
	}
}
