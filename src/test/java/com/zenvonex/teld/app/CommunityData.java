package com.zenvonex.teld.app;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import backend.Backend;
import backend.State;

/** Posts and replies put straight into the stand-in, as other users would have left them. */
public final class CommunityData {

	private CommunityData() {
	}

	/** A post of the user with that phone (registered when new, named "用户" and the last four digits). */
	public static JSONObject post(String mobile, String content, String city, long time, String... imgs) {
		State state = Backend.state();
		if (state.user(mobile) == null) {
			state.register(mobile, "pass" + mobile.substring(7), "用户" + mobile.substring(7));
		}
		JSONObject t = new JSONObject();
		t.put("ID", state.nextId());
		t.put("USER", state.user(mobile).getString("userID"));
		t.put("Content", content);
		t.put("City", city);
		t.put("Position", "路边");
		t.put("time", time);
		t.put("imgs", new JSONArray(Arrays.<Object>asList((Object[]) imgs)));
		state.table("trends").add(t);
		return t;
	}

	/** A reply of the user with that ID to the post. */
	public static JSONObject reply(JSONObject post, String userId, String content) {
		JSONObject r = new JSONObject();
		r.put("ID", Backend.state().nextId());
		r.put("TDID", post.getString("ID"));
		r.put("USER", userId);
		r.put("ReplyToUserID", post.getString("USER"));
		r.put("Content", content);
		r.put("time", System.currentTimeMillis() - 60000);
		Backend.state().table("trendReplies").add(r);
		return r;
	}

	/**
	 * 小特's comment on station S1101 with a reply from 用户5631 to 用户5632, both registered here;
	 * gives 用户5632's ID.
	 */
	public static String stationCommentWithAReply() {
		State state = Backend.state();
		String replier = state.register("13912345631", "pass5631", "用户5631").getString("userID");
		String repliedTo = state.register("13912345632", "pass5632", "用户5632").getString("userID");
		JSONObject c = new JSONObject();
		c.put("ID", state.nextId());
		c.put("StaID", "S1101");
		c.put("USER", state.user("13800138000").getString("userID"));
		c.put("Content", "充电很快");
		c.put("Score", "5");
		c.put("time", System.currentTimeMillis() - 120000);
		state.table("stationComments").add(c);
		JSONObject r = new JSONObject();
		r.put("ID", state.nextId());
		r.put("SCID", c.getString("ID"));
		r.put("USER", replier);
		r.put("ReplyToUserID", repliedTo);
		r.put("Content", "几点关门");
		r.put("time", System.currentTimeMillis() - 60000);
		state.table("stationCommentReplies").add(r);
		return repliedTo;
	}
}
