/*
 * Seeds two charges at station S1101 for a known user, opens that station through
 * PlantStationDetailsActivityTest.openFromSearch(), and checks its recent-charge count and the
 * list its recent-charge row opens. tearDown() removes only the seeded rows.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.adapter.RecentChargeAdapter;
import com.zenvonex.teld.app.utils.AppState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The charges made at a station, as the station screen's recent-charge row opens them. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyChargeActivityTest {

	private final List<JSONObject> seeded = new ArrayList<JSONObject>();

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
	}

	@After
	public void tearDown() {
		Backend.state().table("charges").removeAll(seeded);
	}

	@Test
	public void theStationsChargesAreListed() {
		// The user record is taken straight from the backend, with no login, only to tag the
		// seeded charges.
		JSONObject user = Backend.state().user("13800138000");
		seeded.add(RecentStationActivityTest.charge(user.getString("userID"), "S1101", "1101003", 20));
		seeded.add(RecentStationActivityTest.charge(user.getString("userID"), "S1101", "1101001", 90));
		PlantStationDetailsActivity station = PlantStationDetailsActivityTest.openFromSearch();
		// Three charges are awaited although two are seeded, so one more charge at S1101 is
		// already in the backend's data.
		Ui.await("the charges", () -> station.stationDetailView.listAdapter.recentCharges != null
				&& station.stationDetailView.listAdapter.recentCharges.size() == 3);
		View row = StationAddCommentActivityTest.detailsRow(station);
		// The station row shows the count of those three charges.
		assertTrue(Ui.texts(row).toString(), Ui.texts(row).contains("3 次"));
		row.findViewById(R.id.parkLayout).performClick();
		RecentlyChargeActivity screen = Ui.follow(RecentlyChargeActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// The list has a header, so its adapter is a HeaderViewListAdapter and the data lives in
		// the wrapped adapter.
		RecentChargeAdapter adapter = (RecentChargeAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(3, adapter.recentCharges.size());
		// Row 0 is the charge 20 minutes ago at terminal 1101003, shown as 3号桩 together with the
		// charging user's alias.
		List<String> first = Ui.texts(adapter.getView(0, null, list));
		assertTrue(first.toString(), first.contains("3号桩"));
		assertTrue(first.contains(user.getString("alias")));
	}
}
