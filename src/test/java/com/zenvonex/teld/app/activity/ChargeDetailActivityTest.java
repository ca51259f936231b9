/*
 * Opens ChargeDetailActivity through the charge record list for an ended charge seeded by
 * ChargeRecordActivityTest.endedCharge. The tests then check the fee texts, the expandable
 * per-range breakdown, the power-curve web page, the car type guess popup and the pay button's
 * intent. openFromRecords waits for the list, clicks its first order and waits until that order's
 * "CD" plus id is shown. The last test removes the charge row after the list has loaded, so the
 * detail request finds no order.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.widget.listview.XListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

/** One order as the order list opens it: its fees and time ranges, the car type, then payment. */
@RunWith(RobolectricTestRunner.class)
public class ChargeDetailActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		// Clears the static car list that an earlier test may have left.
		AppState.myCarList = null;
	}

	static ChargeDetailActivity openFromRecords(JSONObject user, JSONObject charge) {
		ChargeRecordActivity records = ChargeRecordActivityTest.openFromMine();
		Ui.await("orders", () -> records.chargeRecordList.size() > 0);
		((XListView) records.findViewById(R.id.listview)).performItemClick(null, 1, 0);
		ChargeDetailActivity detail = Ui.follow(ChargeDetailActivity.class);
		Ui.await("detail shown", () -> Ui.texts(detail).contains("CD" + charge.getString("id")));
		return detail;
	}

	@Test
	public void theOrderShowsItsFeesAndTimeRanges() {
		JSONObject user = Ui.logIn("13900001501");
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		ChargeDetailActivity detail = openFromRecords(user, c);
		List<String> shown = Ui.texts(detail);
		// Passing the shown texts as the message prints them all when the check fails.
		assertTrue(shown.toString(), shown.contains("待支付"));
		assertTrue(shown.contains("18.00度"));
		assertTrue(shown.contains("26.10元"));
		// 18.00 kWh at 0.87 and 0.58 per kWh give 15.66 + 10.44 = 26.10.
		assertTrue(shown.contains("(电费15.66元+服务费10.44元)"));

		detail.findViewById(R.id.moreText).performClick();
		// After expanding, the same link offers to collapse the breakdown.
		assertEquals("收起费用计算明细", Ui.text(detail, R.id.moreText));
		ListView ranges = detail.rangeChargeListView;
		assertEquals(1, ranges.getAdapter().getCount());
		// getView builds the row directly, so its texts are read without any layout pass.
		List<String> range = Ui.texts(ranges.getAdapter().getView(0, null, ranges));
		assertTrue(range.toString(), range.contains("(0.87元/度)") && range.contains("(0.58元/度)") && range.contains("消费26.10元"));
	}

	@Test
	public void aDcChargeShowsItsPowerCurvePage() {
		JSONObject user = Ui.logIn("13900001505");
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		ChargeDetailActivity detail = openFromRecords(user, c);
		ShadowWebView engine = shadowOf((WebView) detail.webView.getView());
		Ui.await("curve page loaded", () -> engine.getLastLoadedUrl() != null);
		assertTrue(detail.findViewById(R.id.web_view_container).isShown());
		String page = engine.getLastLoadedUrl();
		assertTrue(page, page.startsWith("https://cv.chargeapp.example/Content/html/PowerCurve.html?"));
		// The start time sits between %27 quotes with its space encoded as %20.
		assertTrue(page, page.contains("&startTime=%27" + c.getString("startTime").replace(" ", "%20") + "%27"));
	}

	@Test
	public void aGuessedCarTypeIsConfirmed() {
		JSONObject user = Ui.logIn("13900001502");
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		ChargeDetailActivity detail = openFromRecords(user, c);
		detail.findViewById(R.id.carTypeActionText).performClick();
		// The popup only counts once it exists and is showing.
		Ui.await("guesses shown", () -> detail.carPopup != null && detail.carPopup.isShowing());
		ListView guesses = (ListView) detail.carPopup.getContentView().findViewById(R.id.brand_list);
		// The first guess shows the model with its match percentage in brackets.
		assertEquals("畅行EV300(100%)", Ui.text(guesses.getAdapter().getView(0, null, guesses), R.id.label));
		assertTrue(Ui.overTls("invoke?SID=CarModelAnalyse-GetCarModelNameByBillID"));
		guesses.getAdapter().getView(0, null, guesses).findViewById(R.id.label).performClick();
		Ui.await("confirmed", () -> "已确认车型  畅行EV300".equals(Ui.text(detail, R.id.carTypeText)));
		// c is the table row itself, so the confirmation written by Backend shows on it.
		assertEquals("true", c.getJSONObject("carTypeConfirm").getString("isConfirmed"));
		assertEquals("EV300", c.getJSONObject("carTypeConfirm").getString("carTypeName"));
	}

	@Test
	public void payingOpensThePaymentOfThisOrder() {
		JSONObject user = Ui.logIn("13900001503");
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		ChargeDetailActivity detail = openFromRecords(user, c);
		detail.findViewById(R.id.topUpButton).performClick();
		Intent next = Ui.nextStarted();
		assertEquals(OrderPaymentActivity.class.getName(), next.getComponent().getClassName());
		// The payment screen receives the charge id as its orderId extra.
		assertEquals(c.getString("id"), next.getStringExtra("orderId"));
	}

	@Test
	public void anOrderTheStandInNoLongerHasIsTold() {
		JSONObject user = Ui.logIn("13900001504");
		JSONObject c = ChargeRecordActivityTest.endedCharge(user, "1101001", 60);
		ChargeRecordActivity records = ChargeRecordActivityTest.openFromMine();
		Ui.await("orders", () -> records.chargeRecordList.size() > 0);
		// Removing the row after the list has loaded leaves a list item whose detail request
		// fails.
		Backend.state().table("charges").remove(c);
		((XListView) records.findViewById(R.id.listview)).performItemClick(null, 1, 0);
		ChargeDetailActivity detail = Ui.follow(ChargeDetailActivity.class);
		Ui.await("told", () -> "充电订单不存在".equals(Ui.lastToast()));
		// The screen stays open, showing its base layout, after the error toast.
		assertTrue(detail.teldBaseLayout.isShown());
	}
}
