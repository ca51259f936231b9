/*
 * Checks the home tab of MainActivity against backend data for the current city. main() builds the
 * screen, takes the HomeFragment out of the main container, and waits until both the news list and
 * the banner pager are filled. charged() writes finished charge rows straight into the backend, so
 * the recent stations screen has records to list and order. A signed-out user opening that screen
 * must be sent to login instead.
 */
package com.zenvonex.teld.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.activity.RecentStationActivity;
import com.zenvonex.teld.app.activity.WebViewActivity;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The home tab: banners and their pages, news and the recent charges' stations. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Before
	public void setUp() {
		Ui.reset();
		// AppState fields are static and persist between tests, so the city and car list are reset
		// before each one.
		AppState.currentCity = new CityInfo(true);
		AppState.myCarList = null;
		Ui.skipGuides();
	}

	private HomeFragment home;

	private MainActivity main() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		home = (HomeFragment) m.getSupportFragmentManager().findFragmentById(R.id.containerMain);
		// News and banners load asynchronously; waiting on both keeps the tests from reading a
		// half-filled tab.
		Ui.await("the home tab fills", () -> home.newsList.size() > 0 && home.adPager.getAdapter() != null);
		return m;
	}

	private void charged(JSONObject user, String station, String time) {
		// Only the fields the recent list uses: an id, the user, the station, an ended state and
		// the start time.
		JSONObject c = new JSONObject();
		c.put("id", Backend.state().nextId());
		c.put("userID", user.getString("userID"));
		c.put("staID", station);
		c.put("state", "end");
		c.put("startTime", time);
		Backend.state().table("charges").add(c);
	}

	@Test
	public void theHomeTabShowsTheCitysBannersAndNews() {
		MainActivity m = main();
		// Five stations in Beijing: five banners, with a copy of the last before and the first after.
		assertEquals(7, home.adPager.getAdapter().getCount());
		assertEquals(5, home.newsList.size());
		assertTrue(Ui.texts(m).contains("王府井充电站：2个空闲终端"));
		assertEquals("北京", home.cityNameView.getText().toString());
		// Each banner opens its station's page.
		Set<String> pages = new TreeSet<String>();
		// Clicks each banner view the pager holds; the TreeSet collapses repeated URLs, so the
		// count checks distinct station pages.
		for (int i = 0; i < home.adPager.getChildCount(); i++) {
			home.adPager.getChildAt(i).performClick();
			Intent page = Ui.nextStarted();
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			pages.add(page.getStringExtra("loadUrl"));
		}
		assertEquals(5, pages.size());
		assertTrue(pages.contains("https://cmsapisg.evcharge.example/station/S1101.html"));
	}

	@Test
	public void recentChargesListTheStationsLatestFirst() {
		JSONObject user = Ui.logIn("13900009201");
		// S1103 has the later start time, so it must come first, followed by S1101.
		charged(user, "S1101", "2026-01-01 08:00:00");
		charged(user, "S1103", "2026-02-01 08:00:00");
		MainActivity m = main();
		home.headerView.findViewById(R.id.ui_jilu).performClick();
		RecentStationActivity recent = Ui.follow(RecentStationActivity.class);
		Ui.await("the stations come", () -> recent.stationAdapter.stations.size() == 2);
		assertEquals("中关村充电站", recent.stationAdapter.stations.get(0).getName());
		assertEquals("王府井充电站", recent.stationAdapter.stations.get(1).getName());
		assertTrue(Ui.texts(recent).contains("24小时"));
		ListView list = (ListView) recent.findViewById(R.id.lv_station1);
		// Position 1 is the first station, S1103, so its detail screen must receive that station
		// ID.
		list.performItemClick(null, 1, 0);
		Intent detail = Ui.nextStarted();
		assertEquals(PlantStationDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("S1103", detail.getStringExtra("stationId"));
	}

	@Test
	public void noChargesShowTheEmptyRow() {
		Ui.logIn("13900009202");
		MainActivity m = main();
		home.headerView.findViewById(R.id.ui_jilu).performClick();
		RecentStationActivity recent = Ui.follow(RecentStationActivity.class);
		// noMoreData turns true once the empty answer arrives, after which the empty row's text
		// must be shown.
		Ui.await("the answer comes", () -> recent.stationAdapter.noMoreData);
		assertTrue(Ui.texts(recent).contains("最近还没有充电呢~"));
	}

	@Test
	public void recentChargesAskASignedOutUserToLogIn() {
		MainActivity m = main();
		home.headerView.findViewById(R.id.ui_jilu).performClick();
		// No one is logged in here, so the recent entry leads to LoginActivity.
		Ui.follow(LoginActivity.class);
	}
}
