/*
 * Tests the charging screen as reached from the main screen's centre tab, which passes through the
 * scan screen that forwards to the charging screen when the user has a charge. Each test seeds a
 * charge row in the Backend and reads the first ViewPager page through shown. It waits with
 * Ui.await because progress, curve and stop results arrive asynchronously. The cases are polled
 * progress with stopping, a charge followed over TLS, a comma-decimal locale, the DC and AC
 * curves, a refused stop, and a charge that vanishes before the screen asks for it.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The charging screen as the main screen's centre tab opens it while the user charges. */
@RunWith(RobolectricTestRunner.class)
public class ChargingActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
		// The main screen below may learn of the charge late and start its endless pulse: frames
		// then wait for the looper's clock instead of pushing it on, so an idle still ends.
		ShadowChoreographer.setPaused(true);
	}

	/** A charge at the terminal that started minutes ago, as the stand-in keeps one it started. */
	static JSONObject charge(JSONObject user, String terminalCode, int minutesAgo) {
		// The minutes are multiplied by a long, so the millisecond offset is computed in long
		// arithmetic; e.g. 30 gives a start 1,800,000 ms ago.
		long start = System.currentTimeMillis() - minutesAgo * 60000L;
		JSONObject c = new JSONObject();
		c.put("id", Backend.state().nextId());
		c.put("userID", user.getString("userID"));
		// The station id is "S" plus the terminal code's first four characters, so 1101001 and
		// 1101003 share station S1101; a code shorter than four characters throws.
		c.put("staID", "S" + terminalCode.substring(0, 4));
		c.put("terminalCode", terminalCode);
		c.put("companyId", "");
		c.put("state", "charging");
		c.put("mode", "immediate");
		c.put("timeRange", new JSONArray());
		c.put("startMillis", start);
		c.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(start)));
		c.put("electricPrice", 0.87);
		c.put("servicePrice", 0.58);
		c.put("orderState", "01");
		c.put("paid", new JSONObject());
		// Callers keep the returned object and put fields on it later, as the tests below do to
		// age the charge, end it or tag its data centre.
		Backend.state().table("charges").add(c);
		return c;
	}

	/**
	 * As the main screen's centre tab opens it: the scan screen, which finds the charge and hands
	 * on to the charging screen. The charge is made once the main screen is up.
	 */
	private static ChargingActivity openFromMain(Runnable charge) {
		// The same path with nothing happening between the scan screen's hand-off and the charging
		// screen.
		return openFromMain(charge, () -> { });
	}

	/** The same; then, before the charging screen opens, something else happens at the stand-in. */
	private static ChargingActivity openFromMain(Runnable charge, Runnable meanwhile) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(500);
		charge.run();
		main.findViewById(R.id.tabCenterLay).performClick();
		CaptureActivity capture = Ui.follow(CaptureActivity.class);
		// Waits until the scan screen has started its next activity, then runs meanwhile before
		// following it, so whatever meanwhile changes in the Backend is already there when the
		// charging screen is created.
		Ui.await("charging opened", () -> shadowOf(capture).peekNextStartedActivity() != null);
		meanwhile.run();
		return Ui.follow(ChargingActivity.class);
	}

	private static String shown(ChargingActivity charging, int id) {
		// Only the pager's first child is read; before it exists the result is empty text, so
		// await conditions stay false instead of throwing.
		View page = charging.viewPager.getChildAt(0);
		return page == null ? "" : Ui.text(page, id);
	}

	@Test
	public void theProgressIsPolledAndStoppingOpensTheOrder() {
		JSONObject user = Ui.logIn("13900001301");
		// A one-element array lets the lambda hand the created charge back out, since a lambda
		// cannot assign a local variable.
		JSONObject[] c = new JSONObject[1];
		ChargingActivity charging = openFromMain(() -> c[0] = charge(user, "1101001", 30));
		// 27 kWh matches 30 minutes at the 54 kW the curve shows; only the prefix is checked, so
		// the decimals do not matter.
		Ui.await("progress shown", () -> shown(charging, R.id.txv_litr_cpdv).startsWith("27."));
		assertEquals("王府井充电站", shown(charging, R.id.txv_name_mcicpdv));
		// 27 of the battery's 60 kWh above its 20% start: 65%, the rest at 54 kW takes 23 minutes.
		assertTrue(shown(charging, R.id.txv_leave_time_cpdv).matches("0小时2[23]分"));
		// The power curve from the stand-in's minutes of this charge.
		Ui.await("curve shown", () -> Ui.texts(charging).contains("54.00kW"));

		// Moving the start 30 minutes earlier makes the charge an hour old, so the next poll
		// should show 54 kWh, twice the first reading.
		c[0].put("startMillis", c[0].getLongValue("startMillis") - 30 * 60000L);
		// Runs 15 seconds of idle time so that the screen's poll can come round before the await.
		Ui.idle(15000);
		Ui.await("progress polled", () -> shown(charging, R.id.txv_litr_cpdv).startsWith("54."));

		charging.viewPager.getChildAt(0).findViewById(R.id.btn_setChargeState).performClick();
		assertEquals("确定结束充电？", Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("order opened", () -> shadowOf(charging).peekNextStartedActivity() != null);
		Intent next = Ui.nextStarted();
		assertEquals(ChargeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(c[0].getString("id"), next.getStringExtra("id"));
		// The detail screen is opened with type 3 from here, against 1 from the charge-record
		// list.
		assertEquals(3, next.getIntExtra("type", 0));
		assertEquals("end", c[0].getString("state"));
		assertEquals("结束充电成功!", Ui.lastToast());
	}

	@Test
	public void aShanghaiChargeIsFollowedAndStoppedOverTls() {
		JSONObject user = Ui.logIn("13900001307");
		JSONObject[] c = new JSONObject[1];
		// fluentPut adds the data-centre field and still returns the charge for c[0]; with "SH",
		// the follow-up, curve and stop requests are expected over TLS.
		ChargingActivity charging = openFromMain(() -> c[0] = charge(user, "1101001", 30).fluentPut("dataCenterLocation", "SH"));
		Ui.await("progress shown", () -> shown(charging, R.id.txv_litr_cpdv).startsWith("27."));
		Ui.await("followed over TLS", () -> Ui.overTls("ChargeInfoByIds/ChargeV2"));
		Ui.await("curve over TLS", () -> Ui.overTls("invoke?SID=BDP-CMOLAP-GetSpecCMDataByBillID"));

		charging.viewPager.getChildAt(0).findViewById(R.id.btn_setChargeState).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("order opened", () -> shadowOf(charging).peekNextStartedActivity() != null);
		assertEquals("end", c[0].getString("state"));
		assertTrue(Ui.overTls("EndCharge/ChargeV2"));
	}

	@Test
	public void aDeviceWithADecimalCommaShowsTheProgress() {
		// The default locale is saved here and restored in finally, so later tests in the same JVM
		// do not inherit the German one.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			JSONObject user = Ui.logIn("13900001306");
			ChargingActivity charging = openFromMain(() -> charge(user, "1101001", 30));
			// A dot is still expected under a default locale whose decimal separator is a comma,
			// so the shown numbers must not follow the default locale.
			Ui.await("progress shown", () -> shown(charging, R.id.txv_litr_cpdv).startsWith("27."));
			Ui.await("curve shown", () -> Ui.texts(charging).contains("54.00kW"));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void aDcCurveLabelsItsStartTime() {
		JSONObject user = Ui.logIn("13900001304");
		JSONObject[] c = new JSONObject[1];
		ChargingActivity charging = openFromMain(() -> c[0] = charge(user, "1101001", 30));
		// Locale.ROOT only fixes the digits; the time zone is the JVM default, e.g. a start at
		// 14:05 is expected as the label 14:05.
		SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.ROOT);
		String start = clock.format(new Date(c[0].getLongValue("startMillis")));
		Ui.await("start time shown", () -> shown(charging, R.id.starttime).equals(start));
	}

	@Test
	public void anAcCurveReadsTheChargesPower() {
		JSONObject user = Ui.logIn("13900001305");
		// Terminal 1101003 is expected to show 6300 W as its power and 6.30 kW on the curve.
		ChargingActivity charging = openFromMain(() -> charge(user, "1101003", 30));
		Ui.await("power shown", () -> shown(charging, R.id.txv_power_cpdv).equals("6300瓦"));
		Ui.await("curve shown", () -> Ui.texts(charging).contains("6.30kW"));
	}

	@Test
	public void aStopTheStandInRefusesIsShown() {
		JSONObject user = Ui.logIn("13900001302");
		JSONObject[] c = new JSONObject[1];
		ChargingActivity charging = openFromMain(() -> c[0] = charge(user, "1103001", 10));
		Ui.await("progress shown", () -> shown(charging, R.id.txv_name_mcicpdv).equals("中关村充电站"));
		// The charge is ended in the Backend after the screen shows it, so the stop that follows
		// is refused; the screen must then show the refusal toast and start no other screen.
		c[0].put("state", "end");

		charging.viewPager.getChildAt(0).findViewById(R.id.btn_setChargeState).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("refusal shown", () -> "该终端没有您的充电订单".equals(Ui.lastToast()));
		assertEquals(null, shadowOf(charging).peekNextStartedActivity());
	}

	@Test
	public void withoutAChargeTheScanScreenOpens() {
		JSONObject user = Ui.logIn("13900001303");
		JSONObject[] c = new JSONObject[1];
		// The charge ended elsewhere before the charging screen asked for it.
		ChargingActivity charging = openFromMain(() -> c[0] = charge(user, "1103002", 10),
				() -> Backend.state().table("charges").remove(c[0]));
		// With the charge gone, the charging screen is expected to start the scan screen and leave
		// the user's charging state as "1".
		Ui.await("scan opened", () -> shadowOf(charging).peekNextStartedActivity() != null);
		assertEquals(CaptureActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
		assertEquals("1", AppState.currentUser.getChargingState());
	}
}
