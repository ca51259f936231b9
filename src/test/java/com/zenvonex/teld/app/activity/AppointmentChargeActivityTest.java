/*
 * Checks reserving another user's shared personal pile, starting from the capture screen's manual
 * code entry. pile() registers the owner when needed and puts one pile row per terminal code into
 * Backend's piles table. openFromTerminal enters the code, waits for the terminal screen, checks
 * that its button offers a reservation, and follows it to AppointmentChargeActivity. The tests
 * then check the stored reservation, that a start moved to tomorrow stays within a day of now, and
 * that the owner is offered a charge in its place.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Reserving another user's personal pile, as its terminal screen's button opens the reservation. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentChargeActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		// A static list, cleared so nothing from an earlier test remains.
		AppState.myCarList = null;
	}

	/** A shared personal pile at the terminal, bound by its owner as PilesHandlers keeps it. */
	static JSONObject pile(String ownerMobile, String terminalCode) {
		JSONObject owner = Backend.state().user(ownerMobile);
		if (owner == null) {
			// The password and name take the digits from index 7 on: "13900002001" gives
			// "secret2001".
			owner = Backend.state().register(ownerMobile, "secret" + ownerMobile.substring(7), "桩主" + ownerMobile.substring(7));
		}
		JSONObject details = new JSONObject();
		details.put("lat", "39.91");
		details.put("lng", "116.40");
		details.put("linkManTel", ownerMobile);
		JSONObject pile = new JSONObject();
		// The station id is the code with a P in front, e.g. "P1105001".
		pile.put("stationID", "P" + terminalCode);
		pile.put("stationName", "桩主的家");
		pile.put("stationAddress", "北京市东城区");
		pile.put("stationImgDefault", "");
		pile.put("isShare", "Y");
		pile.put("terminalCode", terminalCode);
		// Ties the pile to its owner; the last test logs in as that owner.
		pile.put("ownerID", owner.getString("userID"));
		pile.put("details", details);
		// Two tests use 1105001, so an earlier row for the code is removed first and only one row
		// per code is kept.
		Backend.state().table("piles").removeIf(p -> terminalCode.equals(p.getString("terminalCode")));
		Backend.state().table("piles").add(pile);
		return pile;
	}

	private static AppointmentChargeActivity openFromTerminal(String code) {
		CaptureActivity capture = CaptureActivityTest.openFromMain();
		// The second tab holds the manual code entry.
		capture.findViewById(R.id.capture_tab_view2).performClick();
		((EditText) capture.findViewById(R.id.scan_input_text)).setText(code);
		capture.findViewById(R.id.scan_input_button).performClick();
		// The terminal lookup answers from a request thread, so the test waits for a started
		// screen.
		Ui.await("terminal opened", () -> shadowOf(capture).peekNextStartedActivity() != null);
		TerminalDetailsActivity details = Ui.follow(TerminalDetailsActivity.class);
		// A user other than the owner is offered a reservation.
		assertEquals("预约充电", Ui.text(details.findViewById(R.id.btnCharge), R.id.new_button1));
		details.findViewById(R.id.btnCharge).findViewById(R.id.new_button1).performClick();
		return Ui.follow(AppointmentChargeActivity.class);
	}

	@Test
	public void anHourIsReservedAndTheReservationsOpen() throws Exception {
		pile("13900002001", "1105001");
		JSONObject user = CaptureActivityTest.richUser("13900002002");
		AppointmentChargeActivity reserve = openFromTerminal("1105001");
		reserve.findViewById(R.id.AppointmentChargeActivity_OneHourOption).performClick();
		reserve.findViewById(R.id.AppointmentChargeActivity_ApplyButton).findViewById(R.id.new_button1).performClick();

		Ui.await("reservations opened", () -> shadowOf(reserve).peekNextStartedActivity() != null);
		Intent next = Ui.nextStarted();
		assertEquals(ChargingAppointmentActivity.class.getName(), next.getComponent().getClassName());
		// Reservations are matched by the reserving user's id; exactly one is expected.
		List<JSONObject> rows = Backend.state().rows("reservations", "orderUserId", user.getString("userID"));
		assertEquals(1, rows.size());
		assertEquals("1105001", rows.get(0).getString("terminalCode"));
		assertEquals("01", rows.get(0).getString("stateCode"));
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.ROOT);
		// Both times are minute stamps in "yyyy.MM.dd HH:mm"; the gap in ms divided by 60000 gives
		// 60 for the one-hour option.
		long minutes = (f.parse(rows.get(0).getString("endTime")).getTime() - f.parse(rows.get(0).getString("startTime")).getTime()) / 60000;
		assertEquals(60, minutes);
	}

	@Test
	public void aStartMovedToTomorrowStaysWithinADayFromNow() throws Exception {
		pile("13900002004", "1105001");
		CaptureActivityTest.richUser("13900002005");
		AppointmentChargeActivity reserve = openFromTerminal("1105001");
		// The start opens an hour from now, today; the picker's day wheel one row up is tomorrow.
		reserve.findViewById(R.id.LinearLayout1).performClick();
		Ui.idle(100);
		View picker = WheelPickerScreensTest.openedPicker();
		// Drags the day wheel one row up, from today to tomorrow.
		WheelPickerScreensTest.drag(picker.findViewById(R.id.first_wheelview), -1, 5);
		picker.findViewById(R.id.timepop_btnOk).performClick();

		// The format has two spaces between date and time, as the screen shows it.
		Date start = new SimpleDateFormat("yyyy年MM月dd日  HH:mm", Locale.ROOT).parse(Ui.text(reserve, R.id.AppointmentChargeActivity_StartTimeText));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Only the calendar day is compared: the start must fall on tomorrow's date.
		assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(tomorrow.getTime()), new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(start));
		// And it may not be later than this moment tomorrow.
		assertTrue(Ui.text(reserve, R.id.AppointmentChargeActivity_StartTimeText), !start.after(tomorrow.getTime()));
	}

	@Test
	public void theOwnerChargesAtTheirOwnPileWithoutAReservation() {
		pile("13900002003", "1105002");
		CaptureActivityTest.idle("1105002");
		// The same mobile as the pile's owner, so the owner is the user who scans.
		CaptureActivityTest.richUser("13900002003");
		CaptureActivity capture = CaptureActivityTest.openFromMain();
		capture.findViewById(R.id.capture_tab_view2).performClick();
		((EditText) capture.findViewById(R.id.scan_input_text)).setText("1105002");
		capture.findViewById(R.id.scan_input_button).performClick();
		Ui.await("terminal opened", () -> shadowOf(capture).peekNextStartedActivity() != null);
		TerminalDetailsActivity details = Ui.follow(TerminalDetailsActivity.class);
		// The owner is offered an immediate charge instead of a reservation.
		assertEquals("立即充电", Ui.text(details.findViewById(R.id.btnCharge), R.id.new_button1));
		assertTrue(!details.personalNotAllowed);
	}
}
