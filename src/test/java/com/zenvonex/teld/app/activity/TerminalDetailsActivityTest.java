/*
 * Opens one charging terminal's detail screen the way a user does: station search, then the
 * station's terminal tab, then a terminal row. It checks the price display, the start-charge flow,
 * collecting, the ground lock and the charge-mode chooser. The start-charge checks cover balance,
 * unpaid orders, a busy terminal and the session. Tests seed the shared backend with balances,
 * charges and lock rows, tap the start button and answer whichever dialog ShadowDialog reports as
 * latest. The user field is set by user and read by tearDown. tearDown removes that user's
 * charges, sets S1101's first terminal back to idle and drops the 1105001 lock rows, so later
 * tests see the starting state.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.TerminaListView;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** One terminal as the station's terminal list opens it: prices, collect and the start-charge checks. */
@RunWith(RobolectricTestRunner.class)
public class TerminalDetailsActivityTest {

	/**
	 * Stays null in aGuestIsSentToLogIn, which never logs in.
	 */
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		// AppState.myCarList is static and is cleared before each test.
		AppState.myCarList = null;
	}

	/** The stand-in's state is shared by every test: the charges, the taken terminal and the lock go back. */
	@After
	public void tearDown() {
		// The null check covers the guest test, for which no charges are removed.
		Backend.state().table("charges").removeIf(c -> user != null && user.getString("userID").equals(c.getString("userID")));
		// Undoes threeRefusalsAdviseTheUser, which marks this terminal as using.
		Backend.state().station("S1101").getJSONArray("terminals").getJSONObject(0).put("state", "idle");
		// Drops the lock rows left behind by theGroundLockIsLowered.
		Backend.state().table("locks").removeIf(l -> "1105001".equals(l.getString("terminalCode")));
	}

	/** A logged-in user with that balance ("" for none). */
	private void user(String mobile, String balance) {
		user = Ui.logIn(mobile);
		// An empty balance adds no row, which the screen reads as 0.00 (see
		// tooLittleMoneyAsksToTopUp).
		if (!balance.isEmpty()) {
			JSONObject row = new JSONObject();
			// Balance rows are keyed by the customer ID, while charges use the user ID.
			row.put("custID", user.getString("customerID"));
			row.put("balance", balance);
			Backend.state().table("balances").add(row);
		}
	}

	/** The station S1101, its terminal tab, then its first terminal (1101001, idle). */
	private static TerminalDetailsActivity open() {
		// S1101 lists 3 terminals, so that is the count open waits for.
		return open("S1101", 3);
	}

	/** That station's first terminal, from its terminal tab. */
	private static TerminalDetailsActivity open(String station, int count) {
		PlantStationDetailsActivity details = PlantStationDetailsActivityTest.openFromSearch(station);
		details.findViewById(R.id.tvw_planDetail_terminalBtn).performClick();
		TerminaListView terminals = PlantStationDetailsActivityTest.terminals(details);
		// The count must equal the station's terminal count or this wait never succeeds; the row
		// is only clicked after the list has loaded.
		Ui.await("the terminals", () -> terminals.stationAdapter.terminals.size() == count);
		terminals.stationListView.performItemClick(null, 1, 1);
		TerminalDetailsActivity screen = Ui.follow(TerminalDetailsActivity.class);
		// The terminal field is filled once the detail request has answered; tests read the screen
		// only after that.
		Ui.await("the terminal", () -> screen.terminal != null);
		return screen;
	}

	private static void charge(TerminalDetailsActivity screen) {
		// The start control is a compound view; its inner new_button1 takes the click. The short
		// idle lets the checks run and a dialog appear.
		screen.chargeButton.findViewById(R.id.new_button1).performClick();
		Ui.idle(100);
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		TextView t = (TextView) d.findViewById(R.id.message);
		// Confirm dialogs keep their text in message; when that view is absent, as in the warning
		// dialogs answered through button_action_ok, the text is read from text_action_message.
		return (t != null ? t : (TextView) d.findViewById(R.id.text_action_message)).getText().toString();
	}

	@Test
	public void anIdleTerminalStartsACharge() {
		user("13900001201", "50.00");
		TerminalDetailsActivity screen = open();
		List<String> shown = Ui.texts(screen);
		assertTrue(shown.toString(), shown.contains("1号桩"));
		assertEquals("1101001", Ui.text(screen, R.id.tvTerminalCode));
		assertEquals("直流快充", Ui.text(screen, R.id.tvTerminalType));
		// 王府井's 1.45 a kWh: electricity and service (one price all day, so its row keeps its place hidden).
		assertEquals("00:00-24:00", Ui.text(screen, R.id.tv_price_time));
		// 0.87 + 0.58 = 1.45, the per-kWh total in the note above.
		assertEquals("0.87元 / 度", Ui.text(screen, R.id.tv_price_charging_price));
		assertEquals("0.58元 / 度", Ui.text(screen, R.id.tv_price_service_price));
		assertTrue(shown.contains("50.00元"));

		charge(screen);
		assertEquals("确定启动充电？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		// The start is only checked in the backend, by a charge row for the terminal; the screen
		// then finishes and hands the terminal code to ChargingActivity.
		Ui.await("the charge started", () -> !Backend.state().rows("charges", "terminalCode", "1101001").isEmpty());
		Ui.await("the charging screen", () -> screen.isFinishing());
		Intent next = Ui.nextStarted();
		assertEquals(ChargingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1101001", next.getStringExtra("terminalCode"));
	}

	@Test
	public void aGuestIsSentToLogIn() {
		TerminalDetailsActivity screen = open();
		charge(screen);
		// With nobody logged in, the start goes straight to LoginActivity, with no dialog.
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
	}

	@Test
	public void tooLittleMoneyAsksToTopUp() {
		user("13900001202", "");
		TerminalDetailsActivity screen = open();
		charge(screen);
		// No balance row reads as 0.00, under the 5.00 floor in the message, so the top-up prompt
		// replaces the confirm.
		assertEquals("当前余额：0.00元。余额多于5.00元才能启动充电，请先充值", dialogText());
	}

	@Test
	public void aLowBalanceWarnsBeforeTheStart() {
		user("13900001203", "12.00");
		TerminalDetailsActivity screen = open();
		charge(screen);
		// At 12.00, the warning comes first; going on from it leads to the usual confirm.
		assertEquals("当前余额：12.00元。余额即将不足，为保证充电不中断，请先充值", dialogText());
		// Going on asks to start.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_action_ok).performClick();
		assertEquals("确定启动充电？", dialogText());
	}

	@Test
	public void anUnpaidOrderStopsTheStart() {
		user("13900001204", "50.00");
		// An ended charge on another terminal with orderState "01" is this user's unpaid order; it
		// is only caught after the confirm.
		JSONObject unpaid = new JSONObject();
		unpaid.put("id", "C-unpaid");
		unpaid.put("userID", user.getString("userID"));
		unpaid.put("terminalCode", "1105001");
		unpaid.put("state", "end");
		unpaid.put("orderState", "01");
		Backend.state().table("charges").add(unpaid);
		TerminalDetailsActivity screen = open();
		charge(screen);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		// The refusal comes back from the backend, so the test waits for the new dialog to show.
		Ui.await("the unpaid order", () -> ShadowDialog.getLatestDialog().isShowing());
		assertEquals("您有未支付的充电订单，完成支付后才能启动充电。", dialogText());
	}

	@Test
	public void threeRefusalsAdviseTheUser() {
		user("13900001205", "50.00");
		TerminalDetailsActivity screen = open();
		// Someone else takes the terminal meanwhile.
		Backend.state().station("S1101").getJSONArray("terminals").getJSONObject(0).put("state", "using");
		for (int k = 0; k < 3; k++) {
			charge(screen);
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
			// The round counts as over once the busy toast shows and canGoBack is true. Resetting
			// the toast makes the next round wait for a fresh one.
			Ui.await("the refusal", () -> "充电终端正在使用中".equals(Ui.lastToast()) && screen.canGoBack);
			ShadowToast.reset();
		}
		assertTrue(dialogText().startsWith("您已经三次启动充电失败"));
	}

	@Test
	public void anExpiredSessionSendsTheUserToLogInAgain() {
		user("13900001206", "50.00");
		TerminalDetailsActivity screen = open();
		// Replaces the session id with one the backend never issued. Answering the start request
		// clears AppState.currentUser and opens LoginActivity.
		GlobalConfig.userId = "expired";
		charge(screen);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("the login screen", () -> AppState.currentUser == null);
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
	}

	@Test
	public void theTerminalIsCollectedAndDropped() {
		user("13900001207", "50.00");
		TerminalDetailsActivity screen = open();
		screen.findViewById(R.id.favoriteBtn).performClick();
		Ui.await("collected", () -> screen.findViewById(R.id.favoriteBtn).isSelected());
		assertEquals("收藏成功", Ui.lastToast());
		// Collecting puts the terminal code into the user's collectedPiles; dropping it leaves
		// that array empty.
		assertEquals(java.util.Arrays.asList("1101001"), user.getJSONArray("collectedPiles"));
		screen.findViewById(R.id.favoriteBtn).performClick();
		Ui.await("dropped", () -> !screen.findViewById(R.id.favoriteBtn).isSelected());
		assertTrue(user.getJSONArray("collectedPiles").isEmpty());
	}

	@Test
	public void theGroundLockIsLowered() {
		user("13900001208", "50.00");
		// 北京西站 has ground locks; its first terminal is 1105001.
		TerminalDetailsActivity screen = open("S1105", 2);
		// The lock state loads after the screen, hence the wait before reading it.
		Ui.await("the lock", () -> "已升起".equals(Ui.text(screen, R.id.tv_lock_state_name)));
		assertEquals("降下地锁", Ui.text(screen, R.id.btn_operate_lock));
		screen.findViewById(R.id.btn_operate_lock).performClick();
		Ui.await("lowered", () -> "已降下".equals(Ui.text(screen, R.id.tv_lock_state_name)));
		assertEquals("地锁降下成功", Ui.lastToast());
		assertEquals("升起地锁", Ui.text(screen, R.id.btn_operate_lock));
		// The backend stores "02" for the lowered lock.
		assertEquals("02", Backend.state().rows("locks", "terminalCode", "1105001").get(0).getString("lockStateCode"));
	}

	/** Picks timing mode in the mode chooser, as the user does, and hands its answer back. */
	private static void pickTiming(TerminalDetailsActivity screen) {
		// The chooser is started for a result. Robolectric does not deliver results between
		// activities, so the test builds the chooser, clicks the timing way and passes the
		// chooser's result code and intent back to the screen itself.
		screen.findViewById(R.id.ll_charge_mode).performClick();
		Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
		ChargingWayChoiceActivity chooser = Ui.follow(ChargingWayChoiceActivity.class);
		chooser.findViewById(R.id.charging_way_one).performClick();
		shadowOf(screen).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		Ui.idle(100);
	}

	@Test
	public void timeRangesSavedUnderTheOlderKeyStayForLaterVisits() {
		user("13900001209", "50.00");
		// Saves one range under the preference key "times" before any visit: 22:00-23:00, both
		// flags 0. The screen shows it as 今天22:00-23:00.
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putString("times",
				"[{\"id\":1,\"startTime\":\"22:00\",\"endTime\":\"23:00\",\"startFlag\":0,\"endFlag\":0,\"sortingTime\":\"22:00\"}]")
				.commit();
		// Two visits show that the first visit's reading of the range leaves it in place for the
		// second.
		for (int visit = 1; visit <= 2; visit++) {
			TerminalDetailsActivity screen = open();
			pickTiming(screen);
			List<String> shown = Ui.texts(screen);
			assertTrue("visit " + visit + ": " + shown, shown.contains("今天22:00-23:00"));
		}
	}
}
