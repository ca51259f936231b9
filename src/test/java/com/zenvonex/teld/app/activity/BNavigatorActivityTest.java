package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNavi;
import com.zenvonex.teld.app.utils.AppState;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import backend.Backend;

/**
 * Navigation through the AMap navigation stand-in, which drives along the route at 40 km/h and
 * reports its progress once a second: the screen plans the route from its start to its end
 * extras, starts guiding, and its voice tells the start and the arrival.
 */
@RunWith(RobolectricTestRunner.class)
public class BNavigatorActivityTest {

	private static final String STARTED = "开始导航";
	private static final String ARRIVED = "到达目的地，本次导航结束";

	/** A drive an earlier test left open still holds the voice and the engine. */
	@Before
	public void setUp() {
		NaviSessionHelper.getInstance(RuntimeEnvironment.getApplication()).destroy();
		AMapNavi.getInstance(RuntimeEnvironment.getApplication()).destroy();
	}

	/** As LocationHelper.startNavigation starts it. */
	private static ActivityController<BNavigatorActivity> navigate(double startLat, double startLng, double endLat,
			double endLng) {
		Backend.start();
		Intent intent = new Intent().putExtra("startLat", startLat).putExtra("startLng", startLng)
				.putExtra("endLat", endLat).putExtra("endLng", endLng);
		ActivityController<BNavigatorActivity> c = Robolectric.buildActivity(BNavigatorActivity.class, intent).setup();
		idle(100);
		return c;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static List<String> spoken() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		return shadowOf(tts).getSpokenTextList();
	}

	@Test
	public void drivesFromTheStartToTheEndExtras() {
		// From the device's place to 王府井充电站: 1.26 km, 114 s at 40 km/h.
		ActivityController<BNavigatorActivity> c = navigate(39.9087, 116.3975, 39.914, 116.4105);
		assertEquals(Arrays.asList(STARTED), spoken());

		idle(110000);
		assertEquals(Arrays.asList(STARTED), spoken());
		idle(5000);
		assertEquals(Arrays.asList(STARTED, ARRIVED), spoken());
		c.pause().stop().destroy();
	}

	@Test
	public void inTheBackgroundItStaysQuiet() {
		ActivityController<BNavigatorActivity> c = navigate(39.9087, 116.3975, 39.914, 116.4105);
		idle(10000);
		c.pause();

		idle(120000);
		assertEquals(Arrays.asList(STARTED), spoken());
		c.stop().destroy();
	}

	@Test
	public void backEndsTheDriveAndTheNextOnePlansItsOwnRoute() {
		ActivityController<BNavigatorActivity> first = navigate(39.9087, 116.3975, 39.914, 116.4105);
		TextToSpeech firstVoice = ShadowTextToSpeech.getLastTextToSpeechInstance();
		idle(10000);
		first.get().onBackPressed();
		assertEquals(1, AppState.navigationMode);
		assertTrue(first.get().isFinishing());
		first.pause().stop().destroy();

		// 111 m due north: 10 s.
		ActivityController<BNavigatorActivity> second = navigate(39.9087, 116.3975, 39.9097, 116.3975);
		assertEquals(Arrays.asList(STARTED), spoken());
		idle(11000);
		assertEquals(Arrays.asList(STARTED, ARRIVED), spoken());
		// The first drive went no further.
		idle(120000);
		assertEquals(Arrays.asList(STARTED), shadowOf(firstVoice).getSpokenTextList());
		second.pause().stop().destroy();
	}
}
