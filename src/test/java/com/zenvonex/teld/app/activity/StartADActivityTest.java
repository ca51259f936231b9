/*
 * Robolectric tests of the start ad. startTwiceIn saves a city as the last location, runs
 * MainActivity until it stores an ad under Main_AppAd2, destroys it and drains its started
 * intents, then runs StartActivity and returns the class it goes on to. setUp marks the app as
 * already started with the current version and the main guide as seen, so the splash does not go
 * to the guide. The tests then follow StartADActivity through its countdown, skip, ad click and
 * expired-ad paths.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start ad: cached by the main screen from the stand-in, shown by the next start. */
@RunWith(RobolectricTestRunner.class)
public class StartADActivityTest {

	private Application app;

	@Before
	public void setUp() {
		Ui.reset();
		app = RuntimeEnvironment.getApplication();
		// currentCity is static and survives between tests, so it is cleared before each one.
		AppState.currentCity = null;
		new PreferenceHelper(app).putBoolean("Start_FristStartAppFlag", false)
				.putString("Start_VersionName", DensityUtil.getVersionName(app)).putBoolean("GUIDE_MAIN_TEACH", true).commit();
	}

	/** A start in the city: the main screen caches the city's start ad; then a later start. */
	private String startTwiceIn(String code, String name) {
		CityInfo city = new CityInfo();
		city.setCityCode(code);
		city.setCityName(name);
		city.setHasStation("Y");
		LastCityChangeHelper saved = new LastCityChangeHelper();
		saved.setLastLocationCityInfo(city);
		// The same key and JSON form StartActivityTest writes: a LastCityChangeHelper with this
		// city as its last location.
		new PreferenceHelper(app).putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(saved)).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Ui.await("the start ad is cached", () -> !new PreferenceHelper(app).getString("Main_AppAd2", "").isEmpty());
		Ui.idle(1000);
		main.pause().stop().destroy();
		// Empties the started-activity queue so the splash's intent is the next one seen.
		while (Ui.nextStarted() != null) {
		}

		Robolectric.buildActivity(StartActivity.class).setup();
		// peek leaves the intent queued so the caller can Ui.follow it.
		Ui.await("the splash goes on", () -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).peekNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theCachedAdCountsDownToTheMainScreen() {
		assertEquals(StartADActivity.class.getName(), startTwiceIn("11", "北京"));
		StartADActivity ad = Ui.follow(StartADActivity.class);
		// The countdown starts at 3 and reads 2 after 1.5 s; 2 s more reaches the end, when
		// MainActivity is started.
		assertEquals("3", Ui.text(ad, R.id.AD_countdowm_txt));
		Ui.idle(1500);
		assertEquals("2", Ui.text(ad, R.id.AD_countdowm_txt));
		Ui.idle(2000);
		Ui.follow(MainActivity.class);
	}

	@Test
	public void skipGoesOnAtOnce() {
		startTwiceIn("11", "北京");
		StartADActivity ad = Ui.follow(StartADActivity.class);
		// Skip starts MainActivity at once; the 3 s idle afterwards shows the countdown starts
		// nothing more.
		ad.findViewById(R.id.AD_jump_txt).performClick();
		Ui.follow(MainActivity.class);
		Ui.idle(3000);
		assertEquals(null, Ui.nextStarted());
	}

	@Test
	public void anAdClickOpensTheStationsOfTheAd() {
		startTwiceIn("11", "北京");
		StartADActivity ad = Ui.follow(StartADActivity.class);
		ad.findViewById(R.id.AD_image).performClick();
		Intent main = Ui.nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Runs the intent the ad click sent, so MainActivity itself starts StationPopADActivity.
		Robolectric.buildActivity(MainActivity.class, main).setup();
		StationPopADActivity stations = Ui.follow(StationPopADActivity.class);
		assertEquals("新站上线", Ui.text(stations, R.id.title_text));
		Ui.await("the stations come", () -> stations.adapter.stations.size() == 2);
		assertEquals("王府井充电站", stations.adapter.stations.get(0).getName());
	}

	@Test
	public void anExpiredAdGoesStraightToTheMainScreen() {
		// City 31's ad is the expired case: the splash still starts the ad screen, which then goes
		// straight on to MainActivity.
		assertEquals(StartADActivity.class.getName(), startTwiceIn("31", "上海"));
		Ui.follow(StartADActivity.class);
		Ui.follow(MainActivity.class);
	}
}
