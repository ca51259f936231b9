/*
 * Checks the my-cars list and the car screen behind it. Each test logs in, writes cars straight
 * into the user's JSON in the backend with car(), then opens the list from the mine tab and reads
 * the rows its adapter builds. Stage 2 cars also get a carCerts row, and carTrips and charges rows
 * feed the car screen's daily figures, week list and chart; a car whose cert row is removed has no
 * such data. The car screen loads the car, the day and the week from separate answers, so
 * carScreen waits on all three.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** My cars from the mine tab: the list of the user's cars, a certified car's screen, deleting and switching cars. */
@RunWith(RobolectricTestRunner.class)
public class MyCarListActivityTest {

	/**
	 * Set from Ui.logIn at the start of each test, before car() appends to its cars array.
	 */
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
	}

	/** A car of the user's in the stand-in, as its certification leaves it (stage 2 also certifies the vin). */
	private JSONObject car(String id, String stage, String stageName, String license, String vin) {
		JSONObject car = new JSONObject();
		car.put("id", id);
		car.put("stage", stage);
		car.put("stageName", stageName);
		car.put("carLicense", license);
		car.put("vin", vin);
		car.put("engineID", "E" + id);
		car.put("carType", "T001");
		car.put("brandName", "畅行");
		car.put("carTypeName", "EV300");
		JSONArray cars = user.getJSONArray("cars");
		// A new user has no cars array; the first car creates it.
		if (cars == null) {
			cars = new JSONArray();
			user.put("cars", cars);
		}
		cars.add(car);
		// Only stage 2 adds a certificate row linking vin, user and car; other stages leave
		// carCerts untouched.
		if ("2".equals(stage)) {
			JSONObject cert = new JSONObject();
			cert.put("vin", vin);
			cert.put("userID", user.getString("userID"));
			cert.put("carID", id);
			Backend.state().table("carCerts").add(cert);
		}
		return car;
	}

	/** The mine tab's my-car row, as a logged-in user taps it. */
	private static void openMyCars() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(1000);
		main.findViewById(R.id.tabLay4).performClick();
		Ui.idle(500);
		// Cleared just before the tap so the await waits for this tap's answer, not for a list
		// left from earlier.
		AppState.myCarList = null;
		main.findViewById(R.id.car_dredge_layout).performClick();
		Ui.await("cars loaded", () -> AppState.myCarList != null);
	}

	private static MyCarListActivity carList() {
		openMyCars();
		MyCarListActivity list = Ui.follow(MyCarListActivity.class);
		Ui.await("car rows", () -> list.findViewById(R.id.carItemTypeTextView) != null);
		return list;
	}

	/** The rows of the list, as the list's adapter makes them. */
	private static List<View> rows(MyCarListActivity list) {
		ListView view = (ListView) list.findViewById(R.id.listview_brand_model);
		List<View> rows = new ArrayList<View>();
		// The adapter builds the row for each position between the header and footer views, so
		// rows off screen are included and headers are skipped.
		for (int i = view.getHeaderViewsCount(); i < view.getCount() - view.getFooterViewsCount(); i++) {
			rows.add(view.getAdapter().getView(i, null, view));
		}
		return rows;
	}

	private MyCarActivity carScreen(String license) {
		MyCarListActivity list = carList();
		for (View row : rows(list)) {
			// Only the row showing the matching plate line is clicked.
			if (Ui.texts(row).contains("车牌号：" + license)) {
				row.findViewById(R.id.carItemContainer).performClick();
			}
		}
		MyCarActivity screen = Ui.follow(MyCarActivity.class);
		// The car, then today's figures and the week, each from its own answer.
		Ui.await("car shown", () -> Ui.text(screen, R.id.mycar_vin_text).length() > 0
				&& Ui.text(screen, R.id.mycar_power_all_text).length() > 0
				&& ((ListView) screen.findViewById(R.id.mycar_history_list)).getAdapter() != null);
		return screen;
	}

	@Test
	public void theMineTabListsTheCarsWithTheirStagesAndAllowsNoFourth() {
		// Three cars of different stages are listed in the order added, each with brand and model
		// joined, an empty plate shown in its place, and the stage name.
		user = Ui.logIn("13912346001");
		car("C6001", "2", "已认证", "京A60011", "LVVDB11B6AD600011");
		car("C6002", "0", "未认证", "", "");
		car("C6003", "3", "认证失败", "沪B60033", "BADVIN");

		MyCarListActivity list = carList();
		List<String> shown = new ArrayList<String>();
		for (View row : rows(list)) {
			shown.addAll(Ui.texts(row));
		}
		assertEquals(shown.toString(), List.of("畅行EV300", "车牌号：京A60011", "已认证", "畅行EV300", "车牌号：无", "未认证",
				"畅行EV300", "车牌号：沪B60033", "认证失败"), shown);

		// Clears any pending started intent so the later null check concerns only the add button;
		// with three cars, the add button refuses with a toast and starts nothing.
		Ui.nextStarted();
		list.findViewById(R.id.btn_arrow_right).performClick();
		assertEquals("最多可添加三辆爱车", Ui.lastToast());
		assertNull(Ui.nextStarted());
	}

	@Test
	public void aTapOnACarsRowOpensIt() {
		user = Ui.logIn("13912346006");
		car("C6051", "2", "已认证", "京A60511", "LVVDB11B6AD600511");
		MyCarListActivity list = carList();
		((View) Ui.withText(list.getWindow().getDecorView(), "车牌号：京A60511").getParent()).performClick();
		MyCarActivity screen = Ui.follow(MyCarActivity.class);
		Ui.await("car shown", () -> "LVVDB11B6AD600511".equals(Ui.text(screen, R.id.mycar_vin_text)));
	}

	@Test
	public void aCertifiedCarShowsTodayTheWeekAndItsChargeChart() {
		user = Ui.logIn("13912346002");
		car("C6011", "2", "已认证", "京A60111", "LVVDB11B6AD600111");
		// The trip and the charge are dated today, so they count in today's figures and on the
		// last of the chart's days.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
		JSONObject trip = new JSONObject();
		trip.put("vin", "LVVDB11B6AD600111");
		trip.put("date", today);
		trip.put("distance", 42.5);
		trip.put("power", 7.5);
		trip.put("minutes", 65);
		Backend.state().table("carTrips").add(trip);
		JSONObject charge = new JSONObject();
		charge.put("vin", "LVVDB11B6AD600111");
		charge.put("power", 23.4);
		charge.put("money", 35.1);
		charge.put("endTime", today + " 08:30:00");
		Backend.state().table("charges").add(charge);

		MyCarActivity screen = carScreen("京A60111");
		Ui.await("today and history", () -> Ui.text(screen, R.id.mycar_distance_average_text).length() > 0
				&& Ui.text(screen, R.id.mycar_power_all_text).length() > 0);
		assertEquals("京A60111", Ui.text(screen, R.id.mycar_license_text));
		assertEquals("LVVDB11B6AD600111", Ui.text(screen, R.id.mycar_vin_text));
		assertEquals("畅行EV300", Ui.text(screen, R.id.mycar_car_type_text));
		// Figures carry two decimals and a unit; with one trip today, distance and average
		// distance both come out as 42.50.
		assertEquals("7.50度", Ui.text(screen, R.id.mycar_power_all_text));
		assertEquals("42.50公里", Ui.text(screen, R.id.mycar_distance_text));
		assertEquals("42.50公里", Ui.text(screen, R.id.mycar_distance_average_text));
		ListView week = (ListView) screen.findViewById(R.id.mycar_history_list);
		// The week list always has seven rows, even though only today has a trip.
		assertEquals(7, week.getAdapter().getCount());
		assertTrue(Ui.texts(week).contains("65分钟"));

		screen.findViewById(R.id.mycar_stats_tab).performClick();
		// The stats tab loads 31 daily entries into the chart fragment.
		Ui.await("chart data", () -> screen.chartFragment.chargeInfos.size() == 31);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mycar_chart_layout).getVisibility());
		LineChartView chart = (LineChartView) screen.chartFragment.contentView.findViewById(R.id.chart);
		List<PointValue> power = chart.getLineChartData().getLines().get(0).getValues();
		// The last point is today's charge of 23.4. By the rule below, twice that is 46.8, which
		// rounds up to a top of 50.
		assertEquals(23.4f, power.get(power.size() - 1).getY(), 0.01f);
		// The top is about twice the highest day's power, in steps of ten.
		assertEquals(50f, chart.getMaximumViewport().top, 0.01f);
	}

	@Test
	public void aCarRemovedMeanwhileIsToldAndACarWithoutTelematicsShowsNoData() {
		user = Ui.logIn("13912346005");
		car("C6041", "2", "已认证", "京A60411", "LVVDB11B6AD600411");
		car("C6042", "2", "已认证", "京A60422", "LVVDB11B6AD600422");
		// The second car's certificate is withdrawn: the stand-in has no telematics for it.
		Backend.state().table("carCerts").removeAll(Backend.state().rows("carCerts", "carID", "C6042"));
		// With its cert row gone, the second car's overview tab shows the no-data layout.
		MyCarActivity screen = carScreen("京A60422");
		screen.findViewById(R.id.mycar_overview_tab).performClick();
		Ui.idle(300);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mycar_no_data_layout).getVisibility());

		MyCarListActivity list = carList();
		// The first car is removed from the backend after the list loaded, so the list still shows
		// it, and opening it gets the not-found toast.
		user.getJSONArray("cars").remove(0);
		rows(list).get(0).findViewById(R.id.carItemContainer).performClick();
		Ui.follow(MyCarActivity.class);
		Ui.await("refused", () -> "爱车不存在".equals(Ui.lastToast()));
	}

	@Test
	public void deletingACarRemovesItFromTheStandIn() {
		user = Ui.logIn("13912346003");
		car("C6021", "2", "已认证", "京A60211", "LVVDB11B6AD600211");
		MyCarActivity screen = carScreen("京A60211");

		// The right bar button asks for confirmation; confirming deletes the car in the backend
		// and finishes the screen.
		screen.findViewById(R.id.btn_bar_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("deleted", screen::isFinishing);
		assertEquals("删除爱车成功", Ui.lastToast());
		assertTrue(user.getJSONArray("cars").isEmpty());
	}

	/**
	 * Builds the switcher row at a position through the adapter, checks its plate and returns its
	 * text colour, which marks the open car.
	 */
	private static int switcherColor(ListView cars, int position, String license) {
		TextView row = (TextView) cars.getAdapter().getView(position, null, cars).findViewById(R.id.userinfo_layout_tv1);
		assertEquals(license, row.getText().toString());
		return row.getCurrentTextColor();
	}

	@Test
	public void withTwoCertifiedCarsTheTitleSwitchesBetweenThem() {
		user = Ui.logIn("13912346004");
		car("C6031", "2", "已认证", "京A60311", "LVVDB11B6AD600311");
		car("C6032", "2", "已认证", "京A60322", "LVVDB11B6AD600322");
		// Only the first car drove today.
		Backend.state().table("carTrips").add(JSONObject.parseObject("{\"vin\": \"LVVDB11B6AD600311\", \"distance\": 10, \"power\": 2}")
				.fluentPut("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())));
		// Opening the second car makes it the green row in the switcher, while the first stays
		// black.
		MyCarActivity screen = carScreen("京A60322");
		ListView cars = (ListView) screen.findViewById(R.id.mycar_car_list);
		Ui.await("car switcher", () -> cars.getAdapter() != null);
		Ui.idle(500);
		// The open car is the one marked in the switcher.
		assertEquals(screen.getResources().getColor(R.color.black), switcherColor(cars, 0, "京A60311"));
		assertEquals(screen.getResources().getColor(R.color.green), switcherColor(cars, 1, "京A60322"));

		// The title opens the switcher. Choosing row 0 loads the first car and then its own
		// figures, 2 and 10, from the trip added above.
		screen.findViewById(R.id.txt_bar_title).performClick();
		Ui.idle(500);
		cars.performItemClick(null, 0, 0);
		Ui.await("first car shown", () -> "LVVDB11B6AD600311".equals(Ui.text(screen, R.id.mycar_vin_text)));
		assertEquals("京A60311", Ui.text(screen, R.id.mycar_license_text));
		// Its own figures and history follow.
		Ui.await("its figures", () -> "2.00度".equals(Ui.text(screen, R.id.mycar_power_all_text))
				&& "10.00公里".equals(Ui.text(screen, R.id.mycar_distance_average_text)));
	}
}
