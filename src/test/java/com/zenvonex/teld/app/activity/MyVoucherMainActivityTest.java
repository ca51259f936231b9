/*
 * Tests that a company account's voucher row opens MyVoucherMainActivity, with cards split into
 * usable, used and expired. The test also binds a handed-out card with its code and activation
 * code. card writes voucherCards rows: given a balance, the card is bound to the company with an
 * expiry relative to now; given null, it stays unbound. open goes through the company accounts
 * screen each time, and setUp gives each test a new user and company. rows counts a page's list
 * without header and footer, and returns -1 until the list has an adapter, so it suits the polling
 * waits here and in MyCouponsMainActivityTest.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * A company's vouchers as the company account's voucher row opens them: the counts, the usable,
 * used and expired lists, and binding a handed-out voucher by its code and activation code.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVoucherMainActivityTest {
	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	/**
	 * A counter kept for the whole JVM and never reset by setUp, so the codes built in card stay
	 * distinct across tests.
	 */
	private static int cards;
	private JSONObject user;
	private String company;

	@Before
	public void setUp() {
		Ui.reset();
		user = Ui.logIn(BalanceActivityTest.newMobile());
		company = "C" + Backend.state().nextId();
		JSONObject account = new JSONObject();
		account.put("userID", user.getString("userID"));
		account.put("companyId", company);
		account.put("companyName", "绿行科技");
		account.put("balance", "300.00");
		account.put("hasCredit", "false");
		Backend.state().table("companyAccounts").add(account);
	}

	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/** A voucher card handed out with its activation code; bound to the company with the balance given. */
	static JSONObject card(String company, String balance, long expiresIn) {
		JSONObject card = new JSONObject();
		// Increments the counter, and the verification code on the next line reuses the new value.
		// With a nanoTime remainder of 4321 and a counter of 3, the code is TT43213 and the
		// activation code is 24683.
		card.put("cardCode", "TT" + System.nanoTime() % 100000 + (++cards));
		card.put("verification", "2468" + cards);
		card.put("money", "50.00");
		card.put("applyTo", "electric");
		card.put("limitCondition", JSONArray.parseArray("[\"仅限充电电费\"]"));
		card.put("validDays", 30);
		if (balance != null) {
			card.put("companyID", company);
			card.put("balance", balance);
			card.put("boundAt", System.currentTimeMillis() - DAY);
			card.put("expiresAt", System.currentTimeMillis() + expiresIn);
		}
		Backend.state().table("voucherCards").add(card);
		return card;
	}

	/** The company accounts screen, as the "my" tab opens it, and its voucher row. */
	private MyVoucherMainActivity open() {
		// Builds the accounts screen, waits until the list has an adapter and a laid-out row, then
		// taps the first account's voucher row.
		EnterpriseAccountActivity accounts = org.robolectric.Robolectric.buildActivity(EnterpriseAccountActivity.class)
				.setup().get();
		ListView list = (ListView) accounts.findViewById(R.id.account_list);
		Ui.await("accounts", () -> list.getAdapter() != null && list.getChildCount() > 0);
		assertTrue(Ui.texts(list).contains("绿行科技"));
		list.getChildAt(0).findViewById(R.id.llVoucher).performClick();
		return Ui.follow(MyVoucherMainActivity.class);
	}

	/**
	 * Returns the list inside the pager's child view at the given index; all three pages use the
	 * same list id.
	 */
	private static ListView pageList(MyVoucherMainActivity screen, int page) {
		View pageView = ((android.support.v4.view.ViewPager) screen.findViewById(R.id.dd_red_viewPager)).getChildAt(page);
		return (ListView) pageView.findViewById(R.id.fragment_menu_list_view);
	}

	/** The rows a list shows from its adapter, without its header and footer. */
	static int rows(ListView list) {
		// Without a list or an adapter the result is -1. Otherwise the header and footer are
		// subtracted: 4 items with one header and one footer give 2.
		return list == null || list.getAdapter() == null ? -1
				: list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void voucherRowListsTheCompanyVouchersByState() {
		// 50.00 and 12.50 have balance left and ten days to run, so they are usable. 0.00 is
		// counted as used, and 20.00 expired a day ago, which gives the asserted counts 2, 1 and
		// 1.
		card(company, "50.00", 10 * DAY);
		card(company, "12.50", 10 * DAY);
		card(company, "0.00", 10 * DAY);
		card(company, "20.00", -DAY);
		MyVoucherMainActivity vouchers = open();
		Ui.await("counts", () -> "可使用(2)".equals(Ui.text(vouchers, R.id.dd_red_text_nouse)));
		assertEquals("已使用(1)", Ui.text(vouchers, R.id.dd_red_text_expired));
		assertEquals("已过期(1)", Ui.text(vouchers, R.id.dd_red_text_timesout));
		Ui.await("usable", () -> rows(pageList(vouchers, 0)) == 2);
		assertTrue(Ui.texts(pageList(vouchers, 0)).toString(), Ui.texts(pageList(vouchers, 0)).contains("12.50"));
		vouchers.findViewById(R.id.dd_red_text_timesout).performClick();
		Ui.await("expired", () -> rows(pageList(vouchers, 2)) == 1);
		// Opens the detail of the only expired card, which must show its remaining 20.00 and its
		// usage limit.
		pageList(vouchers, 2).getChildAt(1).performClick();
		MyVoucherDetailActivity detail = Ui.follow(MyVoucherDetailActivity.class);
		assertEquals("20.00", Ui.text(detail, R.id.tv_coupon_label_detail_balance));
		assertTrue(Ui.texts(detail).contains("仅限充电电费"));
	}

	/** A card the stand-in issues, still there after the reset that each test starts from (Ui.reset). */
	@Test
	public void bindButtonBindsAnIssuedVoucher() {
		MyVoucherMainActivity vouchers = open();
		// The right button opens a menu, which is given time to show before its online-voucher
		// entry is tapped.
		vouchers.findViewById(R.id.rightbtn).performClick();
		Ui.idle(400);
		vouchers.findViewById(R.id.btn_online_voucher).performClick();
		AddCouponsActivity add = Ui.follow(AddCouponsActivity.class);
		add.couponCodeInput.setText("TD100002");
		add.activationInput.setText("594027");
		add.findViewById(R.id.AddCouponsActivity_SumbitButton).performClick();
		// Finishing the add screen signals success. The card must then carry this test's
		// companyID, and the screen started next must be the voucher list for that company.
		Ui.await("bound", () -> add.isFinishing());
		assertEquals("绑定成功", Ui.lastToast());
		assertEquals(company, Backend.state().rows("voucherCards", "cardCode", "TD100002").get(0).getString("companyID"));
		Intent back = Ui.nextStarted();
		assertEquals(MyVoucherMainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(company, back.getStringExtra("companyID"));
	}

	@Test
	public void wrongActivationCodeIsRefused() {
		// An unbound card, so expiresIn is not used and the card has no balance key.
		JSONObject card = card(company, null, 0);
		MyVoucherMainActivity vouchers = open();
		vouchers.findViewById(R.id.rightbtn).performClick();
		Ui.idle(400);
		vouchers.findViewById(R.id.btn_online_voucher).performClick();
		AddCouponsActivity add = Ui.follow(AddCouponsActivity.class);
		// The empty-field checks answer at once: the code is checked first, then the activation
		// code, so these toasts are asserted without waiting.
		add.findViewById(R.id.AddCouponsActivity_SumbitButton).performClick();
		assertEquals("代金券编号不能为空", Ui.lastToast());
		add.couponCodeInput.setText(card.getString("cardCode"));
		add.findViewById(R.id.AddCouponsActivity_SumbitButton).performClick();
		assertEquals("激活码不能为空", Ui.lastToast());
		add.activationInput.setText("000000");
		add.findViewById(R.id.AddCouponsActivity_SumbitButton).performClick();
		// A wrong activation code is refused only after the backend answers, so this toast is
		// awaited.
		Ui.await("refused", () -> "激活码不正确".equals(Ui.lastToast()));
		// Passes only if the card still has no balance key and the add screen is still open.
		assertTrue(!card.containsKey("balance") && !add.isFinishing());
	}
}
