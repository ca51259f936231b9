/*
 * Starts the main screen with a fresh CityInfo and the guides skipped, and waits for its ad popup
 * to become visible. The test taps the first page of the ad pager to reach the ad's station list.
 * It expects two stations, with no loading text left on screen, 王府井 first and 西单 second. Tapping
 * list position 2 must start the station details screen for S1102.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stations of an activity ad, opened from the main screen's ad popup. */
@RunWith(RobolectricTestRunner.class)
public class StationPopADActivityTest {

	private MainActivity main;

	@Before
	public void setUp() {
		Ui.reset();
		AppState.currentCity = new CityInfo(true);
		Ui.skipGuides();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Every test needs the popup, so the wait runs here rather than in each test.
		Ui.await("the activity ad pops up", () -> main.popupLayout.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theAdsStationsComeNearestFirstAndOpenTheirDetail() {
		main.adPager.getChildAt(0).performClick();
		StationPopADActivity stations = Ui.follow(StationPopADActivity.class);
		Ui.await("the stations come", () -> stations.adapter.stations.size() == 2);
		// The loading text must be gone once the two stations are present, so the list has
		// replaced its placeholder.
		assertFalse(Ui.texts(stations).contains("正在加载"));
		assertEquals("王府井充电站", stations.adapter.stations.get(0).getName());
		assertEquals("西单充电站", stations.adapter.stations.get(1).getName());
		((ListView) stations.findViewById(R.id.lv_station1)).performItemClick(null, 2, 0);
		Intent detail = Ui.nextStarted();
		assertEquals(PlantStationDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("S1102", detail.getStringExtra("stationId"));
	}
}
