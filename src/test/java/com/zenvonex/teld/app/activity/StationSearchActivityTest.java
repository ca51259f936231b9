/*
 * Drives the station search screen in Robolectric and opens it with the extras its callers pass.
 * Each test checks the rows, panels, tags, map markers and started intents against the stations
 * the backend holds. Before each test the session id and the static AppState user, city and car
 * list are cleared, so no login carries over. Answers arrive from other threads, so await and
 * awaitRows alternate idling the paused main looper with 20 ms sleeps until their condition holds
 * or 20 s of wall time pass. After that they advance the looper clock a further 100 ms.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.GlobalConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.State;

/**
 * The station search screen as the home screen, the history and the voice search open it: its
 * searches go to the backend stand-in and the list, the panels, the tags and the map show what
 * the stand-in found for the place, keyword, filters and sort.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSearchActivityTest {

	/** Where the AMap location stand-in puts the device (its default). */
	private static final double HERE_LAT = 39.9087, HERE_LNG = 116.3975;

	/**
	 * Kept so a test can deliver a new intent to the running screen, or take it through pause,
	 * stop and destroy before opening a fresh one.
	 */
	private ActivityController<StationSearchActivity> controller;
	private StationSearchActivity activity;

	@Before
	public void setUp() {
		Backend.start();
		// These fields are static and outlive any activity, so without this reset a user or city
		// set by an earlier test would leak into the next.
		GlobalConfig.clearSession();
		AppState.currentUser = null;
		AppState.currentCity = null;
		AppState.myCarList = null;
	}

	/** As HomeFragment opens it: around the device's location. */
	private Bundle nearHere() {
		Bundle b = new Bundle();
		// Around the device, with an empty keyword and address. This is the case whose rows read
		// "距您" and are limited to 10 km, as the first test checks.
		b.putDouble("staArmLatD", HERE_LAT);
		b.putDouble("staArmLngD", HERE_LNG);
		b.putBoolean("isMyLocationFlag", true);
		b.putBoolean("mapFlag", false);
		b.putString("keyWord", "");
		b.putString("armAddrWord", "");
		return b;
	}

	private void open(Bundle extras) {
		// setup() takes the activity through create, start, postCreate, resume and visible. Its
		// views therefore exist before idle(500) runs the delayed first search.
		controller = Robolectric.buildActivity(StationSearchActivity.class, new Intent().putExtras(extras)).setup();
		activity = controller.get();
		// The panels are built and the first search sent 400 ms after onCreate.
		idle(500);
	}

	private static void idle(long ms) {
		// idleFor moves the paused looper's clock forward by ms and runs every task that falls due
		// in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the stand-in's answers (from xUtils' threads) come back until done holds. */
	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		// The limit is wall time, not looper time. Each pass runs what the worker threads have
		// posted with idle(), then sleeps so they can progress.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The condition is checked once more after the loop, so a timeout fails with the given
		// message instead of letting the test run on.
		assertTrue(what, done.getAsBoolean());
		// The extra 100 ms of looper time lets short delayed updates that follow an answer run
		// before the assertions.
		idle(100);
	}

	/** The names in the list's rows. */
	private List<String> rows() {
		List<String> names = new ArrayList<String>();
		// Until the fragment and its adapter exist the list reads as empty, so awaitRows keeps
		// waiting instead of throwing.
		if (activity.listFragment == null || activity.listFragment.adapter == null) {
			return names;
		}
		for (int i = 0; i < activity.listFragment.adapter.stations.size(); i++) {
			// Names are read from freshly built row views rather than from the StationInfo
			// objects, so the text the adapter binds is what gets compared.
			names.add(text(row(i), R.id.station_item_name));
		}
		return names;
	}

	private View row(int i) {
		// A null convertView asks the adapter for a new row rather than a recycled one, so the row
		// holds current data even before the ListView lays it out.
		return activity.listFragment.adapter.getView(i, null, activity.listFragment.listView);
	}

	private void awaitRows(String... names) throws InterruptedException {
		List<String> expected = Arrays.asList(names);
		long end = System.currentTimeMillis() + 20000;
		// The whole ordered list must match, so order and count both count. For example, expecting
		// three names still fails while a fourth station is shown.
		while (!rows().equals(expected) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(expected, rows());
		idle(100);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A touch, as the filter buttons take it. */
	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up share downTime t, with the up 50 ms later at the same point (2,2) inside the
		// view, so the pair reads as a tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Button findButton(View root, String text) {
		// Depth-first, returning the first Button whose text equals the given text. contentEquals
		// compares against the CharSequence directly.
		if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button b = findButton(((ViewGroup) root).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** The button of a filter item in the open filter panel, scrolled to. */
	private Button filterButton(String text) {
		// A ListView only has views for the rows on screen. Each item is therefore scrolled to
		// with setSelection, and the looper is idled so it is laid out before the search. A match
		// in another visible row can be returned before its own index comes up.
		for (int i = 0; i < activity.filterAdapter.getCount(); i++) {
			activity.rangeListView.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			Button b = findButton(activity.rangeListView, text);
			if (b != null) {
				return b;
			}
		}
		// Reached only after every index was scrolled to without a match.
		throw new AssertionError("no filter " + text);
	}

	private View homeTag(String text) {
		LinearLayout tags = (LinearLayout) activity.findViewById(R.id.station_tag_container);
		for (int i = 0; i < tags.getChildCount(); i++) {
			// Tags are compared by the first non-empty text inside them, so a label wrapped in a
			// layout still matches.
			if (text.equals(text(tags.getChildAt(i)))) {
				return tags.getChildAt(i);
			}
		}
		throw new AssertionError("no tag " + text);
	}

	private static String text(View v) {
		// A Button is a TextView too, so it returns its label here; a ViewGroup gives its first
		// non-empty text depth-first, and anything else gives "".
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = text(((ViewGroup) v).getChildAt(i));
				if (!t.isEmpty()) {
					return t;
				}
			}
		}
		return "";
	}

	/** Logs a new stand-in user in as the login screen leaves it; collected: the user's stations. */
	private JSONObject logIn(String mobile, String... collected) {
		State state = Backend.state();
		// The password and display name use the characters after index 7, which for an 11-digit
		// number are its last four. Two users that differ only there therefore get distinct
		// passwords and names.
		state.register(mobile, "pass" + mobile.substring(7), "用户" + mobile.substring(7));
		JSONObject user = state.user(mobile);
		// The collected station ids are stored on the user object;
		// aUsersCollectedStationsAreMarked passes S1102.
		user.put("collected", new JSONArray(new ArrayList<Object>(Arrays.asList(collected))));
		// The login's sid becomes GlobalConfig.userId. The user info is round-tripped through JSON
		// into a UserInfo for AppState.currentUser, so the screen starts with a logged-in user
		// without going through the login screen.
		GlobalConfig.userId = state.login(mobile, "pass" + mobile.substring(7)).sid;
		AppState.currentUser = JSONObject.parseObject(State.userInfo(user).toJSONString(), UserInfo.class);
		// The object from state.user is returned so a test can later read what the screen saved on
		// it, such as its conditions.
		return user;
	}

	@Test
	public void nearHereListsTheStationsWithinTenKilometres() throws Exception {
		open(nearHere());

		// Overall order: most idle terminals first, then nearest; 中关村 and 望京 lie beyond 10 km.
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");
		assertEquals("距您10km", text(activity.findViewById(R.id.station_area_filter_desc)));
		assertEquals("3座充电站", text(activity.findViewById(R.id.station_count_tip)));
		View first = row(0);
		// Row 0 is 王府井, and its distance counts from HERE_LAT and HERE_LNG.
		assertEquals("距您1.3km", text(first, R.id.station_item_distance));
		assertEquals("1.45元/度", text(first, R.id.station_item_price));
		assertEquals("空闲", text(first, R.id.index_station_item_status));
	}

	@Test
	public void aPlaceFromTheVoiceSearchIsSearchedCityWideFromThatPlace() throws Exception {
		// As SoundSearchItemClickListener opens it for a destination.
		Bundle b = new Bundle();
		b.putDouble("staArmLatD", 39.9966);
		b.putDouble("staArmLngD", 116.4812);
		b.putBoolean("isMyLocationFlag", false);
		b.putBoolean("mapFlag", false);
		b.putString("keyWord", "");
		b.putString("armAddrWord", "望京SOHO");
		b.putString("topTextViewValue", "望京SOHO附近的充电站");
		open(b);

		awaitRows("王府井充电站", "中关村充电站", "北京西站充电站", "望京专用充电站", "西单充电站");
		assertEquals("望京SOHO附近的充电站", activity.searchButton.getText().toString());
		// Distances count from the place, not from the device.
		assertEquals("距目的地0m", text(row(3), R.id.station_item_distance));
	}

	@Test
	public void aKeywordBroughtBackToTheOpenScreenSearchesTheWholeCity() throws Exception {
		open(nearHere());
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");

		// The search bar opens the search screen with what is searched now.
		activity.searchButton.performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SoundSearchActivity.class.getName(), search.getComponent().getClassName());
		// The search screen must be started with keyWordFlag 0; -1 is only the default used when
		// the extra is absent.
		assertEquals(0, search.getIntExtra("keyWordFlag", -1));

		// It comes back with a keyword (HistoryItemClickListener, type 3).
		Bundle b = nearHere();
		b.putString("keyWord", "中关村");
		// newIntent hands the returning search to the same running instance, as when the screen is
		// brought back to the front.
		controller.newIntent(new Intent().putExtras(b));
		// 中关村 lies 10.6 km away: the keyword drops the 10 km radius.
		awaitRows("中关村充电站");
		assertEquals("中关村", activity.searchButton.getText().toString());
		// With the radius dropped, the area filter shows its general label instead of a distance.
		assertEquals("位置区域", text(activity.findViewById(R.id.station_area_filter_desc)));
	}

	@Test
	public void theSortPanelReordersTheList() throws Exception {
		open(nearHere());
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");

		activity.findViewById(R.id.station_sort_button_layout).performClick();
		// Advances the clock so the panel's delayed work finishes before its list is used.
		idle(400);
		ListView sorts = (ListView) activity.filterPanel.findViewById(R.id.sort_list);
		assertTrue(activity.contentContainer.isShown());
		// Item 1 gives 离我最近, moving 西单 ahead of 北京西站. Item 3 below gives 价格最低, which puts 王府井
		// last, so its 1.45元/度 is the dearest of the three.
		sorts.performItemClick(sorts.getChildAt(1), 1, 1);
		awaitRows("王府井充电站", "西单充电站", "北京西站充电站");
		assertEquals("离我最近", activity.tabTextSecond.getText().toString());

		activity.findViewById(R.id.station_sort_button_layout).performClick();
		idle(400);
		sorts.performItemClick(sorts.getChildAt(3), 3, 3);
		awaitRows("西单充电站", "北京西站充电站", "王府井充电站");
		assertEquals("价格最低", activity.tabTextSecond.getText().toString());
	}

	@Test
	public void aDistrictFromTheAreaPanelReplacesTheRadius() throws Exception {
		open(nearHere());
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");

		activity.findViewById(R.id.station_area_filter_button_layout).performClick();
		idle(400);
		// The district mode is switched on before the items are read. Each item is built with
		// getView, because the panel's rows may not be laid out yet.
		activity.sortPanel.findViewById(R.id.area_mode_district).performClick();
		ListView areas = (ListView) activity.sortPanel.findViewById(R.id.area_list);
		idle(100);
		List<String> districts = new ArrayList<String>();
		for (int i = 0; i < areas.getAdapter().getCount(); i++) {
			districts.add(text(areas.getAdapter().getView(i, null, areas), R.id.item_station_screening_text));
		}
		assertEquals(Arrays.asList("东城区", "西城区", "海淀区", "朝阳区", "丰台区"), districts);
		// Position 2 is 海淀区 in the list asserted above, and the confirm button applies it.
		areas.performItemClick(null, 2, 2);
		activity.sortPanel.findViewById(R.id.area_confirm_button).performClick();

		// 中关村 (海淀区) is 10.6 km away, beyond the radius the district replaced.
		awaitRows("中关村充电站");
		assertEquals("海淀区", text(activity.findViewById(R.id.station_area_filter_desc)));
	}

	@Test
	public void anOperatorFromTheFilterPanelBringsItsOwnersAndNarrowsTheList() throws Exception {
		open(nearHere());
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");

		activity.findViewById(R.id.station_filter_button_layout).performClick();
		idle(400);
		assertTrue(activity.rangePanel.isShown());
		touch(filterButton("合作运营"));
		// Choosing an operator offers its station owners as a group of their own.
		assertTrue(activity.filterAdapter.filterList.contains(activity.searchConInfo.stationOwnerHelper));
		Button owner = filterButton("商场合作");
		touch(owner);
		assertTrue(owner.isSelected());
		// The power header offers the whole range of the stand-in's power scale.
		activity.rangeListView.setSelection(activity.filterAdapter.getCount() - 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("查看最低功率7kW-120kW的充电站", text(activity.rangeListView, R.id.tv_charge_power));
		activity.findViewById(R.id.station_filter_confirm_button).performClick();

		awaitRows("西单充电站");
		// filterTextView being selected marks the filter tab as having an active choice.
		assertTrue(activity.filterTextView.isSelected());
	}

	@Test
	public void aTopTagSelectsItsFilter() throws Exception {
		open(nearHere());
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");
		// Four top tags are shown once the first search is done.
		assertEquals(4, ((LinearLayout) activity.findViewById(R.id.station_tag_container)).getChildCount());

		View tag = homeTag("停车收费");
		tag.performClick();
		// 停车收费 leaves 王府井 and 北京西站. 西单 drops out, and it is also the one station left by 停车免费
		// later on.
		awaitRows("王府井充电站", "北京西站充电站");
		assertTrue(tag.isSelected());
		// The filter panel shows the same choice.
		activity.findViewById(R.id.station_filter_button_layout).performClick();
		idle(400);
		assertTrue(filterButton("停车收费").isSelected());
		assertFalse(filterButton("停车免费").isSelected());

		// Choosing it in the panel again, off, turns the tag off.
		touch(filterButton("停车收费"));
		activity.findViewById(R.id.station_filter_confirm_button).performClick();
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");
		assertFalse(tag.isSelected());
	}

	@Test
	public void nothingFoundShowsTheChosenFiltersToClear() throws Exception {
		open(nearHere());
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");

		activity.findViewById(R.id.station_filter_button_layout).performClick();
		idle(400);
		touch(filterButton("平台自营"));
		touch(filterButton("停车免费"));
		activity.findViewById(R.id.station_filter_confirm_button).performClick();
		// With no station the adapter still holds one item, the no-data view, so both an empty
		// name list and a count of 1 are required.
		await("an empty list", () -> rows().isEmpty() && activity.listFragment.adapter.getCount() == 1);
		idle(300);

		View empty = activity.listFragment.adapter.getView(0, null, activity.listFragment.listView);
		assertEquals("无符合要求电站", text(empty, R.id.nodata_text));
		LinearLayout tags = (LinearLayout) empty.findViewById(R.id.nodata_tag_layout);
		List<View> tagViews = new ArrayList<View>();
		List<String> shown = new ArrayList<String>();
		// nodata_tag_layout holds rows of tags. They are walked row by row so tagViews and shown
		// stay index-aligned.
		for (int r = 0; r < tags.getChildCount(); r++) {
			ViewGroup tagRow = (ViewGroup) tags.getChildAt(r);
			for (int i = 0; i < tagRow.getChildCount(); i++) {
				tagViews.add(tagRow.getChildAt(i));
				shown.add(text(tagRow.getChildAt(i)).trim());
			}
		}
		// The radius counts as a chosen filter too.
		assertEquals(Arrays.asList("10km", "平台自营", "停车免费"), shown);

		// Removing one tag searches again without it.
		tagViews.get(1).performClick();
		awaitRows("西单充电站");

		// With nothing found again, the clear button drops every filter, the radius too.
		activity.findViewById(R.id.station_filter_button_layout).performClick();
		idle(400);
		touch(filterButton("平台自营"));
		activity.findViewById(R.id.station_filter_confirm_button).performClick();
		await("an empty list", () -> rows().isEmpty() && activity.listFragment.adapter.getCount() == 1);
		idle(300);
		// The clear button is read from the activity's footerView, not from the row view built
		// earlier.
		Button clear = (Button) activity.footerView.findViewById(R.id.nodata_clear_button);
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		// With the radius cleared as well, all five stations of the city return in the overall
		// order.
		awaitRows("王府井充电站", "北京西站充电站", "中关村充电站", "望京专用充电站", "西单充电站");
	}

	@Test
	public void theMapShowsAStationAndItsPopupNavigatesThere() throws Exception {
		Bundle b = nearHere();
		b.putString("keyWord", "中关村");
		open(b);
		awaitRows("中关村充电站");

		// btn_bar_right switches between list and map, and its label then names the other view:
		// "列表" on the map, "地图" on the list.
		activity.findViewById(R.id.btn_bar_right).performClick();
		idle(300);
		assertEquals("列表", ((Button) activity.findViewById(R.id.btn_bar_right)).getText().toString());
		StationInfo station = activity.stationInfoHelper.getStations().get(0);
		// Each pass also advances the looper clock 50 ms, so delayed map work runs and not only
		// tasks already due.
		await("a marker for the station", () -> {
			idle(50);
			return station.getMarker() != null && station.getMarker().isVisible();
		});
		assertEquals(39.9836, station.getMarker().getPosition().latitude, 1e-9);
		assertEquals(116.3164, station.getMarker().getPosition().longitude, 1e-9);

		// A tap on the marker opens its info window.
		MapView map = activity.mapFragment.mapView;
		// The map's projection turns the marker's coordinates into the pixel the tap aims at, and
		// the tap lands 5 px above it. A down and up 50 ms apart read as a tap.
		Point p = activity.mapFragment.aMap.getProjection().toScreenLocation(station.getMarker().getPosition());
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("中关村充电站", text(map, R.id.stationsearch_map_marker_name));
		assertEquals("总数:慢1/快2", text(map, R.id.stationsearch_map_marker_terminals));

		// Its navigation button offers the ways to get there.
		map.findViewById(R.id.stationsearch_map_marker_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View popup = activity.naviPopupWindow.getContentView();
		assertTrue(activity.naviPopupWindow.isShowing());
		assertEquals("你将导航至:\n中关村充电站", text(popup, R.id.navi_title_text));
		assertEquals("语音导航", text(popup, R.id.navi_item1_text));
		popup.findViewById(R.id.navi_item1_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent navi = shadowOf(activity).getNextStartedActivity();
		assertEquals(BNavigatorActivity.class.getName(), navi.getComponent().getClassName());
		// The route starts at the device position and ends at the station's marker coordinates.
		assertEquals(HERE_LAT, navi.getDoubleExtra("startLat", 0), 1e-9);
		assertEquals(HERE_LNG, navi.getDoubleExtra("startLng", 0), 1e-9);
		assertEquals(39.9836, navi.getDoubleExtra("endLat", 0), 1e-9);
		assertEquals(116.3164, navi.getDoubleExtra("endLng", 0), 1e-9);
		assertFalse(activity.naviPopupWindow.isShowing());

		// Back to the list.
		activity.findViewById(R.id.btn_bar_right).performClick();
		idle(100);
		assertEquals("地图", ((Button) activity.findViewById(R.id.btn_bar_right)).getText().toString());
		// The two views are fragments that are hidden and shown in turn; here the map is hidden
		// and the list shown again.
		assertTrue(activity.mapFragment.isHidden());
		assertFalse(activity.listFragment.isHidden());
	}

	@Test
	public void aLongPressOnTheMapSearchesAroundThatPoint() throws Exception {
		Bundle b = nearHere();
		b.putString("keyWord", "中关村");
		// Opened on the map straight away.
		b.putBoolean("mapFlag", true);
		open(b);
		await("the station on the map", () -> {
			idle(50);
			return activity.stationInfoHelper != null && activity.stationInfoHelper.getStations().get(0).getMarker() != null;
		});

		// The camera sits on 中关村 now; a long press on the middle of the map.
		MapView map = activity.mapFragment.mapView;
		long t = SystemClock.uptimeMillis();
		// Down, then 1000 ms of looper time, then up at the same centre point. This is longer than
		// Android's default long-press timeout, so it reads as a long press.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		idle(1000);
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		idle(200);
		// The point comes from the screen centre through the projection, so only a 1e-4 degree
		// match to 中关村's coordinates is required.
		assertEquals(39.9836, activity.armLatitude, 1e-4);
		assertEquals(116.3164, activity.armLongitude, 1e-4);
		// The long press clears the keyword and the search bar, so the new search is around the
		// point and not by name.
		assertEquals("", activity.keyWord);
		assertEquals("", activity.searchButton.getText().toString());

		// The whole city, counted from the point; the picked point is named by the geocoder.
		List<String> expected = Arrays.asList("中关村充电站", "北京西站充电站", "王府井充电站", "望京专用充电站", "西单充电站");
		await("the search around the point", () -> {
			List<String> names = new ArrayList<String>();
			for (StationInfo s : activity.stationInfoHelper.getStations()) {
				names.add(s.getName());
			}
			return names.equals(expected);
		});
		// 中关村 is 0m away because the pressed point is the station itself.
		assertEquals("0m", activity.stationInfoHelper.getStations().get(0).getDistance());
		assertEquals("北京市中关村大街27号", text(map, R.id.stationsearch_map_marker_addressview));
	}

	@Test
	public void aUsersCollectedStationsAreMarked() throws Exception {
		logIn("13900000101", "S1102");
		open(nearHere());

		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");
		// Row 0 (王府井) is not collected, while row 2 (西单, S1102) is, so only row 2 shows the save
		// mark.
		assertEquals(View.GONE, row(0).findViewById(R.id.station_item_ivSave).getVisibility());
		assertEquals(View.VISIBLE, row(2).findViewById(R.id.station_item_ivSave).getVisibility());
	}

	@Test
	public void savedFiltersNeedAUserAndComeBackOnTheNextVisit() throws Exception {
		open(nearHere());
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");
		// A guest is sent to log in.
		activity.findViewById(R.id.station_filter_save_toggle).performClick();
		// Without a user, the save toggle starts LoginActivity instead of saving.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The first instance is destroyed before the next open(), so only one screen is alive at a
		// time.
		controller.pause().stop().destroy();

		JSONObject user = logIn("13900000102");
		open(nearHere());
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");
		activity.findViewById(R.id.station_filter_button_layout).performClick();
		idle(400);
		touch(filterButton("停车免费"));
		activity.findViewById(R.id.station_filter_save_toggle).performClick();
		assertTrue(activity.rangePanelToggle.isSelected());
		activity.findViewById(R.id.station_filter_confirm_button).performClick();
		awaitRows("西单充电站");
		// The conditions are written later onto the same user object logIn returned, so that
		// object is polled.
		await("the conditions saved on the stand-in", () -> user.getJSONObject("conditions") != null);
		JSONArray saved = user.getJSONObject("conditions").getJSONArray("filterData");
		assertEquals(1, saved.size());
		// The free-parking choice is saved as filterTypeName parkFree with the single item "Y".
		assertEquals("parkFree", saved.getJSONObject(0).getString("filterTypeName"));
		assertEquals(Arrays.asList("Y"), saved.getJSONObject(0).getJSONArray("filterItem"));
		controller.pause().stop().destroy();

		// The next visit searches with them at once.
		open(nearHere());
		// A fresh instance for the same user searches with the saved conditions at once, so the
		// first rows already show only 西单.
		awaitRows("西单充电站");
		assertTrue(activity.filterTextView.isSelected());
	}

	@Test
	public void twoOwnersOfAnOperatorBothNarrowTheList() throws Exception {
		open(nearHere());
		awaitRows("王府井充电站", "北京西站充电站", "西单充电站");

		activity.findViewById(R.id.station_filter_button_layout).performClick();
		idle(400);
		touch(filterButton("平台自营"));
		touch(filterButton("城市运营"));
		touch(filterButton("园区运营"));
		activity.findViewById(R.id.station_filter_confirm_button).performClick();

		// Stations of either owner; within the 10 km only 城市运营 has some, 王府井 and 北京西站.
		awaitRows("王府井充电站", "北京西站充电站");
	}
}
