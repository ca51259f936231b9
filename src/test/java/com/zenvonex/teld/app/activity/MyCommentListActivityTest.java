/*
 * Covers a user's community page, which MyCommentListActivity shows for another author when given
 * extras and for the logged-in user when given none. The page is opened by walking from the
 * community tab, and also by building it directly with UserId and NickName extras. The tests then
 * check the post counts, the comment tab's replied-to link, and following and unfollowing, which
 * are verified through the concerns table (USER follows BEUSER). The tall screen qualifier makes
 * room for more list rows to lay out, and setUp fixes the current city to code "11", the same code
 * that posts are created with.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.CommunityData;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** A user's community page (their posts), opened from a post's author, and following them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyCommentListActivityTest {

	/**
	 * Sets the city the app reads to code "11", the same code that CommunityData.post is given, so
	 * the community tab has that post to show.
	 */
	@Before
	public void setUp() {
		Ui.reset();
		CityInfo city = new CityInfo();
		city.setCityCode("11");
		city.setCityName("北京");
		AppState.currentCity = city;
	}

	@Test
	public void aPostsAuthorOpensTheirPageWithTheirPosts() {
		// The viewer's number differs from the post author's, so the author's page is someone
		// else's.
		Ui.logIn("13912345621");
		CommunityData.post("13912345620", "换了新的充电卡", "11", System.currentTimeMillis());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Gives the main screen a second to finish its startup before the community tab is tapped.
		Ui.idle(1000);
		main.findViewById(R.id.tabLay3).performClick();
		Ui.await("posts", () -> main.communityFragment.pagerAdapter.dynamics.size() > 0);
		main.communityFragment.pagerAdapter.dynamicListView.getChildAt(1).findViewById(R.id.item_dynamic_layout).performClick();
		DynamicDetailActivity detail = Ui.follow(DynamicDetailActivity.class);
		// The expected display name is a fixed prefix followed by the last four digits of the
		// author's phone, so 13912345620 gives 用户5620.
		Ui.await("detail", () -> Ui.texts(detail).contains("用户5620"));
		Ui.withText(detail.getWindow().getDecorView(), "用户5620").performClick();
		MyCommentListActivity page = Ui.follow(MyCommentListActivity.class);
		Ui.await("posts", () -> Ui.texts(page).contains("换了新的充电卡"));
		// The title joins the author's display name to a fixed suffix.
		assertEquals("用户5620的社区", Ui.text(page, R.id.TitleTextView));
		assertTrue(Ui.texts(page).contains("动态(1)"));
	}

	/** The page of the seeded author, as a post's author name opens it. */
	private MyCommentListActivity authorsPage() {
		// The extras are the same ones a post's author name passes: the seeded author's userID
		// looked up from the backend, an empty HeadImg and the nickname.
		Bundle extras = new Bundle();
		extras.putString("UserId", Backend.state().user("13800138000").getString("userID"));
		extras.putString("HeadImg", "");
		extras.putString("NickName", "小特");
		MyCommentListActivity page = Robolectric.buildActivity(MyCommentListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCommentListActivity.class).putExtras(extras)).setup().get();
		// The seeded author has ten posts, so the page counts as loaded once the text with the
		// count 10 appears.
		Ui.await("page", () -> Ui.texts(page).contains("动态(10)"));
		return page;
	}

	@Test
	public void aRepliedToNameUnderACommentOpensThatUsersPage() {
		// Seeds a station comment that carries a reply, and returns the value the shared helper
		// later checks the opened page against.
		String repliedTo = CommunityData.stationCommentWithAReply();
		MyCommentListActivity page = authorsPage();
		// Switches the page from posts to the comment tab.
		page.findViewById(R.id.my_comment_text_2).performClick();
		Ui.await("the comment", () -> page.pagerAdapter.comments.size() == 1);
		// The row is built with the adapter's getView and not read from the list's laid-out
		// children, so it exists even when the list has not drawn it.
		View row = page.pagerAdapter.commentAdapter.getView(0, null, page.pagerAdapter.commentListView);
		// The row text joins the replier, the replied-to user and the reply. Only the replied-to
		// name is expected to open that user's page.
		PlantStationDetailsActivityTest.tapRepliedToNameOpensTheirPage((TextView) Ui.withText(row, "用户5631回复用户5632：几点关门"), "用户5632", repliedTo);
	}

	@Test
	public void followingTheAuthorListsTheUserAmongTheirFans() {
		String me = Ui.logIn("13912345622").getString("userID");
		MyCommentListActivity page = authorsPage();
		page.findViewById(R.id.follow_text_button).performClick();
		Ui.await("followed", () -> "关注成功".equals(Ui.lastToast()));
		// After a follow, the first concerns row with USER equal to the viewer must point at the
		// author as BEUSER. get(0) fails the test if no row was written.
		assertEquals(Backend.state().user("13800138000").getString("userID"), Backend.state().rows("concerns", "USER", me).get(0).getString("BEUSER"));

		// The fans count opens the friends screen, and the viewer must appear under its fans tab.
		page.findViewById(R.id.fans_count_view).performClick();
		AttentionAndFansMainActivity friends = Ui.follow(AttentionAndFansMainActivity.class);
		friends.findViewById(R.id.fansTab).performClick();
		// The viewer 13912345622 is shown as 用户5622 by the last-four-digits rule.
		Ui.await("fans", () -> Ui.texts(friends).contains("用户5622"));
	}

	@Test
	public void unfollowingFromTheOwnFollowList() {
		JSONObject me = Ui.logIn("13912345623");
		// Seeds the follow directly, so the own page starts with one followed user.
		JSONObject concern = new JSONObject();
		concern.put("USER", me.getString("userID"));
		concern.put("BEUSER", Backend.state().user("13800138000").getString("userID"));
		concern.put("time", System.currentTimeMillis());
		Backend.state().table("concerns").add(concern);
		// With no extras, the page shows the logged-in user's own community, where the follow
		// count reads 1.
		MyCommentListActivity page = Robolectric.buildActivity(MyCommentListActivity.class).setup().get();
		Ui.await("own page", () -> Ui.texts(page).contains("关注  1"));
		page.findViewById(R.id.fans_count_view).performClick();
		AttentionAndFansMainActivity friends = Ui.follow(AttentionAndFansMainActivity.class);
		Ui.await("follows", () -> Ui.texts(friends).contains("已关注"));
		friends.findViewById(R.id.attention_follow_layout).performClick();
		// The latest dialog is the confirmation raised by tapping the follow toggle.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.positiveBtn).performClick();
		// Unfollowing is checked both in the backend's concerns rows and in the list text.
		Ui.await("unfollowed", () -> Backend.state().rows("concerns", "USER", me.getString("userID")).isEmpty());
		Ui.await("shown", () -> !Ui.texts(friends).contains("已关注"));
	}
}
