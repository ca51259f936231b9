/*
 * Part of the stand-in for the app's backend (see Backend): the community modules (topics, posts
 * with their replies and praises, station comments as the community screens show them, follows and
 * fans, private letters, feedback). Tables kept in State:
 * "trends" (ID, USER, Content, City, Position, time, imgs, themes: a post),
 * "trendReplies" (ID, TDID, USER, ReplyToUserID, Content, time), "trendPraises" (TDID, USER),
 * "stationComments" (ID, StaID, USER, Content, Score, time, imgs, tags), "stationCommentReplies" (ID,
 * SCID, USER, ReplyToUserID, Content, time), "stationCommentPraises" (SCID, USER),
 * "concerns" (USER follows BEUSER, time), "letterGroups" (ID, users, deletedBy),
 * "letters" (ID, GROUP, USER, Content, time, read), "feedbacks" (CFID, USER, Title, Type, Content,
 * SourceFrom, Tel, time, imgs), "feedbackReplies" (FRID, FBID, FRType, USER, Content, time, read).
 * Replies, letters and feedback answers also add a row to "messages" (see CoreHandlers).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.Access;

public final class CommunityHandlers implements Backend.Part {
	/** The topics a post can carry, written "#name#" in its text. */
	static final List<String> THEMES = Arrays.asList("充电体验", "新能源车", "周末自驾", "充电站推荐", "用车心得");
	static final String IMG = "https://smsapi.evcharge.example/img/";
	private static final Pattern THEME = Pattern.compile("#([^#\\s]{1,20})#");

	private State state;

	@Override
	public void register(Backend b) {
		state = b.state;
		b.module("TrendsCommentary/GetThemeList", Access.NONE, this::themes);
		b.module("TrendsCommentary/GetTrendsCommentary", Access.OPTIONAL, this::trends);
		b.module("TrendsCommentary/GetTrendsByThemeName", Access.OPTIONAL, this::trends);
		b.module("TrendsCommentary/GetTrendsListByWhere", Access.OPTIONAL, this::trends);
		b.module("TrendsCommentary/GetTrendsDetails", Access.OPTIONAL, this::trendDetail);
		b.module("TrendsCommentary/GetMyTrends", Access.OPTIONAL, this::userTrends);
		b.module("TrendsDynamic/GetAllReplyList", Access.SESSION, this::repliesToMe);
		b.module("Trends/PostinsertTrends", Access.SESSION, this::publishTrend);
		b.module("Trends/PostinsertTrendsReply", Access.SESSION, this::replyTrend);
		b.module("Trends/GetTrendsPraise", Access.SESSION, this::praiseTrend);
		b.module("Trends/DelTrend", Access.SESSION, this::deleteTrend);
		b.module("Trends/DelTrendReply", Access.SESSION, this::deleteTrendReply);
		b.module("StationCommentary", Access.SESSION, this::stationComment);
		b.module("StationCommentary/DelMySCRByID", Access.SESSION, this::deleteStationReply);
		b.module("StationCommentary/GetDelCommentaryByID", Access.SESSION, this::deleteStationComment);
		b.module("StationCommentary/GetMyCommentaryList", Access.OPTIONAL, this::userComments);
		b.module("StationCommentaryAm/GetStationCommentaryOne", Access.OPTIONAL, this::commentDetail);
		b.module("GetStaFilesByID/StaV2", Access.NONE, this::stationImages);
		b.module("UserConcernUnauth/GetUserConcernPersonInfo", Access.OPTIONAL, this::followed);
		b.module("UserConcernUnauth/GetUserFansInfo", Access.OPTIONAL, this::fans);
		b.module("UserConcernUnauth/GetUserInfo", Access.OPTIONAL, this::userCounts);
		b.module("UserConcern/AddUserConcern", Access.SESSION, this::follow);
		b.module("UserPrivateMsg", Access.SESSION, this::letterGroup);
		b.module("UserPrivateMsg/GetPCGUList", Access.SESSION, this::letterGroups);
		b.module("UserPrivateMsg/DelUPCGroup", Access.SESSION, this::deleteLetterGroup);
		b.module("UserPrivateMsg/GetPMGContentList", Access.SESSION, this::letters);
		b.module("UserPrivateMsg/SendPrivateMsg", Access.SESSION, this::sendLetter);
		b.module("Feedback", Access.OPTIONAL, this::feedback);
		b.module("FeedbackReply", Access.SESSION, this::replyFeedback);
		state.seeds.add(this::seed);
		seed();
	}

	/** One post per station by the first user of the data file, so the lists have something to show. */
	private void seed() {
		List<JSONObject> users = state.list("users");
		if (users.isEmpty()) {
			return;
		}
		JSONObject author = state.user(users.get(0).getString("mobile"));
		long at = state.startedAt - 3600 * 1000L;
		int i = 0;
		for (JSONObject s : state.stations()) {
			JSONObject t = new JSONObject();
			t.put("ID", state.nextId());
			t.put("USER", author.getString("userID"));
			t.put("Content", "#" + THEMES.get(i % THEMES.size()) + "#在" + s.getString("name") + "充电，" + s.getString("address"));
			t.put("City", s.getString("cityCode"));
			t.put("Position", s.getString("name"));
			t.put("time", at - i * 600 * 1000L);
			t.put("imgs", new JSONArray());
			state.table("trends").add(t);
			i++;
		}
	}

	// ------------------------------------------------------------------ topics and posts

	/** pageNum, itemNumPerPage. The topics (CommunityThemeListInfo) with how many posts name each. */
	Reply themes(Request req) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (int i = 0; i < THEMES.size(); i++) {
			String name = THEMES.get(i);
			int talk = 0;
			for (JSONObject t : state.table("trends")) {
				if (themesOf(t.getString("Content")).contains(name)) {
					talk++;
				}
			}
			JSONObject info = new JSONObject();
			info.put("themeName", "#" + name + "#");
			info.put("themeTalkCount", String.valueOf(talk));
			info.put("isHot", talk >= 2);
			info.put("isNew", i == THEMES.size() - 1);
			info.put("isRecommend", i == 0);
			all.add(info);
		}
		return Reply.ok(page(all, req));
	}

	/**
	 * pageNum, itemNumPerPage, City (a city code, or empty for all), Theme ("#name#" or empty),
	 * Order ("Reply": most replied first, otherwise newest first), timestamp (of the first page:
	 * later pages leave out newer posts). One page ({rows, pageNum, pageCount, timestamp}) of
	 * DynamicModel.
	 */
	Reply trends(Request req) {
		long until = System.currentTimeMillis();
		if (!req.param("timestamp").isEmpty()) {
			until = (long) req.number("timestamp", until);
		}
		String city = req.param("City");
		String theme = req.param("Theme").replace("#", "");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject t : state.table("trends")) {
			if (t.getLongValue("time") > until || !city.isEmpty() && !city.equals(t.getString("City"))
					|| !theme.isEmpty() && !themesOf(t.getString("Content")).contains(theme)) {
				continue;
			}
			found.add(t);
		}
		Comparator<JSONObject> newest = Comparator.comparingLong((JSONObject t) -> -t.getLongValue("time"));
		if (req.param("Order").equals("Reply")) {
			found.sort(Comparator.comparingInt((JSONObject t) -> -state.rows("trendReplies", "TDID", t.getString("ID")).size())
					.thenComparing(newest));
		} else {
			found.sort(newest);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : found) {
			rows.add(dynamic(t, req.user()));
		}
		JSONObject data = page(rows, req);
		data.put("timestamp", String.valueOf(until));
		return Reply.ok(data);
	}

	/** TdId: the post as DynamicDetailInfo, or a failure if it is gone. */
	Reply trendDetail(Request req) {
		JSONObject t = byId("trends", req.param("TdId"));
		if (t == null) {
			return Reply.fail("404", "动态已删除");
		}
		JSONObject d = author(t.getString("USER"), "User", "Alias", "FilePath", "Gender");
		d.put("ID", t.getString("ID"));
		d.put("Title", "");
		d.put("Content", t.getString("Content"));
		d.put("City", t.getString("City"));
		d.put("CityName", cityName(t.getString("City")));
		d.put("Position", t.getString("Position"));
		d.put("Time", CoreHandlers.time(t.getLongValue("time")));
		d.put("TimeValue", ago(t.getLongValue("time")));
		d.put("StationId", "");
		List<JSONObject> likes = new ArrayList<JSONObject>();
		for (JSONObject p : state.rows("trendPraises", "TDID", t.getString("ID"))) {
			JSONObject like = author(p.getString("USER"), "User", "Alias", "FilePath", "Gender");
			like.put("PraiseId", p.getString("USER"));
			like.put("UserPraise", like.getString("Alias"));
			likes.add(like);
		}
		d.put("LikeUser", likes);
		d.put("AllPrais", String.valueOf(likes.size()));
		d.put("Prais", praised("trendPraises", "TDID", t.getString("ID"), req.user()) ? "1" : "0");
		d.put("Imgs", commentImgs(t));
		List<JSONObject> replies = new ArrayList<JSONObject>();
		for (JSONObject r : state.rows("trendReplies", "TDID", t.getString("ID"))) {
			replies.add(commentReply(r, "SCID", t.getString("ID")));
		}
		d.put("Reply", replies);
		return Reply.ok(d);
	}

	/** userId (empty: the session's user), pageNum, itemNumPerPage. One page of MyDynamicModel, newest first. */
	Reply userTrends(Request req) {
		String userId = subject(req, "userId");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<JSONObject> mine = new ArrayList<JSONObject>(state.rows("trends", "USER", userId));
		mine.sort(Comparator.comparingLong((JSONObject t) -> -t.getLongValue("time")));
		for (JSONObject t : mine) {
			JSONObject m = new JSONObject();
			m.put("TdId", t.getString("ID"));
			m.put("TdTime", CoreHandlers.time(t.getLongValue("time")));
			m.put("TdConvertTime", ago(t.getLongValue("time")));
			m.put("TdContent", t.getString("Content"));
			m.put("TdCityCode", t.getString("City"));
			m.put("TdCityName", cityName(t.getString("City")));
			m.put("TdAddress", t.getString("Position"));
			m.put("PraiseCount", String.valueOf(state.rows("trendPraises", "TDID", t.getString("ID")).size()));
			m.put("ReplyCount", String.valueOf(state.rows("trendReplies", "TDID", t.getString("ID")).size()));
			List<String> thumbs = new ArrayList<String>(), full = new ArrayList<String>();
			for (JSONObject img : images(t)) {
				thumbs.add(img.getString("Thumbnail"));
				full.add(img.getString("NormalImg"));
			}
			m.put("TdThumbnail", thumbs);
			m.put("TdArtwork", full);
			rows.add(m);
		}
		return Reply.ok(page(rows, req));
	}

	/**
	 * pageNum, itemNumPerPage. Replies and praises that others left on the user's posts and
	 * station comments (CommentDynamicRowsModel), newest first.
	 */
	Reply repliesToMe(Request req) {
		String me = req.user().getString("userID");
		List<JSONObject> events = new ArrayList<JSONObject>();
		for (JSONObject t : state.rows("trends", "USER", me)) {
			for (JSONObject r : state.rows("trendReplies", "TDID", t.getString("ID"))) {
				if (!me.equals(r.getString("USER"))) {
					events.add(replyEvent(t, null, r.getString("USER"), "1", r.getString("Content"), r.getLongValue("time")));
				}
			}
			for (JSONObject p : state.rows("trendPraises", "TDID", t.getString("ID"))) {
				if (!me.equals(p.getString("USER"))) {
					events.add(replyEvent(t, null, p.getString("USER"), "0", "", p.getLongValue("time")));
				}
			}
		}
		for (JSONObject c : state.rows("stationComments", "USER", me)) {
			for (JSONObject r : state.rows("stationCommentReplies", "SCID", c.getString("ID"))) {
				if (!me.equals(r.getString("USER"))) {
					events.add(replyEvent(c, c.getString("StaID"), r.getString("USER"), "1", r.getString("Content"), r.getLongValue("time")));
				}
			}
			for (JSONObject p : state.rows("stationCommentPraises", "SCID", c.getString("ID"))) {
				if (!me.equals(p.getString("USER"))) {
					events.add(replyEvent(c, c.getString("StaID"), p.getString("USER"), "0", "", p.getLongValue("time")));
				}
			}
		}
		events.sort(Comparator.comparingLong((JSONObject e) -> -e.getLongValue("at")));
		for (JSONObject e : events) {
			e.remove("at");
		}
		return Reply.ok(page(events, req));
	}

	/** JSON body: Content, City, Position, Img, Theme, imgbase (Base64 images). The new post's ID. */
	Reply publishTrend(Request req) {
		JSONObject body = req.json();
		JSONArray imgbase = body.getJSONArray("imgbase");
		String content = bodyField(body, "Content").trim();
		if (content.isEmpty() && (imgbase == null || imgbase.isEmpty())) {
			return Reply.fail("400", "说点什么吧");
		}
		JSONObject t = new JSONObject();
		String id = state.nextId();
		t.put("ID", id);
		t.put("USER", req.user().getString("userID"));
		t.put("Content", content);
		t.put("City", bodyField(body, "City"));
		t.put("Position", bodyField(body, "Position"));
		t.put("time", System.currentTimeMillis());
		JSONArray imgs = new JSONArray();
		for (int i = 0; imgbase != null && i < imgbase.size(); i++) {
			imgs.add(IMG + "trend-" + id + "-" + i + ".png");
		}
		t.put("imgs", imgs);
		state.table("trends").add(t);
		return Reply.ok(id);
	}

	/** TDID, ReplyToID (a user; empty: the post's author), Content. The new reply as DynamicReplyListModel. */
	Reply replyTrend(Request req) {
		JSONObject t = byId("trends", req.param("TDID"));
		if (t == null) {
			return Reply.fail("404", "动态已删除");
		}
		if (req.param("Content").trim().isEmpty()) {
			return Reply.fail("400", "回复内容不能为空");
		}
		JSONObject r = newReply("trendReplies", "TDID", t, req);
		notifyUser(t.getString("USER"), req.user(), "trend", req.param("Content"));
		return Reply.ok(commentReply(r, "SCID", t.getString("ID")));
	}

	/** TDID, praiseType (1 praise, 0 take back). */
	Reply praiseTrend(Request req) {
		if (byId("trends", req.param("TDID")) == null) {
			return Reply.fail("404", "动态已删除");
		}
		return praise("trendPraises", "TDID", req.param("TDID"), req.param("praiseType"), req.user());
	}

	/** trendId: deletes the user's own post with its replies and praises. */
	Reply deleteTrend(Request req) {
		JSONObject t = byId("trends", req.param("trendId"));
		if (t == null || !t.getString("USER").equals(req.user().getString("userID"))) {
			return Reply.fail("403", "只能删除自己的动态");
		}
		state.table("trends").remove(t);
		state.table("trendReplies").removeAll(state.rows("trendReplies", "TDID", t.getString("ID")));
		state.table("trendPraises").removeAll(state.rows("trendPraises", "TDID", t.getString("ID")));
		return Reply.ok(null);
	}

	/** trendReplyId: deletes the user's own reply. */
	Reply deleteTrendReply(Request req) {
		JSONObject r = byId("trendReplies", req.param("trendReplyId"));
		if (r == null || !r.getString("USER").equals(req.user().getString("userID"))) {
			return Reply.fail("403", "只能删除自己的评论");
		}
		state.table("trendReplies").remove(r);
		return Reply.ok(null);
	}

	// ------------------------------------------------------------------ station comments

	/**
	 * rep=v1.0: SCID, ReplyToID (a user; empty: the comment's author), Content; the new reply as
	 * MyCommentsReplyModel. prais=v1.0&type=1|0: SCID; praises or takes it back. Otherwise the JSON
	 * body of a new comment (StaID, Content, Score, imgbase); its ID.
	 */
	Reply stationComment(Request req) {
		if (!req.param("rep").isEmpty() || !req.param("prais").isEmpty()) {
			JSONObject c = byId("stationComments", req.param("SCID"));
			if (c == null) {
				return Reply.fail("404", "评论已删除");
			}
			if (!req.param("prais").isEmpty()) {
				return praise("stationCommentPraises", "SCID", c.getString("ID"), req.param("type"), req.user());
			}
			if (req.param("Content").trim().isEmpty()) {
				return Reply.fail("400", "回复内容不能为空");
			}
			JSONObject r = newReply("stationCommentReplies", "SCID", c, req);
			notifyUser(c.getString("USER"), req.user(), "trend", req.param("Content"));
			return Reply.ok(commentReply(r, "SCID", c.getString("ID")));
		}
		JSONObject body = req.json();
		// The app's AddCommHelper goes out through fastjson, which writes StaID, Content, Score as staID...
		for (String k : new String[] {"StaID", "Content", "Score"}) {
			body.putIfAbsent(k, body.get(Character.toLowerCase(k.charAt(0)) + k.substring(1)));
		}
		if (state.station(body.getString("StaID") == null ? "" : body.getString("StaID")) == null) {
			return Reply.fail("404", "电站不存在");
		}
		JSONObject c = new JSONObject();
		String id = state.nextId();
		c.put("ID", id);
		c.put("StaID", body.getString("StaID"));
		c.put("USER", req.user().getString("userID"));
		c.put("Content", body.getString("Content") == null ? "" : body.getString("Content"));
		c.put("Score", body.getString("Score") == null ? "" : body.getString("Score"));
		c.put("time", System.currentTimeMillis());
		JSONArray imgs = new JSONArray();
		JSONArray imgbase = body.getJSONArray("imgbase");
		for (int i = 0; imgbase != null && i < imgbase.size(); i++) {
			imgs.add(IMG + "comment-" + id + "-" + i + ".png");
		}
		c.put("imgs", imgs);
		c.put("tags", body.getJSONArray("tags"));
		state.table("stationComments").add(c);
		return Reply.ok(id);
	}

	/** ID: deletes the user's own station comment reply, or the user's own station comment with that ID. */
	Reply deleteStationReply(Request req) {
		String me = req.user().getString("userID");
		JSONObject r = byId("stationCommentReplies", req.param("ID"));
		if (r != null && r.getString("USER").equals(me)) {
			state.table("stationCommentReplies").remove(r);
			return Reply.ok(null);
		}
		JSONObject c = byId("stationComments", req.param("ID"));
		if (c != null && c.getString("USER").equals(me)) {
			removeComment(c);
			return Reply.ok(null);
		}
		return Reply.fail("403", "只能删除自己的评论");
	}

	/** SCID: deletes the user's own station comment with its replies and praises. */
	Reply deleteStationComment(Request req) {
		JSONObject c = byId("stationComments", req.param("SCID"));
		if (c == null || !c.getString("USER").equals(req.user().getString("userID"))) {
			return Reply.fail("403", "只能删除自己的评论");
		}
		removeComment(c);
		return Reply.ok(null);
	}

	/**
	 * userID (empty: the session's user), pageNum, itemNumPerPage. One page of the user's station
	 * comments (MyCommentsModel), newest first, with CommentsNum: how many there are.
	 */
	Reply userComments(Request req) {
		String userId = subject(req, "userID");
		List<JSONObject> mine = new ArrayList<JSONObject>(state.rows("stationComments", "USER", userId));
		mine.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("time")));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : mine) {
			JSONObject m = commentInfo(c, req.user());
			List<JSONObject> likes = new ArrayList<JSONObject>();
			for (JSONObject p : state.rows("stationCommentPraises", "SCID", c.getString("ID"))) {
				likes.add(author(p.getString("USER"), "User", "Alias", "FilePath", "Gender"));
			}
			m.put("LikeUser", likes);
			rows.add(m);
		}
		JSONObject data = page(rows, req);
		data.put("CommentsNum", String.valueOf(mine.size()));
		return Reply.ok(data);
	}

	/** SCID: the station comment as DynamicDetailInfo, or a failure if it is gone. */
	Reply commentDetail(Request req) {
		JSONObject c = byId("stationComments", req.param("SCID"));
		if (c == null) {
			return Reply.fail("404", "评论已删除");
		}
		JSONObject d = commentInfo(c, req.user());
		List<JSONObject> likes = new ArrayList<JSONObject>();
		for (JSONObject p : state.rows("stationCommentPraises", "SCID", c.getString("ID"))) {
			likes.add(author(p.getString("USER"), "User", "Alias", "FilePath", "Gender"));
		}
		d.put("LikeUser", likes);
		d.put("AllPrais", String.valueOf(likes.size()));
		d.put("CityName", "");
		return Reply.ok(d);
	}

	/** staID: the station's pictures (OtherImgsModel) by kind: station, each terminal, surroundings. */
	Reply stationImages(Request req) {
		JSONObject s = state.station(req.param("staID"));
		if (s == null) {
			return Reply.fail("404", "电站不存在");
		}
		String base = IMG + "station-" + s.getString("id");
		JSONObject data = new JSONObject();
		data.put("stationImgs", Arrays.asList(picture(s.getString("name"), base + "-front.png"),
				picture(s.getString("name") + "入口", base + "-entrance.png")));
		List<JSONObject> terminals = new ArrayList<JSONObject>();
		for (JSONObject t : CoreHandlers.terminals(s)) {
			terminals.add(picture(s.getString("name") + " " + t.getString("name"), base + "-" + t.getString("code") + ".png"));
		}
		data.put("terminalImgs", terminals);
		data.put("otherImgs", Arrays.asList(picture(s.getString("address"), base + "-around.png")));
		return Reply.ok(data);
	}

	// ------------------------------------------------------------------ follows and fans

	/** userId (empty: the session's user), KeyWord, pageNum, itemNumPerPage. One page of AttentionListModel. */
	Reply followed(Request req) {
		String userId = subject(req, "userId");
		String keyword = req.param("KeyWord");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : state.rows("concerns", "USER", userId)) {
			JSONObject a = author(c.getString("BEUSER"), "UserId", "NickName", "HeadImg", "Gender");
			if (!keyword.isEmpty() && !a.getString("NickName").contains(keyword)) {
				continue;
			}
			a.put("IsFollow", follows(req.user(), c.getString("BEUSER")) ? "1" : "0");
			rows.add(a);
		}
		return Reply.ok(page(rows, req));
	}

	/** userId (empty: the session's user), pageNum, itemNumPerPage. One page of FansListModel. */
	Reply fans(Request req) {
		String userId = subject(req, "userId");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : state.rows("concerns", "BEUSER", userId)) {
			JSONObject f = author(c.getString("USER"), "UserId", "FansNickName", "FansHeadImg", "Gender");
			f.put("FansConcernTime", CoreHandlers.time(c.getLongValue("time")));
			f.put("IsFollow", follows(req.user(), c.getString("USER")) ? "1" : "0");
			rows.add(f);
		}
		return Reply.ok(page(rows, req));
	}

	/** userId (empty: the session's user): name, head, posts, follows, fans and whether the session's user follows. */
	Reply userCounts(Request req) {
		String userId = subject(req, "userId");
		if (state.userById(userId) == null) {
			return Reply.fail("404", "用户不存在");
		}
		JSONObject info = author(userId, "UserId", "UserNickName", "UserHeadImg", "Gender");
		info.put("TrendsNum", String.valueOf(state.rows("trends", "USER", userId).size()));
		info.put("UserConcernNum", String.valueOf(state.rows("concerns", "USER", userId).size()));
		info.put("UserFansNum", String.valueOf(state.rows("concerns", "BEUSER", userId).size()));
		info.put("IsFollow", follows(req.user(), userId) ? "1" : "0");
		return Reply.ok(info);
	}

	/** beUserId, opType (0 follow, 1 stop following). */
	Reply follow(Request req) {
		String me = req.user().getString("userID");
		String other = req.param("beUserId");
		if (state.userById(other) == null) {
			return Reply.fail("404", "用户不存在");
		}
		if (other.equals(me)) {
			return Reply.fail("400", "不能关注自己");
		}
		List<JSONObject> existing = new ArrayList<JSONObject>();
		for (JSONObject c : state.rows("concerns", "USER", me)) {
			if (other.equals(c.getString("BEUSER"))) {
				existing.add(c);
			}
		}
		if (req.param("opType").equals("1")) {
			state.table("concerns").removeAll(existing);
		} else if (existing.isEmpty()) {
			JSONObject c = new JSONObject();
			c.put("USER", me);
			c.put("BEUSER", other);
			c.put("time", System.currentTimeMillis());
			state.table("concerns").add(c);
		}
		return Reply.ok(null);
	}

	// ------------------------------------------------------------------ private letters

	/** destUserId: the ID of the user's conversation with that user, made when there is none. */
	Reply letterGroup(Request req) {
		String me = req.user().getString("userID");
		String other = req.param("destUserId");
		if (state.userById(other) == null || other.equals(me)) {
			return Reply.fail("404", "无法给该用户发私信");
		}
		for (JSONObject g : state.table("letterGroups")) {
			if (g.getJSONArray("users").contains(me) && g.getJSONArray("users").contains(other)) {
				g.getJSONArray("deletedBy").remove(me);
				return Reply.ok(g.getString("ID"));
			}
		}
		JSONObject g = new JSONObject();
		g.put("ID", state.nextId());
		g.put("users", new JSONArray(new ArrayList<Object>(Arrays.asList(me, other))));
		g.put("deletedBy", new JSONArray());
		state.table("letterGroups").add(g);
		return Reply.ok(g.getString("ID"));
	}

	/** pageNum, itemNumPerPage. The user's conversations (MyPrivateLetterListModel), latest letter first. */
	Reply letterGroups(Request req) {
		String me = req.user().getString("userID");
		List<JSONObject> groups = new ArrayList<JSONObject>();
		for (JSONObject g : state.table("letterGroups")) {
			if (g.getJSONArray("users").contains(me) && !g.getJSONArray("deletedBy").contains(me)) {
				groups.add(g);
			}
		}
		groups.sort(Comparator.comparingLong((JSONObject g) -> -lastLetterTime(g)));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject g : groups) {
			String other = me.equals(g.getJSONArray("users").getString(0)) ? g.getJSONArray("users").getString(1)
					: g.getJSONArray("users").getString(0);
			JSONObject row = new JSONObject();
			row.put("PMGId", g.getString("ID"));
			row.put("PCGUsers", author(other, "User", "Alias", "FilePath", "Gender"));
			int unread = 0;
			JSONObject last = null;
			for (JSONObject l : state.rows("letters", "GROUP", g.getString("ID"))) {
				last = l;
				if (!l.getString("USER").equals(me) && !l.getBooleanValue("read")) {
					unread++;
				}
			}
			if (last != null) {
				JSONObject info = new JSONObject();
				info.put("Content", last.getString("Content"));
				info.put("SendTime", CoreHandlers.time(last.getLongValue("time")));
				info.put("TimeValue", ago(last.getLongValue("time")));
				row.put("UserPMGInfo", info);
			}
			row.put("NotReadChatCount", String.valueOf(unread));
			rows.add(row);
		}
		return Reply.ok(page(rows, req));
	}

	/** pCGId: hides the conversation from the user's list until a new letter comes. */
	Reply deleteLetterGroup(Request req) {
		JSONObject g = byId("letterGroups", req.param("pCGId"));
		String me = req.user().getString("userID");
		if (g == null || !g.getJSONArray("users").contains(me)) {
			return Reply.fail("404", "会话不存在");
		}
		if (!g.getJSONArray("deletedBy").contains(me)) {
			g.getJSONArray("deletedBy").add(me);
		}
		return Reply.ok(null);
	}

	/**
	 * groupId, pageNum, itemNumPerPage. The conversation's letters (ChatMsgConInfo), newest first;
	 * the ones to the user are marked read.
	 */
	Reply letters(Request req) {
		JSONObject g = byId("letterGroups", req.param("groupId"));
		String me = req.user().getString("userID");
		if (g == null || !g.getJSONArray("users").contains(me)) {
			return Reply.fail("404", "会话不存在");
		}
		List<JSONObject> all = new ArrayList<JSONObject>(state.rows("letters", "GROUP", g.getString("ID")));
		all.sort(Comparator.comparingLong((JSONObject l) -> -l.getLongValue("time")));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject l : all) {
			if (!l.getString("USER").equals(me)) {
				l.put("read", true);
			}
			JSONObject m = new JSONObject();
			m.put("PC_ID", l.getString("ID"));
			m.put("PC_Type", "0");
			m.put("PC_Content", l.getString("Content"));
			m.put("PC_Time", CoreHandlers.time(l.getLongValue("time")));
			m.put("PC_TimeValue", ago(l.getLongValue("time")));
			m.put("pMSendUser", author(l.getString("USER"), "USERID", "UserNickName", "UserHeadImg", "Gender"));
			rows.add(m);
		}
		for (JSONObject m : state.rows("messages", "userID", me)) {
			if ("private".equals(m.getString("kind")) && g.getString("ID").equals(m.getString("group"))) {
				m.put("read", true);
			}
		}
		return Reply.ok(page(rows, req));
	}

	/** privateChatGroupId, contentType, content. The letter's ID and time (firstValue, secondValue). */
	Reply sendLetter(Request req) {
		JSONObject g = byId("letterGroups", req.param("privateChatGroupId"));
		String me = req.user().getString("userID");
		if (g == null || !g.getJSONArray("users").contains(me)) {
			return Reply.fail("404", "会话不存在");
		}
		if (req.param("content").trim().isEmpty()) {
			return Reply.fail("400", "发送内容不能为空");
		}
		JSONObject l = new JSONObject();
		l.put("ID", state.nextId());
		l.put("GROUP", g.getString("ID"));
		l.put("USER", me);
		l.put("Content", req.param("content"));
		l.put("time", System.currentTimeMillis());
		l.put("read", false);
		state.table("letters").add(l);
		g.getJSONArray("deletedBy").clear();
		for (Object u : g.getJSONArray("users")) {
			if (!me.equals(u)) {
				JSONObject m = notifyUser((String) u, req.user(), "private", req.param("content"));
				m.put("group", g.getString("ID"));
			}
		}
		JSONObject pair = new JSONObject();
		pair.put("firstValue", l.getString("ID"));
		pair.put("secondValue", CoreHandlers.time(l.getLongValue("time")));
		return Reply.ok(pair);
	}

	// ------------------------------------------------------------------ feedback

	/**
	 * POST: a JSON body (Title, Type, Content, Tel, sourcefrom, imgBase) makes a feedback, or
	 * del plus ID deletes the user's own. GET with feedBackId: that feedback with its answers
	 * (FeedBackDetailInfo), now read. GET: one page of the user's feedback (FeedBackListInfo).
	 */
	Reply feedback(Request req) {
		JSONObject user = req.user();
		if (user == null) {
			if (req.method.equals("POST") && req.param("del").isEmpty()) {
				return newFeedback(req, null);
			}
			return Reply.fail(Reply.SID_INVALID, "登录信息无效，请重新登录");
		}
		String me = user.getString("userID");
		if (req.method.equals("POST")) {
			if (req.param("del").isEmpty()) {
				return newFeedback(req, me);
			}
			JSONObject f = byField("feedbacks", "CFID", req.param("ID"));
			if (f == null || !me.equals(f.getString("USER"))) {
				return Reply.fail("404", "反馈不存在");
			}
			state.table("feedbacks").remove(f);
			state.table("feedbackReplies").removeAll(state.rows("feedbackReplies", "FBID", f.getString("CFID")));
			return Reply.ok(null);
		}
		if (!req.param("feedBackId").isEmpty()) {
			JSONObject f = byField("feedbacks", "CFID", req.param("feedBackId"));
			if (f == null || !me.equals(f.getString("USER"))) {
				return Reply.fail("404", "反馈不存在");
			}
			JSONObject d = feedbackInfo(f);
			List<JSONObject> answers = new ArrayList<JSONObject>();
			for (JSONObject r : state.rows("feedbackReplies", "FBID", f.getString("CFID"))) {
				r.put("read", true);
				JSONObject a = new JSONObject();
				a.put("FRID", r.getString("FRID"));
				a.put("FRType", r.getString("FRType"));
				a.put("ReplyUserID", r.getString("USER"));
				a.put("ReplyUserName", "1".equals(r.getString("FRType")) ? user.getString("alias") : "客服");
				a.put("FRContent", r.getString("Content"));
				a.put("ReplyTime", CoreHandlers.time(r.getLongValue("time")));
				a.put("ReplyTimeValue", ago(r.getLongValue("time")));
				answers.add(a);
			}
			d.put("FbrVM", answers);
			List<JSONObject> imgs = new ArrayList<JSONObject>();
			for (Object url : f.getJSONArray("imgs")) {
				JSONObject img = new JSONObject();
				img.put("DiagramImgUrl", url);
				img.put("FIImgURL", url);
				imgs.add(img);
			}
			d.put("FdiVM", imgs);
			return Reply.ok(d);
		}
		List<JSONObject> mine = new ArrayList<JSONObject>(state.rows("feedbacks", "USER", me));
		mine.sort(Comparator.comparingLong((JSONObject f) -> -f.getLongValue("time")));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : mine) {
			JSONObject row = feedbackInfo(f);
			boolean read = true;
			long last = 0;
			for (JSONObject r : state.rows("feedbackReplies", "FBID", f.getString("CFID"))) {
				if (!"1".equals(r.getString("FRType"))) {
					read &= r.getBooleanValue("read");
					last = r.getLongValue("time");
				}
			}
			row.put("FRRead", read ? "1" : "0");
			row.put("FRReplyTime", last == 0 ? "" : CoreHandlers.time(last));
			rows.add(row);
		}
		return Reply.ok(page(rows, req));
	}

	/** FBID, Type ("1": the user), Content. Adds the user's answer to their feedback. */
	Reply replyFeedback(Request req) {
		JSONObject f = byField("feedbacks", "CFID", req.param("FBID"));
		if (f == null || !req.user().getString("userID").equals(f.getString("USER"))) {
			return Reply.fail("404", "反馈不存在");
		}
		if (req.param("Content").trim().isEmpty()) {
			return Reply.fail("400", "回复内容不能为空");
		}
		JSONObject r = new JSONObject();
		r.put("FRID", state.nextId());
		r.put("FBID", f.getString("CFID"));
		r.put("FRType", req.param("Type").isEmpty() ? "1" : req.param("Type"));
		r.put("USER", req.user().getString("userID"));
		r.put("Content", req.param("Content"));
		r.put("time", System.currentTimeMillis());
		r.put("read", true);
		state.table("feedbackReplies").add(r);
		return Reply.ok(r.getString("FRID"));
	}

	private Reply newFeedback(Request req, String userId) {
		JSONObject body = req.json();
		String content = feedbackField(req, "Content").trim();
		if (content.isEmpty()) {
			return Reply.fail("400", "请填写反馈内容");
		}
		JSONObject f = new JSONObject();
		String id = state.nextId();
		f.put("CFID", id);
		f.put("USER", userId == null ? "" : userId);
		f.put("Title", feedbackField(req, "Title"));
		f.put("Type", feedbackField(req, "Type"));
		f.put("Content", content);
		f.put("Tel", feedbackField(req, "Tel"));
		f.put("SourceFrom", feedbackField(req, "sourcefrom"));
		f.put("time", System.currentTimeMillis());
		JSONArray imgs = new JSONArray();
		JSONArray imgBase = body.getJSONArray("imgBase");
		for (int i = 0; imgBase != null && i < imgBase.size(); i++) {
			imgs.add(IMG + "feedback-" + id + "-" + i + ".png");
		}
		f.put("imgs", imgs);
		state.table("feedbacks").add(f);
		return Reply.ok(id);
	}

	/**
	 * A field of a new feedback: sent as form fields ("Content", "Tel", "Title") or as the JSON of
	 * FeedBackHelper, whose getters give the keys in lower case ("content", "tel", "title", "type").
	 */
	private static String feedbackField(Request req, String name) {
		String v = req.param(name);
		return v.isEmpty() ? req.param(name.substring(0, 1).toLowerCase(Locale.ROOT) + name.substring(1)) : v;
	}

	private JSONObject feedbackInfo(JSONObject f) {
		JSONObject info = new JSONObject();
		info.put("CFID", f.getString("CFID"));
		info.put("CFTitle", f.getString("Title"));
		info.put("CFType", f.getString("Type"));
		info.put("CFSourceFrom", f.getString("SourceFrom"));
		info.put("CFContent", f.getString("Content"));
		info.put("CFTime", CoreHandlers.time(f.getLongValue("time")));
		info.put("CFTimeValue", ago(f.getLongValue("time")));
		info.put("CFState", state.rows("feedbackReplies", "FBID", f.getString("CFID")).isEmpty() ? "0" : "1");
		return info;
	}

	// ------------------------------------------------------------------ shared pieces

	/** A post as DynamicModel, with replies, praises and whether viewer praised it. */
	private JSONObject dynamic(JSONObject t, JSONObject viewer) {
		JSONObject d = author(t.getString("USER"), "USER", "ALIAS", "FilePath", "Gender");
		d.put("ID", t.getString("ID"));
		d.put("Title", "");
		d.put("Content", t.getString("Content"));
		d.put("City", t.getString("City"));
		d.put("CityName", cityName(t.getString("City")));
		d.put("Position", t.getString("Position"));
		d.put("Time", CoreHandlers.time(t.getLongValue("time")));
		d.put("TimeValue", ago(t.getLongValue("time")));
		d.put("imgsList", images(t));
		List<JSONObject> praises = new ArrayList<JSONObject>();
		for (JSONObject p : state.rows("trendPraises", "TDID", t.getString("ID"))) {
			JSONObject u = state.userById(p.getString("USER"));
			JSONObject praise = new JSONObject();
			praise.put("PraiseId", p.getString("USER"));
			praise.put("UserPraise", u == null ? "" : u.getString("alias"));
			praises.add(praise);
		}
		d.put("Praise", praises);
		d.put("ALLPraise", String.valueOf(praises.size()));
		d.put("MYPraise", praised("trendPraises", "TDID", t.getString("ID"), viewer) ? "1" : "0");
		List<JSONObject> replies = new ArrayList<JSONObject>();
		for (JSONObject r : state.rows("trendReplies", "TDID", t.getString("ID"))) {
			JSONObject reply = commentReply(r, "SCID", t.getString("ID"));
			reply.remove("SCID");
			reply.remove("FilePath");
			reply.remove("Gender");
			replies.add(reply);
		}
		d.put("ReplyList", replies);
		d.put("StaId", "");
		return d;
	}

	/** A field of a JSON body, under its name or (as fastjson writes a bean's getters) in lower camel case; "" if absent. */
	private static String bodyField(JSONObject body, String name) {
		String v = body.getString(name);
		v = v == null ? body.getString(name.substring(0, 1).toLowerCase(Locale.ROOT) + name.substring(1)) : v;
		return v == null ? "" : v;
	}

	/** A station comment as MyCommentsModel / DynamicDetailInfo (without its praises). */
	private JSONObject commentInfo(JSONObject c, JSONObject viewer) {
		JSONObject m = author(c.getString("USER"), "User", "Alias", "FilePath", "Gender");
		m.put("ID", c.getString("ID"));
		m.put("Content", c.getString("Content"));
		m.put("Score", c.getString("Score"));
		m.put("Time", CoreHandlers.time(c.getLongValue("time")));
		m.put("TimeValue", ago(c.getLongValue("time")));
		m.put("Prais", praised("stationCommentPraises", "SCID", c.getString("ID"), viewer) ? "1" : "0");
		m.put("Imgs", commentImgs(c));
		List<JSONObject> replies = new ArrayList<JSONObject>();
		for (JSONObject r : state.rows("stationCommentReplies", "SCID", c.getString("ID"))) {
			replies.add(commentReply(r, "SCID", c.getString("ID")));
		}
		m.put("Reply", replies);
		JSONObject s = state.station(c.getString("StaID"));
		m.put("StationId", c.getString("StaID"));
		m.put("StationName", s == null ? "" : s.getString("name"));
		m.put("StationImg", IMG + "station-" + c.getString("StaID") + "-front.png");
		m.put("StationTag", s == null ? "" : s.getString("address"));
		return m;
	}

	/** A reply as MyCommentsReplyModel (also read as DynamicReplyListModel). */
	private JSONObject commentReply(JSONObject r, String postKey, String postId) {
		JSONObject m = author(r.getString("USER"), "ReplyUserID", "ReplyAlias", "FilePath", "Gender");
		JSONObject to = state.userById(r.getString("ReplyToUserID"));
		m.put("ID", r.getString("ID"));
		m.put(postKey, postId);
		m.put("ReplyToUserID", r.getString("ReplyToUserID"));
		m.put("ReplyToID", r.getString("ReplyToUserID"));
		m.put("ReplyToAlias", to == null ? "" : to.getString("alias"));
		m.put("Content", r.getString("Content"));
		m.put("ReplyTime", CoreHandlers.time(r.getLongValue("time")));
		m.put("ReplyTimeValue", ago(r.getLongValue("time")));
		return m;
	}

	private JSONObject newReply(String table, String postKey, JSONObject post, Request req) {
		String to = req.param("ReplyToID");
		if (state.userById(to) == null) {
			to = post.getString("USER");
		}
		JSONObject r = new JSONObject();
		r.put("ID", state.nextId());
		r.put(postKey, post.getString("ID"));
		r.put("USER", req.user().getString("userID"));
		r.put("ReplyToUserID", to);
		r.put("Content", req.param("Content").trim());
		r.put("time", System.currentTimeMillis());
		state.table(table).add(r);
		return r;
	}

	private Reply praise(String table, String key, String id, String type, JSONObject user) {
		String me = user.getString("userID");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject p : state.rows(table, key, id)) {
			if (me.equals(p.getString("USER"))) {
				mine.add(p);
			}
		}
		if (type.equals("0")) {
			state.table(table).removeAll(mine);
		} else if (mine.isEmpty()) {
			JSONObject p = new JSONObject();
			p.put(key, id);
			p.put("USER", me);
			p.put("time", System.currentTimeMillis());
			state.table(table).add(p);
		}
		return Reply.ok(String.valueOf(state.rows(table, key, id).size()));
	}

	private void removeComment(JSONObject c) {
		state.table("stationComments").remove(c);
		state.table("stationCommentReplies").removeAll(state.rows("stationCommentReplies", "SCID", c.getString("ID")));
		state.table("stationCommentPraises").removeAll(state.rows("stationCommentPraises", "SCID", c.getString("ID")));
	}

	/** An event on a post of the user's (CommentDynamicRowsModel); staId null for a post. */
	private JSONObject replyEvent(JSONObject post, String staId, String from, String operate, String content, long at) {
		JSONObject e = author(post.getString("USER"), "USER", "ALIAS", "FilePath", "Gender");
		JSONObject who = author(from, "ReplyUser", "ReplyALIAS", "ReplyFilePath", "ReplyGender");
		e.putAll(who);
		e.put("ID", post.getString("ID"));
		e.put("ReplyType", staId == null ? "1" : "0");
		e.put("ReplyOperate", operate);
		e.put("Content", content);
		e.put("Title", post.getString("Content"));
		e.put("Time", CoreHandlers.time(at));
		e.put("TimeValue", ago(at));
		JSONObject s = staId == null ? null : state.station(staId);
		e.put("StaId", staId == null ? "" : staId);
		e.put("StaName", s == null ? "" : s.getString("name"));
		e.put("StaTag", s == null ? "" : s.getString("address"));
		e.put("StaImg", s == null ? "" : IMG + "station-" + staId + "-front.png");
		e.put("at", at);
		return e;
	}

	/** A row in table "messages" telling user that from wrote (kind: trend, private, feedback). */
	private JSONObject notifyUser(String userId, JSONObject from, String kind, String text) {
		JSONObject m = new JSONObject();
		m.put("userID", userId);
		m.put("kind", kind);
		m.put("text", from.getString("alias") + "：" + text);
		m.put("read", userId.equals(from.getString("userID")));
		m.put("time", System.currentTimeMillis());
		state.table("messages").add(m);
		return m;
	}

	/** The user's ID, alias, head and gender under the keys a bean reads. */
	private JSONObject author(String userId, String idKey, String nameKey, String headKey, String genderKey) {
		JSONObject u = state.userById(userId);
		JSONObject a = new JSONObject();
		a.put(idKey, userId);
		a.put(nameKey, u == null ? "" : u.getString("alias"));
		a.put(headKey, u == null ? "" : u.getString("headImg"));
		a.put(genderKey, u == null ? "" : u.getString("gender"));
		return a;
	}

	private List<JSONObject> images(JSONObject post) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray imgs = post.getJSONArray("imgs");
		for (int i = 0; imgs != null && i < imgs.size(); i++) {
			JSONObject img = new JSONObject();
			img.put("Thumbnail", imgs.getString(i));
			img.put("NormalImg", imgs.getString(i));
			l.add(img);
		}
		return l;
	}

	private List<JSONObject> commentImgs(JSONObject post) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject img : images(post)) {
			JSONObject c = new JSONObject();
			c.put("DiagramImgUrl", img.getString("Thumbnail"));
			c.put("ImgURL", img.getString("NormalImg"));
			l.add(c);
		}
		return l;
	}

	private static JSONObject picture(String name, String url) {
		JSONObject p = new JSONObject();
		p.put("ImgName", name);
		p.put("ImgUrl", url);
		return p;
	}

	private boolean praised(String table, String key, String id, JSONObject viewer) {
		if (viewer == null) {
			return false;
		}
		for (JSONObject p : state.rows(table, key, id)) {
			if (viewer.getString("userID").equals(p.getString("USER"))) {
				return true;
			}
		}
		return false;
	}

	private boolean follows(JSONObject viewer, String userId) {
		if (viewer == null) {
			return false;
		}
		for (JSONObject c : state.rows("concerns", "USER", viewer.getString("userID"))) {
			if (userId.equals(c.getString("BEUSER"))) {
				return true;
			}
		}
		return false;
	}

	private long lastLetterTime(JSONObject group) {
		long last = 0;
		for (JSONObject l : state.rows("letters", "GROUP", group.getString("ID"))) {
			last = Math.max(last, l.getLongValue("time"));
		}
		return last;
	}

	/** The user a request asks about: the parameter, or the session's user when it is empty. */
	private static String subject(Request req, String param) {
		String id = req.param(param);
		if (id.isEmpty() && req.user() != null) {
			id = req.user().getString("userID");
		}
		return id;
	}

	private JSONObject byId(String table, String id) {
		return byField(table, "ID", id);
	}

	private JSONObject byField(String table, String key, String value) {
		List<JSONObject> found = state.rows(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private String cityName(String cityCode) {
		JSONObject c = cityCode == null || cityCode.isEmpty() ? null : state.city(cityCode);
		return c == null ? "" : c.getString("cityName");
	}

	static List<String> themesOf(String content) {
		List<String> names = new ArrayList<String>();
		Matcher m = THEME.matcher(content == null ? "" : content);
		while (m.find()) {
			names.add(m.group(1));
		}
		return names;
	}

	/** How long ago, as the lists show it: 刚刚, n分钟前, n小时前, or the date. */
	static String ago(long millis) {
		long minutes = (System.currentTimeMillis() - millis) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return CoreHandlers.time(millis).substring(0, 10);
	}

	/** {rows, pageNum, pageCount} of one page (pageNum, itemNumPerPage) of all. */
	static JSONObject page(List<JSONObject> all, Request req) {
		int per = Math.max(1, (int) req.number("itemNumPerPage", 20));
		int pageNum = Math.max(1, (int) req.number("pageNum", 1));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = (pageNum - 1) * per; i < Math.min(all.size(), pageNum * per); i++) {
			rows.add(all.get(i));
		}
		JSONObject data = new JSONObject();
		data.put("rows", rows);
		data.put("pageNum", String.valueOf(pageNum));
		data.put("pageCount", String.valueOf(Math.max(1, (all.size() + per - 1) / per)));
		return data;
	}
}
