/*
 * Tests the coupon and voucher choosers, built directly with the extras the order payment screen
 * sends, with a new user logged in for each test. Coupons and vouchers are seeded into the Backend
 * through helpers of the coupon and voucher list tests. The usable page is then waited on, rows
 * are picked, and the result of the choice button is read back. The voucher test also turns on the
 * sort mode and drags the second chosen voucher above the first, checking the order of the
 * returned ids and list.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CouponsModel;
import com.zenvonex.teld.app.bean.UseCoupon;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Choosing the coupon and the vouchers of an order, as the order payment's coupon and voucher
 * rows open the two choice screens: the usable and unusable lists, the choice handed back, and
 * the order in which the chosen vouchers are spent, dragged into place.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceCouponsMainActivityTest {
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		user = Ui.logIn(BalanceActivityTest.newMobile());
	}

	@After
	public void tearDown() {
		// Lets posted work run out for a second after each test.
		Ui.idle(1000);
	}

	/** The extras that OrderPaymentActivity's coupon (or voucher) row sends. */
	private static Intent fromOrder(Class<? extends Activity> screen) {
		// Every earlier choice is sent empty, and coupon as 0; only the terminal code and the
		// order id have values.
		Bundle b = new Bundle();
		b.putString("companyId", "");
		b.putString("terminalCode", "T0001");
		b.putString("orderId", "O1");
		b.putInt("coupon", 0);
		b.putString("voucherId", "");
		b.putString("couponsId", "");
		b.putString("cardID", "");
		b.putString("couponId", "");
		return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtras(b);
	}

	private static ListView list(View page, int id) {
		return (ListView) page.findViewById(id);
	}

	private static View page(Activity screen, int pager, int index) {
		// Takes the pager's child at index, so that page must already be laid out when this is
		// called.
		return ((android.support.v4.view.ViewPager) screen.findViewById(pager)).getChildAt(index);
	}

	@Test
	public void couponRowHandsBackTheChosenCoupon() {
		// Two coupons with status "1" and one with "2"; only the first two are expected to be
		// usable, matching the count of 2 in the tab title.
		MyCouponsMainActivityTest.coupon("", user.getString("userID"), "5.00", "1");
		MyCouponsMainActivityTest.coupon("", user.getString("userID"), "8.00", "1");
		MyCouponsMainActivityTest.coupon("", user.getString("userID"), "3.00", "2");
		ChoiceCouponsMainActivity choice = Robolectric.buildActivity(ChoiceCouponsMainActivity.class,
				fromOrder(ChoiceCouponsMainActivity.class)).setup().get();
		ListView usable = list(page(choice, R.id.coupons_pager, 0), R.id.coupon_listView);
		Ui.await("usable", () -> MyVoucherMainActivityTest.rows(usable) == 2);
		assertEquals("可用优惠劵(2)", Ui.text(choice, R.id.coupons_usable));
		// Positions 1 and 2 hold the two usable coupons; position 2 is expected to be the 8.00
		// one.
		usable.performItemClick(null, 2, 2);
		page(choice, R.id.coupons_pager, 0).findViewById(R.id.choiceButton).performClick();
		assertTrue(choice.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
		CouponsModel chosen = (CouponsModel) shadowOf(choice).getResultIntent().getSerializableExtra("couponsModel");
		assertEquals("8.00", chosen.getDiscount());
	}

	@Test
	public void unusableCouponsAreListedApart() {
		MyCouponsMainActivityTest.coupon("", user.getString("userID"), "3.00", "2");
		ChoiceCouponsMainActivity choice = Robolectric.buildActivity(ChoiceCouponsMainActivity.class,
				fromOrder(ChoiceCouponsMainActivity.class)).setup().get();
		choice.findViewById(R.id.coupons_unusable).performClick();
		// The unusable tab's title carries the count, here the one status-"2" coupon.
		Ui.await("unusable", () -> "不可用优惠劵(1)".equals(Ui.text(choice, R.id.coupons_unusable)));
	}

	@Test
	public void voucherRowHandsBackTheChosenVouchersInTheDraggedOrder() {
		String a = card("30.00"), b = card("20.00");
		ChoiceVolumeMainActivity choice = Robolectric.buildActivity(ChoiceVolumeMainActivity.class,
				fromOrder(ChoiceVolumeMainActivity.class)).setup().get();
		View usablePage = page(choice, R.id.voucher_pager, 0);
		ListView usable = list(usablePage, R.id.coupon_listView);
		Ui.await("usable", () -> MyVoucherMainActivityTest.rows(usable) == 2);
		// Both vouchers are chosen, at positions 1 and 2, in the listed order a then b, before
		// sorting.
		usable.performItemClick(null, 1, 1);
		usable.performItemClick(null, 2, 2);
		// The first press shows the drag list and the second press below ends sorting, before the
		// choice is handed back.
		choice.findViewById(R.id.btn_order_sort).performClick();
		ListView drag = list(usablePage, R.id.drag_ListView);
		Ui.idle(100);
		assertEquals(View.VISIBLE, drag.getVisibility());
		// Dropping row 0 onto row 1 swaps them, so b is spent before a.
		dragRow(drag, 0, 1);
		choice.findViewById(R.id.btn_order_sort).performClick();
		usablePage.findViewById(R.id.choiceButton).performClick();
		Intent result = shadowOf(choice).getResultIntent();
		// The ids come back comma-joined in the dragged order, and the price is their sum, 20.00 +
		// 30.00 = 50.00.
		assertEquals(b + "," + a, result.getStringExtra("cardID"));
		assertEquals("50.00", result.getStringExtra("price"));
		List<UseCoupon> order = JSONArray.parseArray(result.getStringExtra("couponsList"), UseCoupon.class);
		assertEquals(b, order.get(0).getCardID());
	}

	/** A voucher of the user's, bound and usable. */
	private String card(String balance) {
		JSONObject card = MyVoucherMainActivityTest.card(null, null, 0);
		card.put("userID", user.getString("userID"));
		card.put("balance", balance);
		card.put("boundAt", System.currentTimeMillis());
		// Expires one day from now (24 × 3600 × 1000 ms), so the voucher is within its time for
		// the whole test.
		card.put("expiresAt", System.currentTimeMillis() + 24 * 3600 * 1000L);
		return card.getString("cardCode");
	}

	/** Long-presses a row of the list and drops it on another, as a finger does. */
	private static void dragRow(ListView list, int from, int to) {
		// Both rows must already be laid out as children, or getChildAt returns null.
		View source = list.getChildAt(from), target = list.getChildAt(to);
		float x = source.getWidth() / 2f, y = source.getTop() + source.getHeight() / 2f;
		// The drop point is one pixel below the target's middle, inside the target row's lower
		// half.
		float ty = target.getTop() + target.getHeight() / 2f + 1;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The second of idle between down and move, and the 1100 ms jump in event time, make the
		// press long enough to start a drag.
		Ui.idle(1000);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x, ty, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, ty, 0));
		Ui.idle(100);
	}
}
