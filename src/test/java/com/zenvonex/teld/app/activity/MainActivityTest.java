/*
 * Exercises the main tab screen under Robolectric. setUp clears the static app state the screen
 * reads (city, ad beans, car list, updater state, matched city, geo upload) and seeds preferences
 * with a saved city, the current version name and the guides marked as seen. Tests either go
 * through StartActivity with start(), which follows the splash's intent into MainActivity, or
 * build MainActivity directly with a push intent. Maintenance notices, charges and messages seeded
 * in backend tables drive the start-up answers. tearDown empties the maintenance table and clears
 * the location system properties that one test sets.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.AppUpdater;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The tab shell that the start leads to: its start-up requests, the ads, the city switch and the find tab, back and the launch extras. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;
	/**
	 * Kept by start() so a test can pause and resume the same screen it built.
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		Ui.reset();
		// Frames only as the test moves the clock: unpaused, each frame moves the clock itself, so
		// the centre tab's endless charging pulse would never let an idle end.
		ShadowChoreographer.setPaused(true);
		app = RuntimeEnvironment.getApplication();
		AppState.currentCity = null;
		AppState.teldAppBean = null;
		AppState.teldAppBeanAlt = null;
		AppState.myCarList = null;
		AppUpdater.state = 0;
		LocationHelper.matchedCity = null;
		AppState.geoUploadEnabled = false;
		// Saves a last located city so start-up has one without locating; with no new location,
		// the home tab shows its name.
		CityInfo city = new CityInfo(true);
		LastCityChangeHelper saved = new LastCityChangeHelper();
		saved.setLastLocationCityInfo(city);
		// The first-start flag set to false with the current version name, and the two GUIDE keys
		// set to true, are the preferences under which start() expects the splash to go straight
		// on to MainActivity.
		new PreferenceHelper(app).putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(saved))
				.putBoolean("Start_FristStartAppFlag", false).putString("Start_VersionName", DensityUtil.getVersionName(app))
				.putBoolean("GUIDE_MAIN_TEACH", true).putBoolean("GUIDE_MONEY_TEACH", true).commit();
	}

	@After
	public void tearDown() {
		Backend.state().table("maintenance").clear();
		System.clearProperty("amap.location.lat");
		System.clearProperty("amap.location.lng");
	}

	/** A later start: the splash, then the main screen, as the app opens it. */
	private MainActivity start() {
		// The splash starts its next activity through the application, so the wait peeks the
		// application's started intents. MainActivity is then built with that very intent, so any
		// extras the splash adds reach it.
		Robolectric.buildActivity(StartActivity.class).setup();
		Ui.await("the splash goes on", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent next = Ui.nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, next).setup();
		return main.get();
	}

	private void awaitPopup(MainActivity m) {
		Ui.await("the activity ad pops up", () -> m.popupLayout.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theStartAsksForNoticesTheChargeInProgressAndTheAds() {
		JSONObject user = Ui.logIn("13900009101");
		// The maintenance notice's window began a minute ago and ends in an hour, so it is current
		// when the app asks.
		JSONObject notice = new JSONObject();
		notice.put("title", "系统维护通知");
		notice.put("notice", "今晚22:00至24:00系统维护");
		notice.put("from", System.currentTimeMillis() - 60000);
		notice.put("to", System.currentTimeMillis() + 3600000);
		Backend.state().table("maintenance").add(notice);
		JSONObject charge = new JSONObject();
		charge.put("id", Backend.state().nextId());
		charge.put("userID", user.getString("userID"));
		charge.put("staID", "S1101");
		charge.put("terminalCode", "1101001");
		charge.put("state", "charging");
		charge.put("startTime", "2026-01-01 08:00:00");
		charge.put("startMillis", System.currentTimeMillis());
		Backend.state().table("charges").add(charge);
		JSONObject message = new JSONObject();
		message.put("userID", user.getString("userID"));
		message.put("kind", "sys");
		message.put("id", "M9101");
		message.put("text", "您的账户已开通");
		Backend.state().table("messages").add(message);

		MainActivity m = start();
		// The start-up answers arrive independently, so all four are awaited together: the second
		// ad bean, the notices, the user's charging state and the maintenance dialog.
		Ui.await("the start-up answers come", () -> AppState.teldAppBeanAlt != null && m.noticeSysInfo != null
				&& "0".equals(AppState.currentUser.getChargingState()) && ShadowDialog.getLatestDialog() != null);
		assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("系统维护通知"));
		assertEquals("充电积分换好礼", AppState.teldAppBean.getTitle());
		assertEquals("支付有礼", AppState.teldAppBeanAlt.getTitle());
		// The ad answer is cached in preferences under Main_AppAd2, and the popup then pages
		// through two activity ads.
		assertTrue(new PreferenceHelper(app).getString("Main_AppAd2", "").contains("A301"));
		awaitPopup(m);
		assertEquals(2, m.adPager.getAdapter().getCount());
		assertEquals("北京", m.homeFragment.cityNameView.getText().toString());
	}

	@Test
	public void aUserWhoStartsWhileChargingSeesItAndTheCentreTabOpensIt() {
		// ChargingActivityTest.charge leaves a charge running for the logged-in user. A
		// MainActivity built directly shows the charging view in place of the scan view, and the
		// centre tab opens ChargingActivity.
		ChargingActivityTest.charge(Ui.logIn("13900009104"), "1101001", 10);
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.await("the charge is shown", () -> m.chargingView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, m.scanView.getVisibility());
		m.findViewById(R.id.tabCenterLay).performClick();
		Ui.follow(ChargingActivity.class);
	}

	@Test
	public void theActivityAdOpensItsStationsAndIsLeftOutOnceClicked() {
		MainActivity m = start();
		awaitPopup(m);
		// Clicking the first ad page opens its stations screen and records that ad's id under
		// Main_ActionAdJson2; a new MainActivity then leaves it out, so one page remains.
		m.adPager.getChildAt(0).performClick();
		StationPopADActivity stations = Ui.follow(StationPopADActivity.class);
		assertEquals("北京新站", Ui.text(stations, R.id.title_text));
		Ui.await("the stations come", () -> stations.adapter.stations.size() == 2);
		assertEquals("A401", new PreferenceHelper(app).getString("Main_ActionAdJson2", ""));

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitPopup(again);
		assertEquals(1, again.adPager.getAdapter().getCount());
	}

	@Test
	public void backClosesTheAdFirstThenAsksToPressAgain() {
		MainActivity m = start();
		awaitPopup(m);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only hides the popup ad. The second is consumed too and shows the
		// press-again toast, and the screen stays open.
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(View.GONE, m.popupLayout.getVisibility());
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出", Ui.lastToast());
		assertFalse(m.isFinishing());
	}

	@Test
	public void theCloseButtonHidesTheAd() {
		MainActivity m = start();
		awaitPopup(m);
		m.findViewById(R.id.btnPopupClose).performClick();
		assertEquals(View.GONE, m.popupLayout.getVisibility());
		assertEquals(View.GONE, m.popupButton.getVisibility());
	}

	@Test
	public void aLocationInAnotherCityOffersToSwitchToIt() {
		MainActivity m = start();
		// Waits until the city list is stored, as the timestamp shows, before the location
		// changes.
		Ui.await("the city list is kept", () -> !new PreferenceHelper(app).getString("ChoiceCity_Timestamp", "").isEmpty());
		// The phone is in Shanghai now; the app locates again when it comes back from the home key.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The new location is read from these system properties when the app locates again;
		// tearDown clears them.
		System.setProperty("amap.location.lat", "31.2397");
		System.setProperty("amap.location.lng", "121.4998");
		m.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		// Pausing and resuming after the home key makes the app locate again. The new city differs
		// from the saved one, so the switch dialog is raised.
		main.pause().resume();
		Ui.await("the switch is offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("系统定位您在上海，是否切换？"));
		// Accepting sets the current city to code 31, renames the city on the home tab and reloads
		// its news for that city.
		dialog.findViewById(R.id.positiveBtn).performClick();
		assertEquals("31", AppState.currentCity.getCityCode());
		assertEquals("上海", m.homeFragment.cityNameView.getText().toString());
		Ui.await("the news of Shanghai come", () -> m.homeFragment.newsList.size() == 2);
		// The find tab shows the page of the city.
		m.findViewById(R.id.tabLay2).performClick();
		// Lets the fragment transaction run. The find page's URL then carries the current city's
		// code as cityCode.
		Ui.idle(200);
		assertTrue(m.findFragment.isVisible());
		WebView page = (WebView) m.findFragment.getView().findViewById(R.id.web_view);
		assertEquals("https://find.example/Activity/AppFind?cityCode=31", page.getUrl());
	}

	@Test
	public void aPushWithAChargeIdOpensTheChargeDetail() {
		Ui.logIn("13900009102");
		// A push with an id extra makes MainActivity start the charge detail with the same id
		// during setup.
		Intent push = new Intent(app, MainActivity.class).putExtra("id", "100321");
		Robolectric.buildActivity(MainActivity.class, push).setup();
		Intent next = Ui.nextStarted();
		assertEquals(ChargeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("100321", next.getStringExtra("id"));
	}

	@Test
	public void aSystemMessagePushOpensItsPage() {
		// With eventType 02, loadUrl is opened in WebViewActivity. No user is logged in here, so
		// this path needs no session.
		Intent push = new Intent(app, MainActivity.class).putExtra("eventType", "02")
				.putExtra("loadUrl", "https://cmsapi.evcharge.example/notice/1.html").putExtra("smrId", "M1");
		Robolectric.buildActivity(MainActivity.class, push).setup();
		Intent next = Ui.nextStarted();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://cmsapi.evcharge.example/notice/1.html", next.getStringExtra("loadUrl"));
	}

	@Test
	public void theTabsShowTheirFragments() {
		MainActivity m = start();
		// Each tab click needs the looper to run the fragment transaction before visibility can be
		// checked.
		Ui.idle(500);
		m.findViewById(R.id.tabLay3).performClick();
		Ui.idle(100);
		assertTrue(m.communityFragment.isVisible());
		assertFalse(m.homeFragment.isVisible());
		m.findViewById(R.id.tabLay4).performClick();
		Ui.idle(100);
		assertTrue(m.mineFragment.isVisible());
		m.findViewById(R.id.tabLay1).performClick();
		Ui.idle(100);
		assertTrue(m.homeFragment.isVisible());
		assertFalse(m.mineFragment.isVisible());
	}

	@Test
	public void theHomeKeyRefreshesTheMessageBadge() {
		JSONObject user = Ui.logIn("13900009103");
		JSONObject message = new JSONObject();
		message.put("userID", user.getString("userID"));
		message.put("kind", "sys");
		message.put("id", "M9103");
		message.put("text", "新消息");
		Backend.state().table("messages").add(message);
		MainActivity m = start();
		Ui.await("the notices come", () -> m.noticeSysInfo != null && m.mineFragment.messageBadge != null);
		// The badge is hidden by hand, so only the broadcast can make it visible again.
		// ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey is the home-key signal that makes the
		// screen refresh the unread state.
		m.mineFragment.messageBadge.setVisibility(View.GONE);
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		Ui.idle(100);
		assertEquals(View.VISIBLE, m.mineFragment.messageBadge.getVisibility());
	}
}
