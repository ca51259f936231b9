/*
 * Robolectric tests that reach settings as a user does, MainActivity then the me tab then its
 * settings row, and check logout, cache clearing and the shake switch against AppState,
 * preferences, files and backend state. The main controller is kept in a field because settings()
 * pauses and stops it and backOnMain restarts and resumes it, so the me tab is seen again after
 * leaving settings. setUp adds a shadow accelerometer and sets the static AppState shake flags and
 * navigation mode, which Robolectric keeps between tests, to known values.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import backend.Backend;

/** Settings as the me tab opens them: the cache, logout, and the shake switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * Kept across settings() and backOnMain so the same main screen is paused and later brought
	 * back.
	 */
	private ActivityController<MainActivity> main;
	private SensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void setUp() {
		// The accelerometer the application's start-up listens to.
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Held in a field so the shake test sends its events from this same sensor.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Ui.reset();
		// The user an earlier test's login saved, which the main screen would log in again.
		DbHelper.dropTable(UserInfo.class);
		// Both shake options on and navigationMode -1; the shake test later sees it become 1 after
		// main resumes.
		AppState.oneShake = true;
		AppState.twoShake = true;
		AppState.navigationMode = -1;
	}

	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/** The main screen on the me tab, then its settings row. */
	private SettingActivity settings() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Lets MainActivity's start-up work run, then drops every screen it started so
		// Ui.nextStarted below returns the settings intent.
		Ui.idle(1000);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main.get().findViewById(R.id.tabLay4).performClick();
		Ui.idle(500);
		main.get().mineFragment.getView().findViewById(R.id.tv_setting).performClick();
		// Built from the intent the settings row started; main is paused and stopped as it is when
		// another screen covers it.
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, Ui.nextStarted());
		main.pause().stop();
		return settings.setup().get();
	}

	/** The settings screen closed, the main screen shown again. */
	private void backOnMain() {
		// The lifecycle of coming back from settings; the idle lets any reload it triggers finish.
		main.restart().resume();
		Ui.idle(1000);
	}

	private static void confirm(String message) {
		// Fails if the latest dialog's message differs, so the positive button is only pressed on
		// the expected dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.positiveBtn).performClick();
	}

	@Test
	public void logoutEndsTheSessionAndSignsTheMeTabOut() {
		Ui.logIn("13912347001");
		// Captured before logout so the session can still be looked up once it has ended.
		String sid = GlobalConfig.userId;
		SettingActivity screen = settings();
		// Logged in, the me tab shows the user's name; after logout it must show the login prompt
		// instead.
		assertEquals("用户7001", Ui.text(main.get(), R.id.txt_username));
		assertEquals(View.VISIBLE, screen.logoutLayout.getVisibility());

		screen.logoutLayout.performClick();
		confirm("确定退出登录?");
		// The screen closes and currentUser clears at once, while the backend session expires
		// asynchronously and is awaited.
		assertTrue(screen.isFinishing());
		assertNull(AppState.currentUser);
		Ui.await("session ended", () -> Backend.state().session(sid).expired());
		backOnMain();

		assertEquals("登录/注册", Ui.text(main.get(), R.id.txt_username));
	}

	@Test
	public void loggedOutThereIsNoLogoutRow() {
		assertEquals(View.GONE, settings().logoutLayout.getVisibility());
	}

	@Test
	public void clearingTheCacheEmptiesItsFolder() throws Exception {
		// A 2048-byte file under AppState.cachedValue makes the measured cache size at least 2048.
		File cached = new File(AppState.cachedValue, "img.cache");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[2048]);
		SettingActivity screen = settings();
		// The label must equal formatFileSize of the size getCacheSize measures.
		assertEquals(DensityUtil.formatFileSize(SettingActivity.getCacheSize()), Ui.text(screen, R.id.CacheSizeText));
		assertTrue(SettingActivity.getCacheSize() >= 2048);

		screen.findViewById(R.id.CacheSizeLayout).performClick();
		confirm("确定清除缓存？");

		assertFalse(cached.exists());
		assertEquals("清除成功", Ui.lastToast());
		// After clearing, the label shows the formatted zero size.
		assertEquals(DensityUtil.formatFileSize(0), Ui.text(screen, R.id.CacheSizeText));
	}

	@Test
	public void theShakeSwitchTurnedOffStopsTheShakeSearch() throws Exception {
		SettingActivity screen = settings();
		screen.findViewById(R.id.shakeSettingLayout).performClick();
		ShakingSettingActivity shake = Ui.follow(ShakingSettingActivity.class);
		// The sound toggle starts checked because setUp turned both shake flags on.
		assertTrue(shake.shakeSoundToggle.isChecked());

		// Turning the first toggle off clears AppState.oneShake, unchecks the vibrate toggle and
		// saves Setting_OneShake as false; the true default makes a missing preference fail.
		shake.shakeSoundToggle.performClick();
		assertFalse(AppState.oneShake);
		assertFalse(shake.shakeVibrateToggle.isChecked());
		assertFalse(new PreferenceHelper(shake).getBoolean("Setting_OneShake", true));
		backOnMain();
		// Once main is back, navigationMode has moved from -1 to 1.
		assertEquals(1, AppState.navigationMode);

		// Six readings of 20 on the x axis with 9.8 on z, 200 ms apart in real time, make a shake
		// the listener can detect.
		for (int i = 0; i < 6; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {20f, 0f, 9.8f}).build());
			Thread.sleep(200);
		}
		Ui.idle(100);
		Intent next;
		// Drains every started intent; with shake search off none may be StationSearchActivity.
		while ((next = Ui.nextStarted()) != null) {
			assertFalse(next.getComponent().getClassName().equals(StationSearchActivity.class.getName()));
		}
	}
}
