/*
 * Tests the national charging map opened from the home screen. It first shows counts per city and
 * per province, each given as operating stations, stations being built and terminals. Tapping a
 * city marker moves to station level, where stations closer together than the cluster distance
 * share one marker. Tapping a station opens its info window, and the navigation popup then starts
 * BNavigatorActivity. tap turns a map coordinate into a screen point through the map's projection
 * and sends a raw touch, so the map's own hit testing decides what was tapped.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CityStaMapInfo;
import com.zenvonex.teld.app.bean.NationalCityStaInfo;
import com.zenvonex.teld.app.bean.NationalProStaInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 充电地图 of the home screen: province and city counts, clustered stations, popups, navigation. */
@RunWith(RobolectricTestRunner.class)
public class NationalMapActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	/**
	 * Sends a down and an up at the same point, 50 ms apart, raised by `above` pixels, then idles
	 * so the map can react. The station tap uses 5 pixels.
	 */
	private static void tap(NationalMapActivity screen, LatLng at, int above) {
		Point p = screen.aMap.getProjection().toScreenLocation(at);
		long t = SystemClock.uptimeMillis();
		screen.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - above, 0));
		screen.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - above, 0));
		Ui.idle(100);
	}

	/**
	 * Finds a station by id among those loaded for the map. It throws an AssertionError naming the
	 * id, so a missing station fails the test clearly.
	 */
	private static CityStaMapInfo station(NationalMapActivity screen, String id) {
		for (CityStaMapInfo s : screen.mapStations) {
			if (s.getId().equals(id)) {
				return s;
			}
		}
		throw new AssertionError("no station " + id);
	}

	@Test
	public void cityCountsThenClusteredStationsAndAStationsPopup() {
		MainActivity main = CollectionActivityTest.home();
		main.homeFragment.headerView.findViewById(R.id.ui_ndt_map).performClick();
		NationalMapActivity screen = Ui.follow(NationalMapActivity.class);
		// Level 1 is the city view, and it counts as ready once the station list has also loaded.
		Ui.await("the city markers", () -> screen.mapLevel == 1 && screen.mapStations != null);
		List<String> cities = new ArrayList<String>();
		for (NationalCityStaInfo c : screen.cityStations) {
			cities.add(c.getName() + " " + c.getOperatingNum() + "/" + c.getBuildingNum() + "/" + c.getTerminalNum());
		}
		List<String> provinces = new ArrayList<String>();
		for (NationalProStaInfo p : screen.provinceStations) {
			provinces.add(p.getName() + " " + p.getOperatingNum() + "/" + p.getBuildingNum() + "/" + p.getTerminalNum());
		}
		// Stations, stations being built (all terminals offline) and terminals, per city and province.
		assertEquals(Arrays.asList("北京 5/0/11", "上海 2/0/3", "青岛 1/0/2", "襄阳 2/0/3"), cities);
		// Each province here holds a single listed city, so its counts equal that city's.
		assertEquals(Arrays.asList("北京市 5/0/11", "上海市 2/0/3", "山东省 1/0/2", "湖北省 2/0/3"), provinces);

		// The Beijing marker leads to its stations.
		NationalCityStaInfo beijing = screen.cityStations.get(0);
		// Taps the Beijing marker at its own coordinates, with no offset.
		tap(screen, new LatLng(beijing.getLat(), beijing.getLng()), 0);
		// Each check idles for 200 ms so that drawing can continue. The wait ends at level 0 with
		// clustering applied and markers for the three Beijing stations.
		Ui.await("the station markers", () -> {
			Ui.idle(200);
			return screen.mapLevel == 0 && screen.clusterState == 1 && station(screen, "S1103").getMarker() != null
					&& station(screen, "S1104").getMarker() != null && station(screen, "S1105").getMarker() != null;
		});
		// 王府井 and 西单 lie 3 km apart: one marker stands for both; the other cities' are not drawn.
		CityStaMapInfo wfj = station(screen, "S1101"), xd = station(screen, "S1102");
		// Exactly one of the two nearby stations is flagged as merged. The other one is drawn, and
		// its point list holds one merged station.
		CityStaMapInfo shown = wfj.isClusterFlag() ? xd : wfj;
		assertTrue(wfj.isClusterFlag() != xd.isClusterFlag());
		assertEquals(1, shown.getPointCityStaMapList().size());
		assertEquals(-1, shown.getCurMakerType());
		// A station in another city gets no marker at this level.
		assertEquals(null, station(screen, "S3101").getMarker());

		CityStaMapInfo zgc = station(screen, "S1103");
		tap(screen, zgc.getMarker().getPosition(), 5);
		// The info window must show the station's free fast and slow counts and its name.
		Ui.await("the station's details", () -> Ui.texts(screen.mapView).contains("空闲:快2/慢0"));
		assertTrue(Ui.texts(screen.mapView).contains("中关村充电站"));
		screen.mapView.findViewById(R.id.imgbtn_maps_info).performClick();
		// The navigation choice opens as a popup window on the application, which is why it is
		// read through the application's shadow.
		PopupWindow navi = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(navi.isShowing());
		assertEquals("你将导航至:\n中关村充电站", Ui.text(navi.getContentView(), R.id.naviDetailText));
		navi.getContentView().findViewById(R.id.layout_navi_item1).performClick();
		Intent next = Ui.nextStarted();
		assertEquals(BNavigatorActivity.class.getName(), next.getComponent().getClassName());
		// The navigator is started with the station's coordinates, compared to within 1e-9.
		assertEquals(39.9836, next.getDoubleExtra("endLat", 0), 1e-9);
		assertEquals(116.3164, next.getDoubleExtra("endLng", 0), 1e-9);
	}
}
