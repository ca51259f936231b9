/*
 * Drives the message centre from the home screen in a Robolectric run, with the backend table
 * filled directly before the main screen is built. Each test resets shared UI state, picks a
 * current city and skips the guides first. One test logs in, stores a system message and follows
 * the message button to the centre. The other stays signed out and expects no screen to open.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The message centre, opened from the home tab's message button. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		// The current city is set before MainActivity is built, because setup() creates and
		// resumes the activity straight away.
		AppState.currentCity = new CityInfo(true);
		Ui.skipGuides();
	}

	private MainActivity main() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the main screen's queued work run for 300 ms before the test touches its fragments.
		Ui.idle(300);
		return m;
	}

	@Test
	public void theCentreShowsTheUnreadMessagesAndOpensTheSystemOnes() {
		JSONObject user = Ui.logIn("13900009401");
		JSONObject m1 = new JSONObject();
		m1.put("userID", user.getString("userID"));
		m1.put("kind", "sys");
		m1.put("id", "M9401");
		m1.put("text", "电站维护完成");
		// The message is stored before the main screen is built, so the centre's first load can
		// include it.
		Backend.state().table("messages").add(m1);
		MainActivity m = main();
		m.homeFragment.getView().findViewById(R.id.ui_website_list).performClick();
		NoticeActivity notices = Ui.follow(NoticeActivity.class);
		Ui.await("the unread messages come", () -> Ui.texts(notices).contains("电站维护完成"));
		assertTrue(Ui.texts(notices).contains("我的私信"));
		((ListView) notices.findViewById(R.id.actntcfm_main_list)).performItemClick(null, 1, 0);
		Ui.follow(SysNoticeActivity.class);
	}

	@Test
	public void aSignedOutUserGetsNoMessageCentre() {
		MainActivity m = main();
		m.homeFragment.getView().findViewById(R.id.ui_website_list).performClick();
		// Signed out, the same button starts no screen at all.
		assertEquals(null, Ui.nextStarted());
	}
}
