/*
 * Tests the city chooser that the home fragment's city button opens. open records the intent that
 * main started for a result, follows it to the chooser, and waits for its adapter to hold more
 * than three cities. Tests then pick a city from the list, from a typed search or through the
 * letter index, and one replays the result into main to check the home screen's city label. setUp
 * clears the matched located city, and the current city is saved in cityBefore and put back in
 * tearDown.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Choosing the city from the home screen's city button: the list, the search, the letter index. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceCityActivityTest {

	private MainActivity main;
	private Intent request;
	private CityInfo cityBefore;

	@Before
	public void setUp() {
		Ui.reset();
		LocationHelper.matchedCity = null;
		cityBefore = AppState.currentCity;
	}

	/** The chosen city stays in a static: later tests search the city they had before. */
	@After
	public void tearDown() {
		AppState.currentCity = cityBefore;
	}

	private ChoiceCityActivity open() {
		main = CollectionActivityTest.home();
		main.homeFragment.getView().findViewById(R.id.ui_btn_city).performClick();
		// The request intent is kept so that the chooser's result can later be replayed into main
		// with that same intent.
		request = shadowOf(main).peekNextStartedActivityForResult().intent;
		ChoiceCityActivity screen = Ui.follow(ChoiceCityActivity.class);
		Ui.await("the cities", () -> screen.cityAdapter != null && screen.cityAdapter.cities.size() > 3);
		return screen;
	}

	private static List<String> names(List<CityInfo> cities) {
		List<String> l = new ArrayList<String>();
		for (CityInfo c : cities) {
			l.add(c.getCityName());
		}
		return l;
	}

	@Test
	public void aCityFromTheListIsTakenByTheHomeScreen() {
		ChoiceCityActivity screen = open();
		// The located city first, then those with stations by first letter (广州 has none).
		assertEquals(Arrays.asList("北京", "北京", "青岛", "上海", "襄阳"), names(screen.cityAdapter.cities));
		// Position 3 picks index 3 of the adapter's cities, so the expected city is the fourth
		// name listed above.
		screen.cityListView.performItemClick(null, 3, 3);
		assertTrue(screen.isFinishing());
		assertEquals("上海", AppState.currentCity.getCityName());
		Intent result = shadowOf(screen).getResultIntent();
		assertTrue(result.getBooleanExtra("reFreshFlag", false));

		// Feeds the chooser's result to main as the system would, then idles so the home fragment
		// can redraw its city label.
		shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), result);
		Ui.idle(500);
		assertEquals("上海", main.homeFragment.cityNameView.getText().toString());
	}

	@Test
	public void aTypedNameSearchesTheCities() {
		ChoiceCityActivity screen = open();
		((EditText) screen.searchEditText).setText("襄");
		// The search answers asynchronously, so the test waits until the found list holds exactly
		// the one match.
		Ui.await("the found city", () -> names(screen.searchAdapter.cityList).equals(Arrays.asList("襄阳")));
		screen.searchResultList.performItemClick(null, 0, 0);
		assertEquals("4206", AppState.currentCity.getCityCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aLetterOfTheIndexScrollsToItsCities() {
		ChoiceCityActivity screen = open();
		// A list shorter than its rows, as with the many cities of the real service.
		screen.cityListView.getLayoutParams().height = 60;
		screen.cityListView.requestLayout();
		Ui.idle(500);
		// "S" is the 20th of the index's 27 rows.
		float y = screen.letterIndexView.getHeight() * 19.5f / 27;
		long t = SystemClock.uptimeMillis();
		screen.letterIndexView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		screen.letterIndexView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
		Ui.idle(1000);
		// The first "S" city sits at position 3, which must become the first visible row.
		assertEquals(3, screen.cityListView.getFirstVisiblePosition());
	}

	@Test
	public void savedCitiesGoneButTheirTimestampKeptStillListsTheCities() {
		// The saved city table is dropped while the saved timestamp still matches the Backend's
		// data version, and the full list is still expected.
		DbHelper.dropTable(CityInfo.class);
		new PreferenceHelper(RuntimeEnvironment.getApplication())
				.putString("ChoiceCity_Timestamp", Backend.state().data.getString("version")).commit();
		ChoiceCityActivity screen = open();
		assertEquals(Arrays.asList("北京", "北京", "青岛", "上海", "襄阳"), names(screen.cityAdapter.cities));
	}
}
