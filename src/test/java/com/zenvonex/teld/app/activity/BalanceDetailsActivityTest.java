/*
 * Opens BalanceDetailsActivity through the balance screen after seeding balance records, a deposit
 * or a paid charge for a fresh user in Backend.state(). The tests then check the list, the filter
 * popup's totals and type tab, the time range choices and the detail screens opened from list
 * items. open(button) chains BalanceActivityTest.open, one click and Ui.follow. The records load
 * after the screen opens, so each test waits with Ui.await before asserting on the list.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The balance and deposit details as the balance screen's title button and deposit row open
 * them: the records by month, their details, the type filter with its totals and the time choice.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceDetailsActivityTest {
	/**
	 * 24 × 3600 × 1000 = 86,400,000 ms; the long factor makes 100 * DAY fit without int overflow.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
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
	 * R.id.right_text gives the balance records; the deposit test clicks deposit_details_text by
	 * hand instead.
	 */
	private static BalanceDetailsActivity open(int button) {
		BalanceActivity balance = BalanceActivityTest.open();
		balance.findViewById(button).performClick();
		return Ui.follow(BalanceDetailsActivity.class);
	}

	@Test
	public void titleButtonListsTheBalanceRecordsAndOpensARecharge() {
		// The recharge is 2000 ms old and the charge 1000 ms old, so the recharge is the older
		// record.
		BalanceActivityTest.record(user, "01", "充值", "50.00", 2000L);
		BalanceActivityTest.record(user, "02", "充电消费", "12.00", 1000L);
		BalanceDetailsActivity details = open(R.id.right_text);
		Ui.await("records", () -> details.records.size() == 2);
		ListView list = (ListView) details.findViewById(R.id.balance_record_list);
		assertTrue(Ui.texts(list).contains("充电消费"));
		// Position 0 holds no record here, and the test relies on position 2 being the older
		// recharge record.
		list.performItemClick(null, 2, 2);
		RechargeRecordDetailsActivity recharge = Ui.follow(RechargeRecordDetailsActivity.class);
		Ui.await("details", () -> recharge.detailsInfo != null);
		assertEquals("50.00元", Ui.text(recharge, R.id.recharge__details_money_txt));
	}

	@Test
	public void aRecordWithoutATypeIsListed() {
		// A null type code must not drop the record; it is found by its type name.
		BalanceActivityTest.record(user, null, "余额调整", "5.00", 1000L);
		BalanceDetailsActivity details = open(R.id.right_text);
		ListView list = (ListView) details.findViewById(R.id.balance_record_list);
		Ui.await("records", () -> Ui.texts(list).contains("余额调整"));
	}

	@Test
	public void aChargePaidFromTheBalanceOpensFromItsRecord() {
		// Paying the ended charge from the 100.00 balance is what puts a charge record into the
		// list.
		OrderPaymentActivityTest.balance(user, "100.00");
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		OrderPaymentActivity pay = OrderPaymentActivityTest.openFromDetail(user, c);
		pay.findViewById(R.id.pay_button).performClick();
		Ui.follow(PayVictoryActivity.class);
		BalanceDetailsActivity details = open(R.id.right_text);
		ListView list = (ListView) details.findViewById(R.id.balance_record_list);
		Ui.await("records", () -> Ui.texts(list).contains("充电消费"));
		list.performItemClick(null, 1, 1);
		ChargeDetailActivity charge = Ui.follow(ChargeDetailActivity.class);
		// The detail screen shows the order number as "CD" plus the charge id.
		Ui.await("the charge", () -> Ui.texts(charge).contains("CD" + c.getString("id")));
		assertTrue(Ui.texts(charge).contains("已支付"));
	}

	@Test
	public void typeFilterShowsOneTypeWithItsTotals() {
		BalanceActivityTest.record(user, "01", "充值", "50.00", 2000L);
		BalanceActivityTest.record(user, "02", "充电消费", "12.00", 1000L);
		BalanceDetailsActivity details = open(R.id.right_text);
		Ui.await("records", () -> details.records.size() == 2);
		// On the details screen the same title button opens the filter popup; Ui.idle(400) lets
		// the popup's show or hide settle before its visibility is checked.
		details.findViewById(R.id.right_text).performClick();
		Ui.idle(400);
		assertEquals(View.VISIBLE, details.popupLayout.getVisibility());
		// Totals come from the seeded rows: income 50.00 from type "01", expense 12.00 from type
		// "02".
		assertEquals("收入 50.00元", Ui.text(details, R.id.balance_details_income));
		assertEquals("支出 12.00元", Ui.text(details, R.id.balance_details_expense));
		// tab6 keeps only type "02" records and closes the popup.
		details.findViewById(R.id.balance_details_tab6).performClick();
		Ui.idle(400);
		assertEquals(View.GONE, details.popupLayout.getVisibility());
		assertEquals(1, details.records.size());
		assertEquals("02", details.records.get(0).getTypeCode());
		assertTrue(details.tabButton6.isSelected());
	}

	@Test
	public void choosingALongerTimeAsksForOlderRecords() {
		// A 100-day-old record lies outside the first range, so the list starts empty with its
		// month message.
		BalanceActivityTest.record(user, "01", "充值", "50.00", 100 * DAY);
		BalanceDetailsActivity details = open(R.id.right_text);
		// Also waits until the progress view has left teldBaseLayout, so the empty answer has
		// really arrived.
		Ui.await("answer", () -> TeldBaseLayOut.progressView.getParent() != details.teldBaseLayout && Ui.texts(details).contains("近1月还没有记录"));
		details.findViewById(R.id.right_text).performClick();
		Ui.idle(400);
		details.findViewById(R.id.balance_details_time_button).performClick();
		Ui.idle(400);
		assertEquals(View.VISIBLE, details.findViewById(R.id.balance_details_chosetime).getVisibility());
		// time3 must reach back at least 100 days, since the single record then appears.
		details.findViewById(R.id.balance_details_time3).performClick();
		Ui.await("records", () -> details.records.size() == 1);
		Ui.idle(400);
		assertFalse(details.popupLayout.isShown());
	}

	@Test
	public void emptyListAsksForTheNextTimeRange() {
		// A 60-day-old record is found only once the empty list's button moves the query on to the
		// next range.
		BalanceActivityTest.record(user, "01", "充值", "50.00", 60 * DAY);
		BalanceDetailsActivity details = open(R.id.right_text);
		Ui.await("answer", () -> Ui.withText(details.getWindow().getDecorView(), "查询其他日期") != null);
		Ui.withText(details.getWindow().getDecorView(), "查询其他日期").performClick();
		Ui.await("records", () -> details.records.size() == 1);
	}

	@Test
	public void depositRowListsTheRefundAndOpensItsState() {
		BalanceActivityTest.deposit(user, true);
		BalanceActivity balance = BalanceActivityTest.open();
		balance.findViewById(R.id.refund_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_option_secondary).performClick();
		// The refund row shows the request reached Backend before the deposit list is opened.
		Ui.await("refund", () -> !Backend.state().rows("refunds", "custID", user.getString("customerID")).isEmpty());
		// Consumes the started DepositActivity so the next Ui.follow finds the details screen.
		Ui.follow(DepositActivity.class);
		balance.findViewById(R.id.deposit_details_text).performClick();
		BalanceDetailsActivity details = Ui.follow(BalanceDetailsActivity.class);
		assertEquals("押金明细", Ui.text(details, R.id.txt_bar_title));
		Ui.await("records", () -> details.records.size() == 1);
		((ListView) details.findViewById(R.id.balance_record_list)).performItemClick(null, 1, 1);
		RechargePayBackActivity payBack = Ui.follow(RechargePayBackActivity.class);
		Ui.await("state", () -> "已提交退款，等待审核...".equals(Ui.text(payBack, R.id.pay_back_state_txt)));
		assertEquals("200.00元", Ui.text(payBack, R.id.pay_back_money_txt));
	}
}
