/*
 * Walks an ended charge from its detail screen into payment and checks how the amount is split
 * between balance, coupon and a third party. Helpers seed the backend's balances and coupons
 * tables for the logged-in user. openFromDetail then goes through the charge records and waits for
 * a non-empty verifyCode before returning the payment screen. The tests read the seeded JSON rows
 * back after paying, because the backend changes those same objects, to check order state, coupon
 * status and the remaining balance.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CouponsModel;
import com.zenvonex.teld.app.payweb.activity.PayWebActivity;
import com.zenvonex.teld.app.utils.AppState;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Paying an order as its detail screen opens the payment: balance, coupon, the paid screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		// Clears the static cached car list so one test's cars do not carry into the next.
		AppState.myCarList = null;
	}

	/**
	 * Adds a balance row keyed by the user's customerID, not userID, and returns it so a test can
	 * watch the amount change after paying.
	 */
	static JSONObject balance(JSONObject user, String money) {
		JSONObject b = new JSONObject();
		b.put("custID", user.getString("customerID"));
		b.put("balance", money);
		Backend.state().table("balances").add(b);
		return b;
	}

	/**
	 * Adds an active coupon (status "1") that applies to all orders. After it is spent the tests
	 * expect status "2".
	 */
	private static JSONObject coupon(JSONObject user, String id, int discount) {
		JSONObject coupon = new JSONObject();
		coupon.put("userID", user.getString("userID"));
		coupon.put("id", id);
		coupon.put("discount", discount);
		coupon.put("applyTo", "all");
		coupon.put("status", "1");
		Backend.state().table("coupons").add(coupon);
		return coupon;
	}

	static OrderPaymentActivity openFromDetail(JSONObject user, JSONObject charge) {
		ChargeDetailActivity detail = ChargeDetailActivityTest.openFromRecords(user, charge);
		detail.findViewById(R.id.topUpButton).performClick();
		OrderPaymentActivity pay = Ui.follow(OrderPaymentActivity.class);
		// Waits for verifyCode to become non-empty, which the tests treat as the sign that the
		// payment screen has its amounts.
		Ui.await("amounts shown", () -> pay.verifyCode != null && !pay.verifyCode.isEmpty());
		return pay;
	}

	@Test
	public void theBalancePaysTheOrderAndThePaidScreenOpensIt() {
		JSONObject user = Ui.logIn("13900001601");
		JSONObject b = balance(user, "100.00");
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		OrderPaymentActivity pay = openFromDetail(user, c);
		assertTrue(Ui.texts(pay).contains("(可用100.00元)"));
		assertTrue(pay.findViewById(R.id.balance_check_box).isSelected());

		pay.findViewById(R.id.pay_button).performClick();
		Ui.await("paid", () -> shadowOf(pay).peekNextStartedActivity() != null);
		// Paying moves the order to "04", and 100.00 minus the 26.10 shown on the paid screen
		// leaves 73.90 on the balance.
		assertEquals("04", c.getString("orderState"));
		assertEquals("73.90", b.getString("balance"));

		PayVictoryActivity paid = Ui.follow(PayVictoryActivity.class);
		assertEquals("26.10", Ui.text(paid, R.id.money_text));
		assertEquals("王府井充电站", Ui.text(paid, R.id.station_text));
		paid.findViewById(R.id.pay_victory_detail).performClick();
		Intent next = Ui.nextStarted();
		assertEquals(ChargeDetailActivity.class.getName(), next.getComponent().getClassName());
		// The paid screen's detail link reopens the same charge, passing its id as the id extra.
		assertEquals(c.getString("id"), next.getStringExtra("id"));
	}

	@Test
	public void aChosenCouponPaysItsShare() {
		JSONObject user = Ui.logIn("13900001602");
		JSONObject b = balance(user, "100.00");
		// The larger coupon comes chosen; the user picks the other.
		coupon(user, "CP16021", 20);
		JSONObject coupon = coupon(user, "CP1602", 10);
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		OrderPaymentActivity pay = openFromDetail(user, c);

		pay.findViewById(R.id.charge_coupons_bg).performClick();
		Intent choose = Ui.nextStarted();
		assertEquals(ChoiceCouponsMainActivity.class.getName(), choose.getComponent().getClassName());
		CouponsModel chosen = new CouponsModel();
		chosen.setId("CP1602");
		chosen.setDiscount("10");
		chosen.setApplyTo("all");
		// This is the quote before the coupon change. A different verifyCode afterwards means the
		// picked coupon has been quoted again.
		String before = pay.verifyCode;
		// Delivers the chooser's result by hand, carrying the 10-off coupon as the couponsModel
		// extra.
		shadowOf(pay).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("couponsModel", chosen));
		Ui.await("quoted", () -> !before.equals(pay.verifyCode));

		pay.findViewById(R.id.pay_button).performClick();
		Ui.await("paid", () -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals("04", c.getString("orderState"));
		assertEquals("2", coupon.getString("status"));
		// The coupon covers 10 of the 26.10, so the balance pays 16.10, and 100.00 − 16.10 =
		// 83.90.
		assertEquals("83.90", b.getString("balance"));
	}

	@Test
	public void theBestUsableCouponComesChosen() {
		JSONObject user = Ui.logIn("13900001605");
		balance(user, "100.00");
		coupon(user, "CP16051", 5);
		coupon(user, "CP16052", 10);
		OrderPaymentActivity pay = openFromDetail(user, ChargeRecordActivityTest.endedCharge(user, "1101001", 60));
		// With coupons of 5 and 10, the 10 comes preselected and its share is shown.
		Ui.await("the coupon's share", () -> Ui.texts(pay).contains("10.00 元"));
		assertTrue(Ui.texts(pay).contains("优惠劵抵扣"));
	}

	@Test
	public void whatTheBalanceLeavesGoesToTheChosenThirdPartyAndStaysOwed() {
		JSONObject user = Ui.logIn("13900001603");
		JSONObject b = balance(user, "5.00");
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		OrderPaymentActivity pay = openFromDetail(user, c);
		// With only 5.00 of balance the weixin option comes selected, and the test switches to the
		// ali option before paying.
		assertTrue(pay.findViewById(R.id.weixin_check_box).isSelected());
		pay.findViewById(R.id.ali_bg).performClick();
		// Gives the switch of payment option a second to settle.
		Ui.idle(1000);

		pay.findViewById(R.id.pay_button).performClick();
		Ui.await("pay center opened", () -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals(PayWebActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
		// The whole 5.00 balance is taken, but the rest remains owed to the third party, so the
		// order stays at "01".
		assertEquals("01", c.getString("orderState"));
		assertEquals("0.00", b.getString("balance"));
	}

	@Test
	public void theDetailShowsWhatIsPaidAndOwed() {
		JSONObject user = Ui.logIn("13900001604");
		balance(user, "100.00");
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		// Marks 6.10 as already paid by coupon, so the particulars show 6.10 paid and 26.10 − 6.10
		// = 20.00 owed.
		c.put("paid", JSONObject.parseObject("{\"couponAccount\":6.1}"));
		OrderPaymentActivity pay = openFromDetail(user, c);
		pay.findViewById(R.id.detail_entry).performClick();
		ChargeDetailParticularsActivity particulars = Ui.follow(ChargeDetailParticularsActivity.class);
		Ui.await("ranges shown", () -> Ui.texts(particulars).contains("(0.87元/度)"));
		List<String> shown = Ui.texts(particulars);
		// Items 5 to 8 of the screen's texts must match in order. The whole list is used as the
		// failure message.
		assertEquals(shown.toString(), List.of("已支付(元)", "6.10", "待支付(元)", "20.00"), shown.subList(5, 9));
		// 15.66 and 10.44 add up to the 26.10 total.
		assertTrue(shown.contains("15.66") && shown.contains("10.44"));
	}
}
