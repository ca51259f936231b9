/*
 * Drives a recharge from the balance page's web bridge into PayWebActivity and checks each payment
 * channel's outcome against the backend's payBills rows and the toasts shown. setUp logs in a new
 * user, makes a deposit, opens the balance screen and clicks recharge, so every test starts on the
 * WebVBalanceActivity page. recharge() then calls the page's BalanceRechargeH5 bridge, follows the
 * PayWebActivity it starts and waits until a bill row exists. The static PayUtils fields and
 * PayTask's next result are shared between the tests and the screens, so tests set them before
 * acting.
 */
package com.zenvonex.teld.app.payweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.sdk.WebView;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.activity.BalanceActivity;
import com.zenvonex.teld.app.activity.BalanceActivityTest;
import com.zenvonex.teld.app.activity.PaymentSuccessActivity;
import com.zenvonex.teld.app.activity.WebVBalanceActivity;
import com.zenvonex.teld.app.payweb.utils.PayUtils;
import com.zenvonex.teld.libs.util.ToastManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import cn.lorrelio.app.xiangyang.wxapi.WXPayEntryActivity;

/**
 * Paying a recharge as the recharge page's script asks for it: the pay center's bill at the
 * stand-in, then Alipay, UnionPay or WeChat, each unpaid unless the test itself says otherwise,
 * and what the app does with each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {
	/**
	 * The logged-in user's JSON; its customerID is the key bills() filters on.
	 */
	private JSONObject user;
	/**
	 * The recharge page every test starts from; it is also the activity that receives
	 * PayWebActivity's result.
	 */
	private WebVBalanceActivity page;

	@Before
	public void setUp() {
		Ui.reset();
		// Each setUp logs in with BalanceActivityTest.newMobile(), and bills() sees only this
		// user's rows.
		user = Ui.logIn(BalanceActivityTest.newMobile());
		BalanceActivityTest.deposit(user, true);
		BalanceActivity balance = BalanceActivityTest.open();
		// The recharge button is nested, new_button1 inside the balance_recharge view; its click
		// is what starts WebVBalanceActivity for Ui.follow to pick up.
		balance.findViewById(R.id.balance_recharge).findViewById(R.id.new_button1).performClick();
		page = Ui.follow(WebVBalanceActivity.class);
	}

	@After
	public void tearDown() {
		// Idles for 1000 ms so work a test started can finish before the next setUp resets.
		Ui.idle(1000);
	}

	/** The page's script asks to recharge; the pay screen opens and the stand-in opens a bill. */
	private PayWebActivity recharge(String payWay, String money) {
		// The bridge object is fetched by its JavaScript interface name and cast, so the test
		// calls recharge exactly as the page's script would.
		WebVBalanceActivity.BalanceRechargeH5 h5 = (WebVBalanceActivity.BalanceRechargeH5) BalanceActivityTest
				.bridge((WebView) page.findViewById(R.id.webview), "BalanceRechargeH5");
		h5.recharge(payWay, money, "", "", "");
		PayWebActivity pay = Ui.follow(PayWebActivity.class);
		// Waits until the backend holds at least one bill for this user; callers then read
		// bills().get(0) as the bill just opened.
		Ui.await("bill", () -> !bills().isEmpty());
		return pay;
	}

	/** What the pay screens' own toast window (ToastManager) shows last. */
	private static String shown() {
		// Reads ToastManager's private static lastMessage by reflection; String.valueOf turns a
		// null into the text "null" instead of throwing.
		return String.valueOf((CharSequence) ReflectionHelpers.getStaticField(ToastManager.class, "lastMessage"));
	}

	private List<JSONObject> bills() {
		// All bill rows whose custID equals this user's customerID; the tests expect exactly one.
		return Backend.state().rows("payBills", "custID", user.getString("customerID"));
	}

	@Test
	public void alipayAnswersUnpaidAndTheBillStaysOpen() {
		PayWebActivity pay = recharge("ALI", "50.00");
		// isFinishing becoming true is the sign that the pay screen has handled Alipay's answer.
		Ui.await("answer", pay::isFinishing);
		assertEquals(PayWebActivity.PAY_RESULT_CANCEL, shadowOf(pay).getResultCode());
		assertEquals("用户中途取消", shown());
		assertEquals("ALI_APP", bills().get(0).getString("channel"));
		assertEquals("50.00", bills().get(0).getString("amount"));
		// The app's report reaches the backend after the screen finishes, so this waits for
		// appReportedStatus to become "4" instead of asserting it at once; the bill itself stays
		// unpaid.
		Ui.await("notice", () -> "4".equals(bills().get(0).getString("appReportedStatus")));
		assertEquals("unpaid", bills().get(0).getString("status"));
	}

	@Test
	public void alipayPaidByTheTestLeadsToThePaymentSuccess() {
		// Set before recharge so that the answer the pay screen gets is this one.
		PayTask.setNextResultStatus("9000");
		PayWebActivity pay = recharge("ALI", "30.00");
		Ui.await("answer", pay::isFinishing);
		assertEquals("支付成功", shown());
		// Hands the pay screen's result code and intent back to the page by hand; that is what
		// makes the page start PaymentSuccessActivity with the amount.
		shadowOf(page).receiveResult(new Intent(page, PayWebActivity.class), shadowOf(pay).getResultCode(),
				shadowOf(pay).getResultIntent());
		Intent next = Ui.nextStarted();
		assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("30.00", next.getStringExtra("money"));
		Ui.await("notice", () -> "2".equals(bills().get(0).getString("appReportedStatus")));
	}

	@Test
	public void alipayFailureAndUnknownResultAreShown() {
		PayTask.setNextResultStatus("4000");
		PayWebActivity pay = recharge("ALI", "30.00");
		Ui.await("answer", pay::isFinishing);
		assertEquals("支付失败", shown());
		assertEquals(PayWebActivity.PAY_RESULT_FAIL, shadowOf(pay).getResultCode());
		PayTask.setNextResultStatus("8000");
		// Built from the same intent, a second pay screen runs the payment again with the "8000"
		// answer; its message is read from Ui.lastToast, not from ToastManager.
		PayWebActivity again = Robolectric.buildActivity(PayWebActivity.class, pay.getIntent()).setup().get();
		Ui.await("answer", again::isFinishing);
		assertEquals("支付结果确认中", Ui.lastToast());
	}

	@Test
	public void unionpayShowsTheBankPageAndItsCancel() {
		PayWebActivity pay = recharge("UN", "20.00");
		// UnionPay opens a separate bank page, and its credential text carries the amount.
		UnionpayActivity bank = Ui.follow(UnionpayActivity.class);
		assertTrue(bank.credential.contains("金额 20.00 元"));
		bank.findViewById(R.id.id_btn_unpay_cancel).performClick();
		assertTrue(bank.isFinishing());
		// The pay screen reads the bank page's answer when it resumes, so onResume is called
		// directly once the bank page is finishing.
		pay.onResume();
		assertEquals("支付取消", shown());
		assertEquals(PayWebActivity.PAY_RESULT_CANCEL, shadowOf(pay).getResultCode());
	}

	@Test
	public void unionpayBankPageStaysOpenOnAVolumeKey() {
		recharge("UN", "20.00");
		UnionpayActivity bank = Ui.follow(UnionpayActivity.class);
		// Cleared first, so the later check can only see a "cancel" that the key press itself
		// wrote.
		PayUtils.payResultStatus = "";
		bank.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(bank.isFinishing());
		assertFalse("cancel".equals(PayUtils.payResultStatus));
	}

	@Test
	public void unionpayPaidByTheBankPage() {
		PayWebActivity pay = recharge("UN", "20.00");
		UnionpayActivity bank = Ui.follow(UnionpayActivity.class);
		// The bank page's own answer path; as in the cancel test, the pay screen picks it up in
		// onResume.
		bank.Return("success", "");
		pay.onResume();
		assertEquals("支付成功", shown());
		assertEquals(PayWebActivity.PAY_RESULT_SUCCEED, shadowOf(pay).getResultCode());
	}

	@Test
	public void wechatWithoutItsAppIsRefused() {
		((WebVBalanceActivity.BalanceRechargeH5) BalanceActivityTest.bridge((WebView) page.findViewById(R.id.webview),
				"BalanceRechargeH5")).recharge("WX", "20.00", "", "", "");
		PayWebActivity pay = Ui.follow(PayWebActivity.class);
		assertTrue(pay.isFinishing());
		assertTrue(bills().isEmpty());
		assertEquals("请安装微信客户端，然后重试！", Ui.lastToast());
	}

	@Test
	public void wechatAnswersReachThePayScreen() {
		// Each errCode is paired by index with the payState the entry activity must set: 0 gives
		// 5001, -2 gives 5004, -3 gives 5002, and -4, -5 and 1 all give 5003.
		int[] codes = {0, -2, -3, -4, -5, 1};
		int[] states = {5001, 5004, 5002, 5003, 5003, 5003};
		for (int i = 0; i < codes.length; i++) {
			// isPaying is set true before each round; after the loop it is set false to show the
			// other path.
			PayUtils.isPaying = true;
			WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
			PayResp resp = new PayResp();
			resp.errCode = codes[i];
			entry.onResp(resp);
			assertEquals(states[i], PayUtils.payState);
			// The entry activity's finishing is checked only after 400 ms of idling in each round.
			Ui.idle(400);
			assertTrue(entry.isFinishing());
		}
		PayUtils.isPaying = false;
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		PayResp resp = new PayResp();
		resp.errCode = -3;
		entry.onResp(resp);
		// With isPaying false, the same -3 answer is checked through its toast instead of
		// payState.
		assertEquals("交易失败", Ui.lastToast());
	}

	@Test
	public void amountWithoutCentsIsRefused() {
		WebVBalanceActivity.BalanceRechargeH5 h5 = (WebVBalanceActivity.BalanceRechargeH5) BalanceActivityTest
				.bridge((WebView) page.findViewById(R.id.webview), "BalanceRechargeH5");
		// "5.0" has one decimal digit and is refused for its format; "0.00" passes the format but
		// is refused as an amount.
		h5.recharge("ALI", "5.0", "", "", "");
		assertEquals("支付金额格式不正确", Ui.lastToast());
		h5.recharge("ALI", "0.00", "", "", "");
		assertEquals("充值金额输入错误", Ui.lastToast());
		// Neither refused call starts any activity.
		assertEquals(null, Ui.nextStarted());
	}
}
