/*
 * Covers reservations reached from the main screen's "mine" tab: rows are seeded into the
 * Backend's reservations table, the list is opened, and a row opens its detail screen. Cancelling
 * needs a reason picked in the detail's popup before the confirm button sends it. A cancel without
 * a reason is refused locally. An accepted reservation whose window includes now can start a
 * charge on the reserved terminal. Tests wait with Ui.await because the list, cancel and start
 * answers arrive asynchronously.
 */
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
		// Ids are "R" plus the Backend's next id, so each reservation gets its own.
		r.put("orderId", "R" + Backend.state().nextId());
		r.put("pileOwnerID", pile.getString("ownerID"));
		r.put("orderUserId", user.getString("userID"));
		r.put("orderUserName", user.getString("alias"));
		r.put("orderUserHeadImg", "");
		r.put("orderUserMobile", user.getString("mobile"));
		r.put("stationName", pile.getString("stationName"));
		r.put("terminalCode", pile.getString("terminalCode"));
		r.put("startTime", start);
		// The end keeps the start's first 11 characters, the date and the following space of
		// yyyy.MM.dd HH:mm, and closes that day at 23:59.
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
		// The three are added in no order of start; the second one added, with the latest start
		// and state 01, is expected at the top of the list.
		reservation(user, pile, "2030.01.02 10:00", "02");
		JSONObject first = reservation(user, pile, "2030.01.03 10:00", "01");
		reservation(user, pile, "2030.01.01 10:00", "03");
		ChargingAppointmentActivity list = openFromMine();
		Ui.await("listed", () -> list.adapter.items.size() == 3);
		assertEquals(first.getString("orderId"), list.adapter.items.get(0).getOrderId());

		ChargingAppointmentDetialActivity detail = openDetail(list, 1);
		detail.findViewById(R.id.btn_charge).performClick();
		View reasons = detail.timePopup.getContentView();
		// The reason must be picked before the confirm button inside the popup is clicked; without
		// one, nothing is sent, as the last test shows.
		reasons.findViewById(R.id.reason_paln_change).performClick();
		reasons.findViewById(R.id.reason_confirm).findViewById(R.id.new_button1).performClick();
		Ui.await("cancelled", () -> "04".equals(first.getString("stateCode")));
		assertEquals("个人行程有变", first.getString("orderDealDesc"));
		Ui.await("told", () -> "取消预约成功!".equals(Ui.lastToast()));
		// After a cancel the detail screen is expected to have set result code 35 for the list
		// screen.
		assertEquals(35, shadowOf(detail).getResultCode());
	}

	@Test
	public void anAcceptedReservationStartsItsChargeInItsTime() {
		JSONObject pile = AppointmentChargeActivityTest.pile("13900002105", "1105002");
		// The flag is set on the pile's stored details before the detail screen asks about the
		// terminal.
		pile.getJSONObject("details").put("teldTerminal", "1");
		CaptureActivityTest.idle("1105002");
		JSONObject user = CaptureActivityTest.richUser("13900002106");
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.ROOT);
		// The window opened ten minutes ago (600,000 ms) and closes fifty minutes from now
		// (3,000,000 ms), so now lies inside it.
		JSONObject r = reservation(user, pile, f.format(new Date(System.currentTimeMillis() - 600000)), "02");
		r.put("endTime", f.format(new Date(System.currentTimeMillis() + 3000000)));
		ChargingAppointmentActivity list = openFromMine();
		Ui.await("listed", () -> list.adapter.items.size() == 1);
		ChargingAppointmentDetialActivity detail = openDetail(list, 1);
		// The button is live once the terminal's answer allows charging.
		Ui.await("start asked", () -> {
			// Each poll clicks again, and the condition holds only once a dialog exists and is
			// showing, so early clicks before the terminal answer do no harm.
			detail.chargeButton.findViewById(R.id.new_button1).performClick();
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
		});
		assertEquals("确定启动充电？", Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("charging opened", () -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(ChargingActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
		JSONObject c = Backend.state().rows("charges", "userID", user.getString("userID")).get(0);
		assertEquals("1105002", c.getString("terminalCode"));
		// The started charge carries the reservation pile's owner id as well as its terminal code.
		assertEquals(pile.getString("ownerID"), c.getString("pileOwnerID"));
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
		// Confirm is clicked with no reason picked: only a toast follows, the state stays 01 after
		// a second of idle, and the popup stays open.
		detail.timePopup.getContentView().findViewById(R.id.reason_confirm).findViewById(R.id.new_button1).performClick();
		assertEquals("请选择取消原因!", Ui.lastToast());
		Ui.idle(1000);
		assertEquals("01", r.getString("stateCode"));
		assertTrue(detail.timePopup.isShowing());
	}
}
