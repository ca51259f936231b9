/*
 * Exercises the choosers that the terminal detail screen opens before a charge. Each test reaches
 * that screen by typing a terminal code in the scan screen, clicks a row, follows the chooser,
 * acts in it, and replays its result into the terminal screen with handBack, because Robolectric
 * does not deliver results between activities by itself. The timed-charge test then starts the
 * charge and checks the Backend row's mode and time range. The other tests check a refused end
 * time and choosing the personal account over a company one.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.widget.wheel.WheelView;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The choices the terminal screen opens before a charge starts: the charging way, the charge
 * time and the paying account; each hands its choice back to the terminal screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingWayChoiceActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
		CaptureActivityTest.idle("1103001");
	}

	private static TerminalDetailsActivity terminal(String code) {
		CaptureActivity capture = CaptureActivityTest.openFromMain();
		// Switches to the tab with the typed-code input, so the code can be entered instead of
		// scanned.
		capture.findViewById(R.id.capture_tab_view2).performClick();
		((android.widget.EditText) capture.findViewById(R.id.scan_input_text)).setText(code);
		capture.findViewById(R.id.scan_input_button).performClick();
		Ui.await("terminal opened", () -> shadowOf(capture).peekNextStartedActivity() != null);
		return Ui.follow(TerminalDetailsActivity.class);
	}

	/** Hands the chooser's result back to the screen that opened it, as the system does. */
	private static void handBack(Activity opener, Intent opened, Activity chooser) {
		// The chooser must already be finishing; its result code and intent are then fed to the
		// opener together with the intent that started it.
		assertTrue(chooser.isFinishing());
		shadowOf(opener).receiveResult(opened, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	/** The time popup's wheels set to a day and an hour, then its OK. */
	private static void pickTime(int day, int hour) {
		// Takes the latest popup shown in the application, so pickTime must run right after the
		// end-time row opens the wheels.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.first_wheelview)).setCurrentItem(day);
		((WheelView) popup.getContentView().findViewById(R.id.sec_wheelview)).setCurrentItem(hour);
		popup.getContentView().findViewById(R.id.timepop_btnOk).performClick();
	}

	@Test
	public void aTimedChargeStartsForTheChosenTime() {
		JSONObject user = CaptureActivityTest.richUser("13900001701");
		TerminalDetailsActivity details = terminal("1103001");

		details.findViewById(R.id.ll_charge_mode).performClick();
		Intent opened = shadowOf(details).peekNextStartedActivity();
		ChargingWayChoiceActivity way = Ui.follow(ChargingWayChoiceActivity.class);
		way.findViewById(R.id.charging_way_one).performClick();
		handBack(details, opened, way);
		assertEquals("启动定时充电", Ui.text(details.findViewById(R.id.btnCharge), R.id.new_button1));

		details.findViewById(R.id.tv_add_time).performClick();
		opened = shadowOf(details).peekNextStartedActivity();
		ChoiceTerminalTimeActivity time = Ui.follow(ChoiceTerminalTimeActivity.class);
		// At hour 23 there is no later hour on day item 0, so day item 1 with hour 22 is picked;
		// e.g. at hour 14 it picks day 0, hour 15.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		time.findViewById(R.id.capture_timeset_end_layout).performClick();
		pickTime(hour < 23 ? 0 : 1, hour < 23 ? hour + 1 : hour - 1);
		time.findViewById(R.id.capture_timeset_confirm_button).findViewById(R.id.new_button1).performClick();
		handBack(details, opened, time);
		assertEquals(1, details.timingList.size());

		details.findViewById(R.id.btnCharge).findViewById(R.id.new_button1).performClick();
		assertEquals("确定启动定时充电？", Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("charge started", () -> !Backend.state().rows("charges", "userID", user.getString("userID")).isEmpty());
		JSONObject c = Backend.state().rows("charges", "userID", user.getString("userID")).get(0);
		assertEquals("timer", c.getString("mode"));
		// The expected range is the chosen entry's start and end joined by "-", and it must be the
		// only element of timeRange.
		String range = details.timingList.get(0).getStartTime() + "-" + details.timingList.get(0).getEndTime();
		assertEquals(List.of(range), c.getJSONArray("timeRange").toJavaList(String.class));
	}

	@Test
	public void anEndAtTheStartTimeIsRefused() {
		CaptureActivityTest.richUser("13900001702");
		TerminalDetailsActivity details = terminal("1103001");
		details.findViewById(R.id.tv_add_time).performClick();
		ChoiceTerminalTimeActivity time = Ui.follow(ChoiceTerminalTimeActivity.class);
		time.findViewById(R.id.capture_timeset_end_layout).performClick();
		// An end on day item 0 at the current hour equals the start, so confirming is refused with
		// a toast and the screen stays open.
		pickTime(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		time.findViewById(R.id.capture_timeset_confirm_button).findViewById(R.id.new_button1).performClick();
		assertEquals("开始时间和结束时间不能相同", Ui.lastToast());
		assertTrue(!time.isFinishing());
	}

	@Test
	public void thePersonalAccountCanBeChosenOverTheCompanys() {
		JSONObject user = CaptureActivityTest.richUser("13900001703");
		// A company account for the same user makes the terminal screen show that company's name
		// as the payer.
		JSONObject company = new JSONObject();
		company.put("userID", user.getString("userID"));
		company.put("companyId", "CO1703");
		company.put("companyName", "绿能物流");
		company.put("balance", "500.00");
		Backend.state().table("companyAccounts").add(company);
		TerminalDetailsActivity details = terminal("1103001");
		assertTrue(Ui.texts(details).contains("绿能物流"));

		details.findViewById(R.id.linear_choice_account).performClick();
		Intent opened = shadowOf(details).peekNextStartedActivity();
		TerminalAccountChoiceActivity account = Ui.follow(TerminalAccountChoiceActivity.class);
		ListView list = (ListView) account.findViewById(R.id.lv3_account);
		// Two rows: the personal account and the single company account.
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is expected to be the personal account, and choosing it clears companyId to the
		// empty string.
		list.performItemClick(null, 0, 0);
		handBack(details, opened, account);
		assertTrue(Ui.texts(details).contains("个人账号"));
		assertEquals("", details.companyId);
	}
}
