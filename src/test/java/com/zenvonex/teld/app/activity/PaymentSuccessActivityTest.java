package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The recharge's success screen, as the balance page opens it once the pay center has been paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSuccessActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@Test
	public void aPaidRechargeShowsItsAmountAndOpensItsRecord() {
		JSONObject user = Ui.logIn("13900002201");
		JSONObject record = new JSONObject();
		record.put("custID", user.getString("customerID"));
		record.put("id", Backend.state().nextId());
		record.put("typeCode", "01");
		record.put("typeName", "充值");
		record.put("money", "50.00");
		record.put("time", System.currentTimeMillis());
		record.put("deposit", false);
		Backend.state().table("balanceRecords").add(record);
		WebVBalanceActivity balance = Robolectric.buildActivity(WebVBalanceActivity.class).setup().get();
		// The balance page's recharge button, through the page's script interface.
		new WebVBalanceActivity.BalanceRechargeH5(balance).recharge("ALI", "50.00", "", "", "支付宝");
		Ui.await("pay center opened", () -> shadowOf(balance).peekNextStartedActivity() != null);
		Intent pay = Ui.nextStarted();
		// The pay center's answer for a paid bill; the stand-ins never pay, so the test gives it.
		shadowOf(balance).receiveResult(pay, 5001, null);

		PaymentSuccessActivity success = Ui.follow(PaymentSuccessActivity.class);
		assertEquals("50.00", Ui.text(success, R.id.balance_id));
		success.findViewById(R.id.before_detail_balance).performClick();
		Ui.await("record opened", () -> shadowOf(success).peekNextStartedActivity() != null);
		Intent next = Ui.nextStarted();
		assertEquals(RechargeRecordDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(record.getString("id"), next.getStringExtra("RechargeId"));
	}
}
