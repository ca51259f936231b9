package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.widget.listview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The user's reservations as the main screen's "mine" tab opens them, and one reservation's
 * detail with its cancelling.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingAppointmentActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
	}

	/** A reservation of the user at the pile, as the stand-in keeps one it took. */
	private static JSONObject reservation(JSONObject user, JSONObject pile, String start, String state) {
		JSONObject r = new JSONObject();
		r.put("orderId", "R" + Backend.state().nextId());
		r.put("pileOwnerID", pile.getString("ownerID"));
		r.put("orderUserId", user.getString("userID"));
		r.put("orderUserName", user.getString("alias"));
		r.put("orderUserHeadImg", "");
		r.put("orderUserMobile", user.getString("mobile"));
		r.put("stationName", pile.getString("stationName"));
		r.put("terminalCode", pile.getString("terminalCode"));
		r.put("startTime", start);
		r.put("endTime", start.substring(0, 11) + "23:59");
		r.put("stateCode", state);
		r.put("orderDealDesc", "");
		r.put("isTerminalOwnerCancel", "false");
		Backend.state().table("reservations").add(r);
		return r;
	}

	private static ChargingAppointmentActivity openFromMine() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(500);
		main.findViewById(R.id.tabLay4).performClick();
		Ui.idle(500);
		main.findViewById(R.id.layout_appointment).performClick();
		return Ui.follow(ChargingAppointmentActivity.class);
	}

	private static ChargingAppointmentDetialActivity openDetail(ChargingAppointmentActivity list, int row) {
		((XListView) list.findViewById(R.id.listView)).performItemClick(null, row, 0);
		return Ui.follow(ChargingAppointmentDetialActivity.class);
	}

	@Test
	public void theReservationsAreListedAndOneIsCancelledWithAReason() {
		JSONObject pile = AppointmentChargeActivityTest.pile("13900002101", "1105001");
		JSONObject user = Ui.logIn("13900002102");
		reservation(user, pile, "2030.01.02 10:00", "02");
		JSONObject first = reservation(user, pile, "2030.01.03 10:00", "01");
		reservation(user, pile, "2030.01.01 10:00", "03");
		ChargingAppointmentActivity list = openFromMine();
		Ui.await("listed", () -> list.adapter.items.size() == 3);
		assertEquals(first.getString("orderId"), list.adapter.items.get(0).getOrderId());

		ChargingAppointmentDetialActivity detail = openDetail(list, 1);
		detail.findViewById(R.id.btn_charge).performClick();
		View reasons = detail.timePopup.getContentView();
		reasons.findViewById(R.id.reason_paln_change).performClick();
		reasons.findViewById(R.id.reason_confirm).findViewById(R.id.new_button1).performClick();
		Ui.await("cancelled", () -> "04".equals(first.getString("stateCode")));
		assertEquals("个人行程有变", first.getString("orderDealDesc"));
		Ui.await("told", () -> "取消预约成功!".equals(Ui.lastToast()));
		assertEquals(35, shadowOf(detail).getResultCode());
	}

	@Test
	public void aCancelWithoutAReasonIsNotSent() {
		JSONObject pile = AppointmentChargeActivityTest.pile("13900002103", "1105001");
		JSONObject user = Ui.logIn("13900002104");
		JSONObject r = reservation(user, pile, "2030.01.03 10:00", "01");
		ChargingAppointmentActivity list = openFromMine();
		Ui.await("listed", () -> list.adapter.items.size() == 1);
		ChargingAppointmentDetialActivity detail = openDetail(list, 1);
		detail.findViewById(R.id.btn_charge).performClick();
		detail.timePopup.getContentView().findViewById(R.id.reason_confirm).findViewById(R.id.new_button1).performClick();
		assertEquals("请选择取消原因!", Ui.lastToast());
		Ui.idle(1000);
		assertEquals("01", r.getString("stateCode"));
		assertTrue(detail.timePopup.isShowing());
	}
}
