/*
 * Drives BalanceActivity under Robolectric against the tables of Backend.state(). Each test logs
 * in a fresh user and seeds deposit rows under that user's customerID. It then opens the screen
 * with open(), clicks through it, and checks texts, toasts, the next started activity and the rows
 * the clicks changed. newMobile, record, deposit and open are also called from other test classes,
 * so changing their rows or waits affects those tests too.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The balance screen as the "my" tab's account row opens it: balance and deposit from the
 * stand-in, the recharge records with their details, the balance and deposit details, the
 * deposit refund, recharge and deposit payment pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {
	/**
	 * Login result for the current test; its customerID keys every row the helpers seed.
	 */
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		// Ui.reset runs first so the login starts from a cleared UI state.
		user = Ui.logIn(newMobile());
	}

	@After
	public void tearDown() {
		// Runs Ui.idle(1000) after every test, before the next setUp resets the UI.
		Ui.idle(1000);
	}

	/**
	 * Static, so it keeps counting across all tests in the run.
	 */
	private static int users;

	/** A mobile that no earlier test has used: the stand-in keeps its tables for the whole run. */
	public static String newMobile() {
		String mobile;
		do {
			// The counter plus the nanoTime part times 10000 gives eight digits; for example users
			// 1 and nanoTime ending in 237 give 2370001, so the mobile is "13902370001".
			mobile = String.format("139%08d", ++users + (System.nanoTime() % 1000) * 10000);
		} while (Backend.state().user(mobile) != null);
		return mobile;
	}

	/** A record of the user's balance, as a paid recharge or a charge leaves it. */
	public static JSONObject record(JSONObject user, String typeCode, String typeName, String money, long ago) {
		// Adds one row to "balanceRecords" for the user. billID and transactionCode come from the
		// row id, so id 42 gives "PC42" and "T42". time is now minus ago milliseconds, so a larger
		// ago makes an older record. deposit is true only for type code "04", and a null type code
		// gives false.
		JSONObject r = new JSONObject();
		r.put("custID", user.getString("customerID"));
		r.put("id", Backend.state().nextId());
		r.put("typeCode", typeCode);
		r.put("typeName", typeName);
		r.put("money", money);
		r.put("time", System.currentTimeMillis() - ago);
		r.put("channel", "ALI_APP");
		r.put("billID", "PC" + r.getString("id"));
		r.put("transactionCode", "T" + r.getString("id"));
		r.put("deposit", "04".equals(typeCode));
		Backend.state().table("balanceRecords").add(r);
		return r;
	}

	public static void deposit(JSONObject user, boolean paid) {
		// Each call adds one more "deposits" row, always of 200.00; paid chooses a paid or unpaid
		// deposit, and tests later set "frozen" on it.
		JSONObject d = new JSONObject();
		d.put("custID", user.getString("customerID"));
		d.put("money", "200.00");
		d.put("paid", paid);
		Backend.state().table("deposits").add(d);
	}

	public static BalanceActivity open() {
		Bundle b = new Bundle();
		// The extra carries only "--", so the amounts the tests check must come from the account
		// query.
		b.putString("balance", "--");
		BalanceActivity screen = Robolectric.buildActivity(BalanceActivity.class,
				new android.content.Intent().putExtras(b)).setup().get();
		// Returns only after accountInfo is set, so callers can read the balance and deposit views
		// at once.
		Ui.await("account", () -> screen.accountInfo != null);
		return screen;
	}

	/** The bridge that the web view hands to the page's scripts under that name. */
	public static Object bridge(com.tencent.smtt.sdk.WebView web, String name) {
		// Robolectric's shadow of the inner android.webkit.WebView returns the object registered
		// under that name with addJavascriptInterface.
		return org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface(name);
	}

	@Test
	public void rechargeButtonOpensTheRechargePage() {
		deposit(user, true);
		BalanceActivity balance = open();
		// The clickable button is new_button1 inside the balance_recharge compound view, not the
		// row itself.
		balance.findViewById(R.id.balance_recharge).findViewById(R.id.new_button1).performClick();
		WebVBalanceActivity page = Ui.follow(WebVBalanceActivity.class);
		com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview);
		// The page must have loaded exactly its rechargeUrl.
		assertEquals(page.rechargeUrl, org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
		assertTrue(bridge(web, "BalanceRechargeH5") instanceof WebVBalanceActivity.BalanceRechargeH5);
	}

	@Test
	public void unpaidDepositLeadsToTheDepositPage() {
		BalanceActivity balance = open();
		// With no deposit row, the same button shows the deposit label and leads to
		// DepositActivity instead of the recharge page.
		assertEquals("交押金", Ui.text(balance.findViewById(R.id.balance_recharge), R.id.new_button1));
		balance.findViewById(R.id.balance_recharge).findViewById(R.id.new_button1).performClick();
		DepositActivity deposit = Ui.follow(DepositActivity.class);
		assertEquals("您还未交押金", Ui.text(deposit, R.id.deposit_state_text));
		deposit.findViewById(R.id.deposit_action_button).performClick();
		Ui.follow(WebVDepositActivity.class);
	}

	@Test
	public void depositUnderRefundCannotBePaidAgain() {
		deposit(user, true);
		// Marks the row just added (the last one in the table) frozen before the screen opens, so
		// the screen opens already in the refund state.
		Backend.state().table("deposits").get(Backend.state().table("deposits").size() - 1).put("frozen", true);
		BalanceActivity balance = open();
		assertEquals("押金正在退款中，在此期间您的账户将无法启动充电", Ui.text(balance, R.id.deposit_invalid_hint_text));
		balance.findViewById(R.id.balance_recharge).findViewById(R.id.new_button1).performClick();
		assertEquals("押金正在退款中，退款成功后才能充押金", Ui.lastToast());
		// A null next intent shows the click started no activity.
		assertEquals(null, Ui.nextStarted());
	}

	@Test
	public void refundRefusedByTheStandInShowsItsMessage() {
		deposit(user, true);
		BalanceActivity balance = open();
		// Freezing the user's only deposit row after the screen has loaded leaves the refund link
		// active, while the refund request is refused.
		Backend.state().rows("deposits", "custID", user.getString("customerID")).get(0).put("frozen", true);
		balance.findViewById(R.id.refund_text).performClick();
		// In these tests the confirm dialog's secondary button sends the refund request.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_option_secondary).performClick();
		Ui.await("refusal", () -> "押金正在退款中".equals(Ui.lastToast()));
		assertEquals(null, Ui.nextStarted());
	}

	@Test
	public void paidDepositIsRefundedAfterConfirming() {
		deposit(user, true);
		BalanceActivity balance = open();
		assertEquals("已交押金200.00元", Ui.text(balance, R.id.deposit_money_view));
		balance.findViewById(R.id.refund_text).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_option_secondary).performClick();
		DepositActivity done = Ui.follow(DepositActivity.class);
		assertEquals("退押金申请已提交", Ui.text(done, R.id.deposit_state_text));
		// A successful refund request leaves the user's deposit row frozen.
		assertTrue(Backend.state().rows("deposits", "custID", user.getString("customerID")).get(0).getBooleanValue("frozen"));
	}
}
