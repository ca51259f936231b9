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

	/** A comment of the user with that ID on the station. */
	public static JSONObject stationComment(String stationId, String userId, String content) {
		JSONObject c = new JSONObject();
		c.put("ID", Backend.state().nextId());
		c.put("StaID", stationId);
		c.put("USER", userId);
		c.put("Content", content);
		c.put("Score", "5");
		c.put("time", System.currentTimeMillis() - 120000);
		Backend.state().table("stationComments").add(c);
		return c;
	}

	/** A reply of the user with that ID, addressed to the user with toId, under the station comment. */
	public static JSONObject stationReply(JSONObject comment, String userId, String toId, String content) {
		JSONObject r = new JSONObject();
		r.put("ID", Backend.state().nextId());
		r.put("SCID", comment.getString("ID"));
		r.put("USER", userId);
		r.put("ReplyToUserID", toId);
		r.put("Content", content);
		r.put("time", System.currentTimeMillis() - 60000);
		Backend.state().table("stationCommentReplies").add(r);
		return r;
	}
}
