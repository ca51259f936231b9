/*
 * Drives the system-notice screen end to end under Robolectric. Each test logs in its own number,
 * seeds two sys messages for that user in the backend's messages table, opens NoticeActivity and
 * clicks list position 1 to reach SysNoticeActivity. The tests then act on the adapter's rows and
 * the edit bar, and check both the adapter's list and the backend rows filtered by the user's ID.
 * The user field is set in open and read by message and mine, so those helpers only work once open
 * has logged in.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** System notices, opened from the message centre's first row: open, delete, mark all read. */
@RunWith(RobolectricTestRunner.class)
public class SysNoticeActivityTest {

	/**
	 * Set by open from Ui.logIn; message and mine read its userID.
	 */
	private JSONObject user;

	@Before
	public void setUp() {
		// Each test also uses a different mobile, so rows seeded by other tests never match this
		// user's ID filter.
		Ui.reset();
	}

	/**
	 * The page URL is built from the id. Seeding id "139000095012" gives a URL ending in
	 * "139000095012.html", which the first test checks.
	 */
	private void message(String id, String title, String time) {
		JSONObject m = new JSONObject();
		m.put("userID", user.getString("userID"));
		m.put("kind", "sys");
		m.put("id", id);
		m.put("title", title);
		m.put("text", title + "的详情");
		m.put("url", "https://cmsapi.evcharge.example/notice/" + id + ".html");
		m.put("time", time);
		Backend.state().table("messages").add(m);
	}

	/**
	 * Returns every message row of this user whatever its kind, so deletions and read flags are
	 * checked in the store rather than in the adapter.
	 */
	private List<JSONObject> mine() {
		return Backend.state().rows("messages", "userID", user.getString("userID"));
	}

	private SysNoticeActivity open(String mobile) {
		user = Ui.logIn(mobile);
		// The ids are the mobile plus "1" or "2"; the "2" notice has the later time.
		message(mobile + "1", "充值到账", "2026-03-01 10:00");
		message(mobile + "2", "新站上线", "2026-03-02 10:00");
		NoticeActivity centre = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		((ListView) centre.findViewById(R.id.actntcfm_main_list)).performItemClick(null, 1, 0);
		SysNoticeActivity notices = Ui.follow(SysNoticeActivity.class);
		// Both seeded notices must be loaded before any test touches adapter positions.
		Ui.await("the notices come", () -> notices.adapter.notices.size() == 2);
		return notices;
	}

	/** The row of the notice list at the adapter's position (the list's header comes first). */
	private View row(SysNoticeActivity notices, int position) {
		// A fresh row view with no recycled view, so the test can click its children without the
		// list laying them out.
		return notices.adapter.getView(position, null, notices.listView);
	}

	@Test
	public void aNoticeOpensItsPageAndIsMarkedRead() {
		SysNoticeActivity notices = open("13900009501");
		// Later time first: the "2" notice sits at position 0. For mobile 13900009501 its id is
		// 139000095012, which is the URL checked below.
		assertEquals("新站上线", notices.adapter.notices.get(0).getTitle());
		row(notices, 0).findViewById(R.id.bg).performClick();
		Intent page = Ui.nextStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://cmsapi.evcharge.example/notice/139000095012.html", page.getStringExtra("loadUrl"));
		// The adapter's model keeps read as the string "1", while the backend row holds a boolean
		// read flag.
		Ui.await("the notice is marked read", () -> "1".equals(notices.adapter.notices.get(0).getRead()));
		assertTrue(Backend.state().rows("messages", "id", "139000095012").get(0).getBooleanValue("read"));
	}

	@Test
	public void theChosenNoticesAreDeleted() {
		SysNoticeActivity notices = open("13900009502");
		notices.findViewById(R.id.btnEdit).performClick();
		assertEquals("取消", ((android.widget.Button) notices.findViewById(R.id.btnEdit)).getText().toString());
		// Position 1 is the older notice (充值到账), so after the delete only 新站上线 remains.
		row(notices, 1).findViewById(R.id.condition_layout).performClick();
		notices.findViewById(R.id.btnDa).performClick();
		Ui.await("the list comes again", () -> notices.adapter.notices.size() == 1);
		assertEquals("删除消息成功", Ui.lastToast());
		assertEquals(1, mine().size());
		assertEquals("新站上线", mine().get(0).getString("title"));
	}

	@Test
	public void deletingNothingAsksToChoose() {
		SysNoticeActivity notices = open("13900009503");
		notices.findViewById(R.id.btnEdit).performClick();
		// No row was selected, so the delete is refused with a toast and both backend rows stay.
		notices.findViewById(R.id.btnDa).performClick();
		assertEquals("请选择需要删除的系统消息", Ui.lastToast());
		assertEquals(2, mine().size());
	}

	@Test
	public void allNoticesAreMarkedRead() {
		SysNoticeActivity notices = open("13900009504");
		notices.findViewById(R.id.btnEdit).performClick();
		notices.findViewById(R.id.btnRa).performClick();
		// Waits on position 1, the last row, then checks every backend row of the user.
		Ui.await("the notices are read", () -> "1".equals(notices.adapter.notices.get(1).getRead()));
		for (JSONObject m : mine()) {
			assertTrue(m.getBooleanValue("read"));
		}
	}
}
