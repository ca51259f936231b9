package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
		JSONObject me = Ui.logIn("13912345651");
		JSONObject post = new JSONObject();
		post.put("ID", state.nextId());
		post.put("USER", me.getString("userID"));
		post.put("Content", "新桩速度不错");
		post.put("City", "11");
		post.put("Position", "西单");
		post.put("time", System.currentTimeMillis() - 7200000);
		post.put("imgs", new JSONArray());
		state.table("trends").add(post);
		JSONObject reply = new JSONObject();
		reply.put("ID", state.nextId());
		reply.put("TDID", post.getString("ID"));
		reply.put("USER", state.user("13800138000").getString("userID"));
		reply.put("ReplyToUserID", me.getString("userID"));
		reply.put("Content", "在哪个车位");
		reply.put("time", System.currentTimeMillis() - 60000);
		state.table("trendReplies").add(reply);

		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		((ListView) notices.findViewById(R.id.actntcfm_main_list)).performItemClick(null, 3, 3);
		CommentDynamicActivity replies = Ui.follow(CommentDynamicActivity.class);
		Ui.await("replies", () -> Ui.texts(replies).contains("\"在哪个车位\""));
		assertTrue(Ui.texts(replies).contains("小特"));

		replies.findViewById(R.id.comment_dynamic_item).performClick();
		DynamicDetailActivity detail = Ui.follow(DynamicDetailActivity.class);
		Ui.await("post", () -> Ui.texts(detail).contains("新桩速度不错"));
		assertTrue(Ui.texts(detail).contains("在哪个车位"));
	}
}
