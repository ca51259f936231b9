/*
 * Installs a package named for the Baidu map app in Robolectric's package manager, because the
 * navigation chooser's second item is expected to name that app. The test opens a station from
 * search, taps the address row and follows it to the map screen. It waits for the driving route
 * text, checks the station name and address, and switches to walking. Finally it picks the second
 * chooser item and expects an intent aimed at that package, with the station's coordinates as the
 * destination.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The way to a station on the map, as the address row of the station screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class StationMapActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
	}

	/**
	 * Returns "" while the route view is not there yet, so the wait conditions keep failing
	 * instead of throwing.
	 */
	private static String routeText(StationMapActivity screen) {
		View info = screen.findViewById(R.id.map).findViewById(R.id.tv_station_navi);
		return info == null ? "" : ((android.widget.TextView) info).getText().toString();
	}

	@Test
	public void theRouteToTheStationAndTheWaysToNavigate() {
		PackageInfo baidu = new PackageInfo();
		baidu.packageName = "com.baidu.BaiduMap";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
		PlantStationDetailsActivity station = PlantStationDetailsActivityTest.openFromSearch();
		StationAddCommentActivityTest.detailsRow(station).findViewById(R.id.rowLayoutB).performClick();
		StationMapActivity screen = Ui.follow(StationMapActivity.class);
		View map = screen.findViewById(R.id.map);
		Ui.await("the driving route", () -> routeText(screen).startsWith("驾车距离"));
		assertEquals("王府井充电站", Ui.text(map, R.id.tv_station_name));
		assertEquals("北京市东城区王府井大街255号地下停车场", Ui.text(map, R.id.tv_station_addr));

		screen.findViewById(R.id.tv_walking).performClick();
		Ui.await("the walking route", () -> routeText(screen).startsWith("步行距离"));

		map.findViewById(R.id.iv_navi).performClick();
		// Robolectric records the most recently shown popup on the application shadow, which is
		// how the chooser is reached without holding a reference to it.
		PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(choices.isShowing());
		assertEquals("语音导航", Ui.text(choices.getContentView(), R.id.tv_navi_item1));
		assertEquals("百度地图", Ui.text(choices.getContentView(), R.id.tv_navi_item2));
		choices.getContentView().findViewById(R.id.ll_navi_item2).performClick();
		Intent baiduNavi = Ui.nextStarted();
		assertEquals("com.baidu.BaiduMap", baiduNavi.getPackage());
		// The destination in the intent's data URI must be the station's coordinates.
		assertTrue(baiduNavi.getData().toString().contains("destination=latlng:39.914,116.4105"));
	}
}
