/*
 * Checks with Robolectric what the lazily created application does once its main looper runs, and
 * that shaking the phone on the main screen starts a station search. startProcess clears the
 * static fields that outlive a test, and only then creates the application and gives its
 * SensorManager an accelerometer. openMain, shake and nextScreen are used in that order: open the
 * main screen and wait for its city list and located city, send peaks, then look for a
 * StationSearchActivity among the started screens. Shakes are timed by two clocks: Thread.sleep
 * moves the wall clock the window uses, and idle moves the looper that runs the cooldown.
 */
package com.zenvonex.teld.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The application as the manifest creates it: its start-up work, and the shake that finds stations.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeldCarApplicationTest {

	/**
	 * Set in startProcess; with LazyApplication ON, the getApplication call there is what creates
	 * it, after the statics are cleared.
	 */
	private TeldCarApplication app;
	private SensorManager sensors;
	/**
	 * A shadow sensor registered with the SensorManager; peak() sends events from it to every
	 * registered listener.
	 */
	private Sensor accelerometer;

	@Before
	public void startProcess() {
		Backend.start();
		// Robolectric keeps static fields from one test to the next; a new process starts without them.
		TeldBaseLayOut.loadingView = null;
		TeldBaseLayOut.progressView = null;
		TeldBaseLayOut.emptyView = null;
		TeldBaseLayOut.errorView = null;
		TeldCarApplication.baseActionBarActivity = null;
		AppState.currentCity = null;
		AppState.mainActivityCreated = false;
		// -1 is a value no screen was seen to set, so the assertion of 1 after openMain shows the
		// main screen set it.
		AppState.navigationMode = -1;
		LocationHelper.matchedCity = null;
		app = (TeldCarApplication) RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
	}

	/**
	 * Advances the main looper's clock and runs what was posted within that span; the wall clock
	 * does not move.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void startSetsUpTheAppThenListensForShakes() {
		// Written before the looper runs, so the start-up work reads false, as checked below.
		new PreferenceHelper(app).putBoolean("Setting_OneShake", false).commit();
		// Nothing is built when the application is created; the views appear only after 500 ms of
		// looper time.
		assertNull(TeldBaseLayOut.loadingView);

		idle(500);

		assertNotNull(TeldBaseLayOut.loadingView);
		assertNotNull(TeldBaseLayOut.errorView);
		assertTrue(shadowOf(sensors).hasListener(app, accelerometer));
		// The SDK init read the settings.
		assertEquals(".chargeapp.example", GlobalConfig.cnDomain);
		assertFalse(AppState.oneShake);
		// The default of true means a false result shows the start-up wrote the key as false.
		assertFalse(new PreferenceHelper(app).getBoolean("IMGUPVERSION_NEEDDEL", true));
	}

	/** The main screen open (it turns shake on), then the shake. */
	private void openMain() {
		Robolectric.buildActivity(MainActivity.class).setup();
		idle(1000);
		// Its city list's answer and the located city: matched in it later, it would replace a
		// test's own.
		Ui.await("the city list", () -> !new PreferenceHelper(app).getString("ChoiceCity_Timestamp", "").isEmpty()
				&& LocationHelper.matchedCity != null);
		// Drops the screens started so far, so nextScreen sees only what the shake starts.
		shadowOf(app).clearNextStartedActivities();
	}

	private void peak() {
		// Each call is one peak: an x reading of 20 with gravity on z.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {20f, 0f, 9.8f}).build());
	}

	/**
	 * A first peak opens the window, then {@code more} peaks {@code gap} ms apart. The window is
	 * timed by the wall clock (System.currentTimeMillis), the cooldown by the looper.
	 */
	private void shake(int more, long gap) throws InterruptedException {
		peak();
		for (int i = 0; i < more; i++) {
			// The sleep moves the wall clock that times the window; the looper stays still until
			// the idle below.
			Thread.sleep(gap);
			peak();
		}
		idle(100);
	}

	private Intent nextScreen() {
		Intent next;
		// Drains the queue and skips any other screen; what it consumes is gone, so a later call
		// sees only later starts.
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent().getClassName().equals(StationSearchActivity.class.getName())) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void fivePeaksWithinTheWindowOpenStationSearchHere() throws Exception {
		openMain();
		assertEquals(1, AppState.navigationMode);

		// One opening peak then five more, 200 ms apart: all six fall within the first 1000 ms of
		// the window.
		shake(5, 200);

		Intent search = nextScreen();
		assertNotNull(search);
		assertTrue(search.getBooleanExtra("isMyLocationFlag", false));
		// The search is centred on the last known location.
		assertEquals(LocationHelper.getLastLocation(app).getLatitude(), search.getDoubleExtra("staArmLatD", 0), 1e-9);
	}

	@Test
	public void fewerPeaksOrPeaksLateInTheWindowDoNothing() throws Exception {
		openMain();

		// One opening peak plus four: one fewer than the case above that opens the search.
		shake(4, 200);
		assertNull(nextScreen());

		// A new window; peaks 1500-2000 ms after its start don't count.
		Thread.sleep(2100);
		peak();
		Thread.sleep(1550);
		// Six peaks 50 ms apart, from 1550 to about 1800 ms after the window opened.
		shake(5, 50);
		assertNull(nextScreen());
	}

	@Test
	public void aLocatedCityOtherThanTheCurrentOneIsOfferedFirst() throws Exception {
		openMain();
		CityInfo located = new CityInfo();
		located.setCityCode("31");
		located.setCityName("上海");
		located.setHasStation("N");
		// Set only after openMain, whose wait for a matched city keeps that match from overwriting
		// this one.
		LocationHelper.matchedCity = located;

		// With hasStation "N", the shake shows a toast and starts no search.
		shake(5, 200);
		assertNull(nextScreen());
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(com.zenvonex.teld.libs.R.id.toastMessage);
		assertEquals("上海市暂未建设电站，敬请期待", toast.getText().toString());

		located.setHasStation("Y");
		// Both clocks must move for a second shake: the looper for the cooldown, the wall clock
		// for a new window.
		idle(800);
		Thread.sleep(2100);
		shake(5, 200);
		assertNull(nextScreen());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("系统定位您在上海，是否切换？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// Mode 3 while the switch dialog waits for an answer; confirming sets the city, returns to
		// mode 1 and starts the search.
		assertEquals(3, AppState.navigationMode);

		dialog.findViewById(R.id.positiveBtn).performClick();
		assertEquals("上海", AppState.currentCity.getCityName());
		assertEquals(1, AppState.navigationMode);
		assertNotNull(nextScreen());
	}
}
