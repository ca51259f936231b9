/*
 * Tests that a company account's coupon row opens MyCouponsMainActivity with its coupons split by
 * status: 1 unused, 2 used, 3 expired. setUp gives each test a fresh logged-in user and a company
 * account row under a new company id. Coupons are written to the coupons table before the company
 * accounts screen is built, so its first load already sees them. pageList finds the list inside a
 * given page of the pager, and the row counting comes from MyVoucherMainActivityTest.rows.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * A company's coupons as the company account's coupon row opens them: the counts and the
 * unused, used and expired lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsMainActivityTest {
	/**
	 * The fresh account logged in for this test; the company account row is tied to its userID.
	 */
	private JSONObject user;
	/**
	 * "C" plus the backend's next id, so each test's company and its coupons are kept apart from
	 * other tests'.
	 */
	private String company;

	@Before
	public void setUp() {
		Ui.reset();
		user = Ui.logIn(BalanceActivityTest.newMobile());
		company = "C" + Backend.state().nextId();
		// The company account row that links the user to the company; the accounts screen lists it
		// with its coupon row.
		JSONObject account = new JSONObject();
		account.put("userID", user.getString("userID"));
		account.put("companyId", company);
		account.put("companyName", "绿行科技");
		account.put("balance", "300.00");
		account.put("hasCredit", "false");
		Backend.state().table("companyAccounts").add(account);
	}

	/**
	 * Gives work posted by the screens a second to run before the next test's reset.
	 */
	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/** A coupon of the company: status 1 unused, 2 used, 3 expired. */
	static JSONObject coupon(String company, String userID, String discount, String status) {
		JSONObject c = new JSONObject();
		c.put("companyId", company);
		c.put("userID", userID);
		c.put("id", "CP" + Backend.state().nextId());
		c.put("discount", discount);
		c.put("applyTo", "electric");
		c.put("status", status);
		Backend.state().table("coupons").add(c);
		return c;
	}

	/**
	 * Takes the pager's child view at the given index. The expired page, index 2, holds its list
	 * under a different id from the other two.
	 */
	private static ListView pageList(MyCouponsMainActivity screen, int page) {
		View pageView = ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(page);
		return (ListView) pageView.findViewById(page == 2 ? R.id.fragment_order_listView : R.id.lv_coupons);
	}

	@Test
	public void couponRowListsTheCompanyCouponsByState() {
		// Two status-1, one status-2 and one status-3 coupon give the counts 2, 1 and 1 that are
		// asserted below.
		coupon(company, null, "5.00", "1");
		coupon(company, null, "8.00", "1");
		coupon(company, null, "3.00", "2");
		coupon(company, null, "6.00", "3");
		EnterpriseAccountActivity accounts = Robolectric.buildActivity(EnterpriseAccountActivity.class).setup().get();
		ListView list = (ListView) accounts.findViewById(R.id.account_list);
		Ui.await("accounts", () -> list.getChildCount() > 0);
		// The account row shows only the unused count, which is 2.
		assertTrue(Ui.texts(list).contains("可使用2张"));
		list.getChildAt(0).findViewById(R.id.llCoupon).performClick();
		MyCouponsMainActivity coupons = Ui.follow(MyCouponsMainActivity.class);
		// rows gives -1 until the list has an adapter, so the wait continues until the page has
		// loaded its two rows.
		Ui.await("unused", () -> MyVoucherMainActivityTest.rows(pageList(coupons, 0)) == 2);
		assertEquals("已使用(1)", Ui.text(coupons, R.id.tab_have_used_coupons));
		assertEquals("已过期(1)", Ui.text(coupons, R.id.tab_time_gone_coupons));
		// Only the 8.00 coupon contains an "8", so this checks that the unused page shows that
		// coupon's discount.
		assertTrue(Ui.texts(pageList(coupons, 0)).toString(), Ui.texts(pageList(coupons, 0)).toString().contains("8"));
		// Tapping a tab moves the pager there, so that page's list gets its adapter and rows.
		coupons.findViewById(R.id.tab_have_used_coupons).performClick();
		Ui.await("used", () -> MyVoucherMainActivityTest.rows(pageList(coupons, 1)) == 1);
		coupons.findViewById(R.id.tab_time_gone_coupons).performClick();
		Ui.await("expired", () -> MyVoucherMainActivityTest.rows(pageList(coupons, 2)) == 1);
	}
}
