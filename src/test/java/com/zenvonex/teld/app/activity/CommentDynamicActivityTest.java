/*
 * Checks the message centre's replies screen. A post by the logged-in user gets a reply from
 * another account in the backend state. The notice at position 3 opens CommentDynamicActivity, and
 * tapping the reply there opens the post's detail with both texts. The h1200dp qualifier gives the
 * screens a tall window for their rows.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.CommunityData;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.State;

/** The replies others left on the user's posts, from the message centre, each opening its post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CommentDynamicActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@Test
	public void aReplyToTheUsersPostIsListedAndOpensThePost() {
		State state = Backend.state();
		Ui.logIn("13912345651");
		// The post is two hours old (7,200,000 ms) and written for city 11.
		JSONObject post = CommunityData.post("13912345651", "新桩速度不错", "11", System.currentTimeMillis() - 7200000);
		CommunityData.reply(post, state.user("13800138000").getString("userID"), "在哪个车位");

		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		((ListView) notices.findViewById(R.id.actntcfm_main_list)).performItemClick(null, 3, 3);
		CommentDynamicActivity replies = Ui.follow(CommentDynamicActivity.class);
		// The reply text shows wrapped in double quotes, with the replier's name 小特 beside it.
		Ui.await("replies", () -> Ui.texts(replies).contains("\"在哪个车位\""));
		assertTrue(Ui.texts(replies).contains("小特"));

		replies.findViewById(R.id.comment_dynamic_item).performClick();
		DynamicDetailActivity detail = Ui.follow(DynamicDetailActivity.class);
		Ui.await("post", () -> Ui.texts(detail).contains("新桩速度不错"));
		assertTrue(Ui.texts(detail).contains("在哪个车位"));
	}
}
