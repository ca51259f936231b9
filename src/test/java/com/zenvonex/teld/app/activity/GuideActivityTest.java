/*
 * Runs the first-start path. StartActivity moves on to GuideActivity, whose four pages end in a
 * button to MainActivity; the main screen shows its guide dialog once and stores GUIDE_MAIN_TEACH.
 * Other tests start with the city-list timestamp already stored, open Guide2Activity on its own,
 * or tap the centre tab to see the scanner's guide dialog. setUp clears the current city and
 * stores GUIDE_MONEY_TEACH as true before each test.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The guides of a first start, and the guide dialogs of the main screen and the scanner. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	private Application app;

	@Before
	public void setUp() {
		Ui.reset();
		app = RuntimeEnvironment.getApplication();
		AppState.currentCity = null;
		new PreferenceHelper(app).putBoolean("GUIDE_MONEY_TEACH", true).commit();
	}

	@Test
	public void theGuidesPagesLeadToTheMainScreenAndItsGuideOnce() {
		Robolectric.buildActivity(StartActivity.class).setup();
		// The splash has moved on once it has started another activity, which Ui.follow then
		// builds as GuideActivity.
		Ui.await("the splash goes on", () -> shadowOf(app).peekNextStartedActivity() != null);
		GuideActivity guide = Ui.follow(GuideActivity.class);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guid_area);
		assertEquals(4, pages.getAdapter().getCount());
		// Pages 1 to 3 are shown in order, with 300 ms each to settle, ending on the last page,
		// where Btn1 is found.
		for (int i = 1; i < 4; i++) {
			pages.setCurrentItem(i);
			Ui.idle(300);
		}
		// Btn1 is clicked only after a city has been set on AppState.
		Ui.await("the city", () -> AppState.currentCity != null);
		pages.findViewById(R.id.Btn1).performClick();
		Ui.follow(MainActivity.class);
		Dialog teach = ShadowDialog.getLatestDialog();
		assertTrue(teach.isShowing());
		teach.findViewById(R.id.guide_main_knew_bt).performClick();
		assertFalse(teach.isShowing());
		// The knew button closes the dialog and stores GUIDE_MAIN_TEACH as true.
		assertTrue(new PreferenceHelper(app).getBoolean("GUIDE_MAIN_TEACH", false));

		Robolectric.buildActivity(MainActivity.class).setup();
		// A second MainActivity opens no new dialog: the latest dialog is still the first one,
		// since the flag is now stored.
		assertEquals(teach, ShadowDialog.getLatestDialog());
	}

	/** The city list is stored already but no city was chosen: the unchanged list still gives a city. */
	@Test
	public void anUnchangedCityListStillGivesACity() {
		// GPS is enabled and ChoiceCity_Timestamp is set to the backend data's version, so the
		// stored city list counts as unchanged while no city has been chosen yet.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		new PreferenceHelper(app).putString("ChoiceCity_Timestamp", Backend.state().data.getString("version")).commit();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		Ui.await("the city", () -> AppState.currentCity != null);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guid_area);
		pages.setCurrentItem(3);
		Ui.idle(300);
		pages.findViewById(R.id.Btn1).performClick();
		Ui.follow(MainActivity.class);
	}

	/** Nothing in the app opens the second guide; started on its own it pages to its enter button. */
	@Test
	public void theSecondGuidePagesToItsEnterButton() {
		Guide2Activity guide = Robolectric.buildActivity(Guide2Activity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guid_area);
		// Three pages with tab1 selected; after paging to the last page and 3 s of idle time, tab3
		// is selected and the enter text shows.
		assertEquals(3, pages.getAdapter().getCount());
		assertTrue(guide.findViewById(R.id.tab1).isSelected());
		pages.setCurrentItem(1);
		pages.setCurrentItem(2);
		Ui.idle(3000);
		assertTrue(guide.findViewById(R.id.tab3).isSelected());
		assertTrue(Ui.texts(guide).contains("开始使用 »"));
		Ui.await("the city", () -> AppState.currentCity != null);
		guide.findViewById(R.id.enter).performClick();
		Ui.follow(MainActivity.class);
	}

	@Test
	public void theScannersGuideShowsOnceFromTheCentreButton() {
		// The main guide is marked as seen and a CityInfo built with true is set, so the dialog
		// checked after the centre tap is the scanner's.
		new PreferenceHelper(app).putBoolean("GUIDE_MAIN_TEACH", true).commit();
		AppState.currentCity = new com.zenvonex.teld.app.bean.CityInfo(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(300);
		main.findViewById(R.id.tabCenterLay).performClick();
		Ui.follow(CaptureActivity.class);
		Dialog teach = ShadowDialog.getLatestDialog();
		assertTrue(teach.isShowing());
		assertTrue(Ui.texts(teach.getWindow().getDecorView()).contains("登录后查看爱车充电贴士，点我登录"));
		teach.findViewById(R.id.guide_capture_knew_bt).performClick();
		assertFalse(teach.isShowing());
		// The knew button closes the dialog and stores GUIDE_CAPTURE_TEACH_NEW as true.
		assertTrue(new PreferenceHelper(app).getBoolean("GUIDE_CAPTURE_TEACH_NEW", false));
	}
}
