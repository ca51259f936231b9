/*
 * Robolectric tests of the splash's routing. splash() builds StartActivity and advances the main
 * looper 100 ms at a time for up to 30 steps, returning the class of the first started activity,
 * or null after 3 s. The stored first-start flag, the saved version name and the city under
 * CITYINFO_LASTCITYFLAG choose between GuideActivity, MainActivity and ChoiceCityActivity. setUp
 * starts the Backend and clears the static currentCity.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * The splash: the stored start flags, version and city decide the screen it goes on to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private Application app;
	private String version;

	@Before
	public void setUp() {
		Backend.start();
		app = RuntimeEnvironment.getApplication();
		// The app's own version name; storing it as Start_VersionName marks the install as not
		// updated.
		version = DensityUtil.getVersionName(app);
		// Robolectric keeps static fields from one test to the next; a new process starts without it.
		AppState.currentCity = null;
	}

	/** Runs the splash and its timers; the screen it starts next. */
	private String splash() {
		Robolectric.buildActivity(StartActivity.class).setup();
		// 30 steps of 100 ms give the splash's timers up to 3 s; getNextStartedActivity also
		// removes the intent it returns.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next.getComponent().getClassName();
			}
		}
		return null;
	}

	/**
	 * Stores a LastCityChangeHelper JSON with this city, hasStation Y, as its last location, the
	 * form StartADActivityTest writes too.
	 */
	private void saveCity(String code, String name) {
		CityInfo city = new CityInfo();
		city.setCityCode(code);
		city.setCityName(name);
		city.setHasStation("Y");
		LastCityChangeHelper saved = new LastCityChangeHelper();
		saved.setLastLocationCityInfo(city);
		new PreferenceHelper(app).putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(saved)).commit();
	}

	@Test
	public void aFirstStartGoesThroughTheGuideToTheMainScreenInTheLocatedCity() throws Exception {
		assertEquals(GuideActivity.class.getName(), splash());
		PreferenceHelper prefs = new PreferenceHelper(app);
		// The first start itself stores the flag as false and the current version, so the next
		// start skips the guide.
		assertFalse(prefs.getBoolean("Start_FristStartAppFlag", true));
		assertEquals(version, prefs.getString("Start_VersionName", ""));

		// The phone locates itself in Shanghai: the guide takes the city of the list that matches.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// These properties set the location the guide gets; the finally clears them so later tests
		// are not located here.
		System.setProperty("amap.location.lat", "31.2397");
		System.setProperty("amap.location.lng", "121.4998");
		try {
			GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
			// Polls up to 200 times, 20 ms apart (about 4 s), until the guide has saved a city;
			// the real sleep gives background location work time to run.
			for (int i = 0; i < 200 && prefs.getString("CITYINFO_LASTCITYFLAG", "").isEmpty(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			ViewPager pages = (ViewPager) guide.findViewById(R.id.guid_area);
			// Index 3, the fourth page, holds the Btn1 that leaves the guide.
			pages.setCurrentItem(3);
			shadowOf(Looper.getMainLooper()).idle();
			pages.findViewById(R.id.Btn1).performClick();
		} finally {
			System.clearProperty("amap.location.lat");
			System.clearProperty("amap.location.lng");
		}
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// 31.2397, 121.4998 matched city 31, 上海, now both current and saved.
		assertEquals("31", AppState.currentCity.getCityCode());
		assertEquals("上海", AppState.currentCity.getCityName());
		LastCityChangeHelper saved = JSONObject.parseObject(prefs.getString("CITYINFO_LASTCITYFLAG", ""), LastCityChangeHelper.class);
		assertEquals("31", saved.getLastLocationCityInfo().getCityCode());
	}

	@Test
	public void aLaterStartOpensTheMainScreenInTheSavedCity() {
		// Flag false and the current version: neither a first start nor an update.
		new PreferenceHelper(app).putBoolean("Start_FristStartAppFlag", false).putString("Start_VersionName", version).commit();
		saveCity("31", "上海");
		assertEquals(MainActivity.class.getName(), splash());
		assertEquals("上海", AppState.currentCity.getCityName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One second of looper time lets the home fragment show the saved city.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(main.findViewById(R.id.tabLay1).isShown());
		assertEquals("上海", main.homeFragment.cityNameView.getText().toString());
	}

	@Test
	public void anUpdateShowsTheGuideAgainAndNoSavedCityAsksForOne() {
		saveCity("31", "上海");
		// A stored version 0.9 that differs from the current one counts as an update and brings
		// the guide back even with a city saved.
		new PreferenceHelper(app).putBoolean("Start_FristStartAppFlag", false)
				.putString("Start_VersionName", "0.9").commit();
		assertEquals(GuideActivity.class.getName(), splash());

		// An empty city preference with currentCity null sends the splash to the city choice.
		new PreferenceHelper(app).putString("CITYINFO_LASTCITYFLAG", "").commit();
		AppState.currentCity = null;
		assertEquals(ChoiceCityActivity.class.getName(), splash());
	}
}
