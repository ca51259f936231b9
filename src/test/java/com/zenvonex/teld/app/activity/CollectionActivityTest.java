/*
 * Drives the favourites screen through the app's own flow under Robolectric. A logged-in user gets
 * saved station and pile IDs, the home screen opens in a saved city, and the favourites button in
 * its header is clicked. Rows are then opened and deleted, and the backend user record is checked
 * after each step. setUp resets the shared Ui helper and clears AppState.myCarList so no car list
 * carries over between tests, and each test prepares its user before calling home(), which builds
 * and settles MainActivity.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's favourite stations and terminals, as the home screen's 我的收藏 opens them. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
	}

	/** The home screen (MainActivity's first tab) in Beijing, as a later start opens it. */
	static MainActivity home() {
		// The city is both saved in preferences under CITYINFO_LASTCITYFLAG, as fastjson text of a
		// LastCityChangeHelper, and set on AppState, so start-up finds Beijing (code 11) as the
		// last city both on disk and in memory.
		CityInfo city = new CityInfo();
		city.setCityCode("11");
		city.setCityName("北京");
		city.setHasStation("Y");
		LastCityChangeHelper saved = new LastCityChangeHelper();
		saved.setLastLocationCityInfo(city);
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(saved)).commit();
		AppState.currentCity = city;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A second of queued work runs before Ui.nextStarted() drains the next started intent, so
		// a launch made during start-up is not taken for the intent a test looks for next.
		Ui.idle(1000);
		Ui.nextStarted();
		return main;
	}

	/**
	 * Station names in the adapter's current order, which the tests compare with the expected
	 * order.
	 */
	private static List<String> names(CollectionActivity screen) {
		List<String> l = new ArrayList<String>();
		for (StationInfo s : screen.stationAdapter.stations) {
			l.add(s.getName());
		}
		return l;
	}

	@Test
	public void favouritesAreListedOpenedAndDeleted() {
		JSONObject user = Ui.logIn("13900001401");
		// The saved station and pile IDs go into the very user object Ui.logIn returned, so the
		// deletions below can be checked on that same object.
		user.put("collected", new JSONArray(new ArrayList<Object>(Arrays.asList("S1102", "S1103"))));
		user.put("collectedPiles", new JSONArray(new ArrayList<Object>(Arrays.asList("1105001"))));
		MainActivity main = home();
		main.homeFragment.headerView.findViewById(R.id.ui_shoucang).performClick();
		CollectionActivity screen = Ui.follow(CollectionActivity.class);
		// Nearest first.
		Ui.await("the stations", () -> names(screen).equals(Arrays.asList("西单充电站", "中关村充电站")));

		// One ACTION_UP event, with equal down and event times, stands for a tap at (5, 5);
		// position 1 is the second row, 中关村充电站, whose ID S1103 the details intent must carry as
		// stationId.
		long t = SystemClock.uptimeMillis();
		screen.listView.getOnTeldItemClicked().onItemTouch(1, null, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent details = Ui.nextStarted();
		assertEquals(PlantStationDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("S1103", details.getStringExtra("stationId"));

		// The row's delete button.
		screen.listView.getOnTeldItemClicked().onItemDelete(0);
		// Deleting row 0 removes S1102 both from the list and from the user's collected array,
		// leaving only S1103.
		Ui.await("one station left", () -> names(screen).equals(Arrays.asList("中关村充电站")));
		assertEquals("取消收藏成功", Ui.lastToast());
		assertEquals(Arrays.asList("S1103"), user.getJSONArray("collected"));

		// After the tab switch the same list view and its delete callback act on terminals, so
		// onItemDelete(0) below removes the one saved pile and empties collectedPiles.
		screen.terminalTab.performClick();
		Ui.await("the terminal", () -> screen.terminalAdapter.terminals.size() == 1);
		assertTrue(Ui.texts(screen.terminalAdapter.getView(0, null, screen.listView)).contains("北京西站充电站"));
		screen.listView.getOnTeldItemClicked().onItemDelete(0);
		Ui.await("no terminal left", () -> screen.terminalAdapter.terminals.isEmpty());
		assertTrue(user.getJSONArray("collectedPiles").isEmpty());
	}

	@Test
	public void aGuestIsSentToLogIn() {
		MainActivity main = home();
		// The main screen may restore the last user of the stand-in; a guest has none.
		AppState.currentUser = null;
		// With no current user, the favourites button opens LoginActivity instead of the
		// favourites screen.
		main.homeFragment.headerView.findViewById(R.id.ui_shoucang).performClick();
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
	}
}
