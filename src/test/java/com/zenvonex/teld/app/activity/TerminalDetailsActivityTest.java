package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.TerminaListView;
import com.zenvonex.teld.libs.util.GlobalConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** One terminal as the station's terminal list opens it: prices, collect and the start-charge checks. */
@RunWith(RobolectricTestRunner.class)
public class TerminalDetailsActivityTest {

	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
	}

	/** A logged-in user with that balance ("" for none). */
	private void user(String mobile, String balance) {
		user = Ui.logIn(mobile);
		if (!balance.isEmpty()) {
			JSONObject row = new JSONObject();
			row.put("custID", user.getString("customerID"));
			row.put("balance", balance);
			Backend.state().table("balances").add(row);
		}
	}

	/** The station S1101, its terminal tab, then its first terminal (1101001, idle). */
	private static TerminalDetailsActivity open() {
		PlantStationDetailsActivity station = PlantStationDetailsActivityTest.openFromSearch();
		station.findViewById(R.id.tvw_planDetail_terminalBtn).performClick();
		TerminaListView terminals = PlantStationDetailsActivityTest.terminals(station);
		Ui.await("the terminals", () -> terminals.stationAdapter.terminals.size() == 3);
		terminals.stationListView.performItemClick(null, 1, 1);
		TerminalDetailsActivity screen = Ui.follow(TerminalDetailsActivity.class);
		Ui.await("the terminal", () -> screen.terminal != null);
		return screen;
	}

	private static void charge(TerminalDetailsActivity screen) {
		screen.chargeButton.findViewById(R.id.new_button1).performClick();
		Ui.idle(100);
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		TextView t = (TextView) d.findViewById(R.id.message);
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

		charge(screen);
		assertEquals("确定启动充电？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("the charge started", () -> !Backend.state().rows("charges", "terminalCode", "1101001").isEmpty());
		Ui.await("the charging screen", () -> screen.isFinishing());
		Intent next = Ui.nextStarted();
		assertEquals(ChargingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1101001", next.getStringExtra("terminalCode"));
	}
}
