/*
 * Seeds ended charges for a user into the backend's charges table, opens 最近充电 from the home screen
 * header, and checks the stations listed and the station a row opens. tearDown() removes exactly
 * the rows held in seeded, so later tests find the table as it was. charge() is static, and
 * RecentlyChargeActivityTest seeds its charges with it.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.utils.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** 最近充电 of the home screen: the stations where the user charged last, newest first. */
@RunWith(RobolectricTestRunner.class)
public class RecentStationActivityTest {

	/**
	 * Each charge this test adds, kept so tearDown() can remove exactly those.
	 */
	private final List<JSONObject> seeded = new ArrayList<JSONObject>();

	@Before
	public void setUp() {
		Ui.reset();
	}

	@After
	public void tearDown() {
		Backend.state().table("charges").removeAll(seeded);
	}

	/** An ended charge of that user at the terminal, started minutesAgo. */
	static JSONObject charge(String userID, String staID, String terminalCode, int minutesAgo) {
		// 60000L keeps the product long, so 3000 minutes becomes 180,000,000 ms without int
		// arithmetic.
		long at = System.currentTimeMillis() - minutesAgo * 60000L;
		JSONObject c = new JSONObject();
		// Takes a fresh id from the backend so seeded rows do not clash with existing ones.
		c.put("id", Backend.state().nextId());
		c.put("userID", userID);
		c.put("staID", staID);
		c.put("terminalCode", terminalCode);
		c.put("state", "end");
		c.put("orderState", "02");
		c.put("startMillis", at);
		// The same moment as startMillis, formatted in the device's local time zone.
		c.put("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(at)));
		Backend.state().table("charges").add(c);
		return c;
	}

	@Test
	public void theStationsOfTheLastChargesOpenTheirDetails() {
		String me = Ui.logIn("13900001601").getString("userID");
		// Three charges name two stations, so the list shows two, newest first: S1105 at 30
		// minutes ago, then S1103, whose charges at 300 and 3000 minutes count once.
		seeded.add(charge(me, "S1103", "1103001", 300));
		seeded.add(charge(me, "S1105", "1105001", 30));
		seeded.add(charge(me, "S1103", "1103002", 3000));
		MainActivity main = CollectionActivityTest.home();
		main.homeFragment.headerView.findViewById(R.id.ui_jilu).performClick();
		RecentStationActivity screen = Ui.follow(RecentStationActivity.class);
		// Exactly two stations are awaited, which checks that S1103's two charges appear as one
		// entry.
		Ui.await("the stations", () -> screen.stationAdapter.stations.size() == 2);
		List<String> names = new ArrayList<String>();
		for (StationInfo s : screen.stationAdapter.stations) {
			names.add(s.getName());
		}
		assertEquals(Arrays.asList("北京西站充电站", "中关村充电站"), names);

		// Row 0 is the list's header.
		((android.widget.ListView) screen.findViewById(R.id.lv_station1)).performItemClick(null, 2, 2);
		// Row 2 less the header is the second station, S1103, whose id the details screen
		// receives.
		Intent next = Ui.nextStarted();
		assertEquals(PlantStationDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("S1103", next.getStringExtra("stationId"));
	}

	@Test
	public void aGuestIsSentToLogIn() {
		MainActivity main = CollectionActivityTest.home();
		// The main screen may restore the last user of the stand-in; a guest has none.
		AppState.currentUser = null;
		main.homeFragment.headerView.findViewById(R.id.ui_jilu).performClick();
		// With no current user, the recent-stations entry starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
	}
}
