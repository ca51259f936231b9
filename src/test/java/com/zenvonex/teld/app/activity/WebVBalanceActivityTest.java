/*
 * Drives the balance, deposit and billing web screens under Robolectric. Each test logs in a fresh
 * mobile in setUp, reaches a web screen through the screens that lead to it, then acts as the web
 * engine by calling the registered web client or JavaScript bridge directly. Bills are checked in
 * the backend's payBills rows, which appear after a bridge call, so each test waits for a row
 * before reading it. failAndRetry is shared by three tests: after a reported load error the error
 * view must be shown, and its retry must reload exactly the failed URL.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.smtt.sdk.WebView;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.app.payweb.activity.PayWebActivity;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

/**
 * The account's web pages in the X5 web view: recharge (for oneself and for another), deposit and
 * billing; their scripts' bridges start the payment, and a failed page offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class WebVBalanceActivityTest {
	/**
	 * The backend user logged in by setUp; its customerID is the key the tests look up payBills
	 * rows by.
	 */
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		user = Ui.logIn(BalanceActivityTest.newMobile());
	}

	/**
	 * Idles after each test so that work posted during the test runs before the next test's setUp.
	 */
	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/**
	 * The cast assumes the X5 view hands back the system web view, which is where Robolectric's
	 * shadow records loads and registered clients.
	 */
	private static ShadowWebView web(android.app.Activity page) {
		return shadowOf((android.webkit.WebView) ((WebView) page.findViewById(R.id.webview)).getView());
	}

	/** The engine reports that the page failed; the retry loads it again. */
	private static void failAndRetry(android.app.Activity page, String url) {
		android.webkit.WebView engine = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webview)).getView();
		// Error code -2 with a name-not-resolved description reports a failed host lookup; the URL
		// passed here is the one the retry must load again.
		web(page).getWebViewClient().onReceivedError(engine, -2, "net::ERR_NAME_NOT_RESOLVED", url);
		View error = TeldBaseLayOut.errorView;
		assertTrue(error.isShown());
		// Loading a blank page first makes the last-loaded URL differ from the failed one, so the
		// final assertion proves that the retry set it.
		engine.loadUrl("about:blank");
		error.findViewById(R.id.reload_pic).performClick();
		assertEquals(url, web(page).getLastLoadedUrl());
	}

	private WebVBalanceActivity rechargePage() {
		// The deposit is paid first; without it the same recharge button leads to DepositActivity
		// instead, as depositPage shows.
		BalanceActivityTest.deposit(user, true);
		BalanceActivity balance = BalanceActivityTest.open();
		balance.findViewById(R.id.balance_recharge).findViewById(R.id.new_button1).performClick();
		return Ui.follow(WebVBalanceActivity.class);
	}

	@Test
	public void rechargePageRetriesAFailedLoad() {
		WebVBalanceActivity page = rechargePage();
		failAndRetry(page, page.rechargeUrl);
	}

	@Test
	public void rechargeForAnotherPaysThroughItsBridge() {
		WebVBalanceActivity page = rechargePage();
		// This option opens WebVBalanceOtherActivity, the recharge for another account.
		page.findViewById(R.id.btnOptionH).performClick();
		WebVBalanceOtherActivity other = Ui.follow(WebVBalanceOtherActivity.class);
		WebVBalanceOtherActivity.BalanceRechargeH5 h5 = (WebVBalanceOtherActivity.BalanceRechargeH5) web(other)
				.getJavascriptInterface("BalanceRechargeH5");
		// Calls the BalanceRechargeH5 bridge as the page script would, with the ALI channel, an
		// amount of 66.00 and another mobile number.
		h5.recharge("ALI", "66.00", "", "", "13911112222");
		PayWebActivity pay = Ui.follow(PayWebActivity.class);
		// The bill is written asynchronously, so the test waits for a payBills row for this
		// customer; its amount must match the 66.00 passed to the bridge.
		Ui.await("bill", () -> !Backend.state().rows("payBills", "custID", user.getString("customerID")).isEmpty());
		assertEquals("66.00", Backend.state().rows("payBills", "custID", user.getString("customerID")).get(0).getString("amount"));
		// No PayTask result status is set in this test, unlike in
		// paidDepositShowsOnlyThePaidState; once the payment screen closes, the other page's
		// payUrl must still be retryable.
		Ui.await("unpaid", pay::isFinishing);
		failAndRetry(other, other.payUrl);
	}

	/** The balance screen, its deposit button, then the deposit screen's: the deposit's web page. */
	private static WebVDepositActivity depositPage() {
		BalanceActivity balance = BalanceActivityTest.open();
		balance.findViewById(R.id.balance_recharge).findViewById(R.id.new_button1).performClick();
		// With no deposit paid, the recharge button leads to DepositActivity, and that screen's
		// action button opens the deposit's web page.
		Ui.follow(DepositActivity.class).findViewById(R.id.deposit_action_button).performClick();
		return Ui.follow(WebVDepositActivity.class);
	}

	@Test
	public void depositPagePaysTheAccountsDeposit() {
		WebVDepositActivity deposit = depositPage();
		((JavaScriptinterface) web(deposit).getJavascriptInterface("teld")).depositRecharge("ALI", "", "");
		Ui.follow(PayWebActivity.class);
		// No amount went to the bridge, so the 200.00 and order type 2 checked below are the
		// account's deposit.
		Ui.await("bill", () -> !Backend.state().rows("payBills", "custID", user.getString("customerID")).isEmpty());
		JSONObject bill = Backend.state().rows("payBills", "custID", user.getString("customerID")).get(0);
		assertEquals("200.00", bill.getString("amount"));
		assertEquals("2", bill.getString("orderType"));
	}

	@Test
	public void paidDepositShowsOnlyThePaidState() {
		WebVDepositActivity deposit = depositPage();
		// Sets the next PayTask result status to 9000, Alipay's success status, so the payment
		// screen finishes as paid.
		PayTask.setNextResultStatus("9000");
		((JavaScriptinterface) web(deposit).getJavascriptInterface("teld")).depositRecharge("ALI", "", "");
		PayWebActivity pay = Ui.follow(PayWebActivity.class);
		Ui.await("answer", pay::isFinishing);
		// The finished payment screen's result is not delivered here without help, so it is passed
		// to the deposit page with the pay screen's own result code and intent.
		shadowOf(deposit).receiveResult(new Intent(deposit, PayWebActivity.class), shadowOf(pay).getResultCode(),
				shadowOf(pay).getResultIntent());
		// The result makes the deposit page open DepositActivity in its paid state, and no other
		// screen may start after it.
		DepositActivity paid = Ui.follow(DepositActivity.class);
		assertEquals("押金支付成功", Ui.text(paid, R.id.deposit_state_text));
		assertEquals(null, Ui.nextStarted());
	}

	@Test
	public void billingPageLoadsWithTheSessionAndRetries() {
		WebVBillingActivity billing = Robolectric.buildActivity(WebVBillingActivity.class).setup().get();
		// Idles so the page's first load has run before the last-loaded URL is read.
		Ui.idle(100);
		assertEquals(billing.billingUrl, web(billing).getLastLoadedUrl());
		assertTrue(web(billing).getJavascriptInterface("teld") instanceof JavaScriptinterface);
		failAndRetry(billing, billing.billingUrl);
	}
}
