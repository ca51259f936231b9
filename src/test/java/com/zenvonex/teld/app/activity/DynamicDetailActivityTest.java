/*
 * Exercises the post detail screen opened from MainActivity's community tab (tabLay3). It covers a
 * post deleted before opening, replying and deleting the reply, liking, picking a face, and a like
 * showing in the list on return. Posts are written straight into the backend through
 * CommunityData, and results are read back from its trendReplies and trendPraises tables by the
 * user's ID. setUp fixes the current city to Beijing, code 11, the city the posts are written for.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** One post with its likes and replies, opened from the community tab: reply, delete a reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DynamicDetailActivityTest {

	private DynamicDetailActivity detail;

	@Before
	public void setUp() {
		Ui.reset();
		CityInfo city = new CityInfo();
		city.setCityCode("11");
		city.setCityName("北京");
		AppState.currentCity = city;
	}

	/** The first row of the community tab's list of posts, once loaded. */
	private static View firstPostsRow() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(1000);
		main.findViewById(R.id.tabLay3).performClick();
		Ui.await("posts", () -> main.communityFragment.pagerAdapter.dynamics.size() > 0);
		return main.communityFragment.pagerAdapter.dynamicListView.getChildAt(1);
	}

	/** Opens the first post of the community tab's list: a new one of another user. */
	private DynamicDetailActivity openFirstPost() {
		// The post is dated now, so it becomes the newest post and the row that firstPostsRow()
		// returns.
		CommunityData.post("13912345610", "这里的桩都是快充", "11", System.currentTimeMillis());
		firstPostsRow().findViewById(R.id.item_dynamic_layout).performClick();
		DynamicDetailActivity screen = Ui.follow(DynamicDetailActivity.class);
		Ui.await("detail", () -> Ui.texts(screen).contains("这里的桩都是快充"));
		return screen;
	}

	@Test
	public void aPostDeletedMeanwhileIsTold() {
		JSONObject post = CommunityData.post("13912345614", "一会儿就删", "11", System.currentTimeMillis());
		// The row is taken while the post still exists; the post is then removed from trends, so
		// the click asks for a post the backend no longer has.
		View row = firstPostsRow();
		Backend.state().table("trends").remove(post);
		row.findViewById(R.id.item_dynamic_layout).performClick();
		DynamicDetailActivity screen = Ui.follow(DynamicDetailActivity.class);
		// The screen tells 动态已删除 and never shows the post's text.
		Ui.await("told", () -> "动态已删除".equals(Ui.lastToast()));
		assertFalse(Ui.texts(screen).contains("一会儿就删"));
	}

	@Test
	public void aReplyIsSentAndShownThenDeleted() {
		String me = Ui.logIn("13912345611").getString("userID");
		detail = openFirstPost();
		// lay_reply_more opens the reply area before the text is typed and sent.
		detail.findViewById(R.id.lay_reply_more).performClick();
		((EditText) detail.findViewById(R.id.edittext_send)).setText("这里排队吗");
		detail.findViewById(R.id.btn_submit).performClick();
		Ui.await("reply shown", () -> Ui.texts(detail).contains("这里排队吗"));
		// The reply is stored under the user's ID with the typed text as Content.
		assertEquals("这里排队吗", Backend.state().rows("trendReplies", "USER", me).get(0).getString("Content"));

		// Tapping the user's own reply brings up a confirmation asking 确定要删除评论吗; its positive
		// button deletes the reply from the screen and from trendReplies.
		Ui.withText(detail.getWindow().getDecorView(), "这里排队吗").performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除评论吗", Ui.text(confirm.getWindow().getDecorView(), R.id.message));
		confirm.findViewById(R.id.positiveBtn).performClick();
		Ui.await("reply deleted", () -> !Ui.texts(detail).contains("这里排队吗"));
		assertTrue(Backend.state().rows("trendReplies", "USER", me).isEmpty());
	}

	@Test
	public void aLikeIsKeptAndCounted() {
		String me = Ui.logIn("13912345612").getString("userID");
		detail = openFirstPost();
		detail.findViewById(R.id.likeLayout).performClick();
		Ui.await("like kept", () -> !Backend.state().rows("trendPraises", "USER", me).isEmpty());
		// After the first like the count shows as 赞1.
		assertTrue(Ui.texts(detail).contains("赞1"));
	}

	@Test
	public void aFaceFromThePackGoesIntoTheReply() {
		String me = Ui.logIn("13912345613").getString("userID");
		detail = openFirstPost();
		detail.findViewById(R.id.lay_reply_more).performClick();
		// Half a second lets the face panel show before its grid is read.
		Ui.idle(500);
		assertTrue(detail.findViewById(R.id.face_panel).isShown());
		// The face grid is the first child of flayout; tapping item 0 puts the first entry of
		// R.array.face_codes into the input as text.
		GridView faces = (GridView) ((ViewGroup) detail.findViewById(R.id.flayout)).getChildAt(0);
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		String face = detail.getResources().getStringArray(R.array.face_codes)[0];
		assertEquals(face, Ui.text(detail, R.id.edittext_send));
		detail.findViewById(R.id.btn_submit).performClick();
		Ui.await("reply kept", () -> !Backend.state().rows("trendReplies", "USER", me).isEmpty());
		// The face code is sent unchanged as the reply's Content.
		assertEquals(face, Backend.state().rows("trendReplies", "USER", me).get(0).getString("Content"));
	}

	@Test
	public void aLikeGivenInTheDetailShowsInTheListOnReturn() {
		String me = Ui.logIn("13912345615").getString("userID");
		CommunityData.post("13912345616", "回来看看赞", "11", System.currentTimeMillis());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(1000);
		main.findViewById(R.id.tabLay3).performClick();
		Ui.await("posts", () -> main.communityFragment.pagerAdapter.dynamics.size() > 0);
		ListView posts = main.communityFragment.pagerAdapter.dynamicListView;
		posts.getChildAt(1).findViewById(R.id.item_dynamic_layout).performClick();
		Intent open = Ui.nextStarted();
		// The detail screen is built by hand from the intent MainActivity started, so its result
		// can be handed back to main below.
		DynamicDetailActivity screen = Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get();
		Ui.await("detail", () -> Ui.texts(screen).contains("回来看看赞"));
		screen.findViewById(R.id.likeLayout).performClick();
		Ui.await("like kept", () -> !Backend.state().rows("trendPraises", "USER", me).isEmpty());

		screen.findViewById(R.id.btn_back).performClick();
		// The two activities are built separately, so the detail's result code and intent are
		// passed to main by hand, as the answer to the same open intent; after that the list row
		// shows 赞1.
		shadowOf(main).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		Ui.idle(200);
		assertTrue(Ui.texts(posts.getChildAt(1)).contains("赞1"));
	}
}
