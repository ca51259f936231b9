/*
 * Part of the stand-in for the app's backend (see Backend): the modules of the station screens
 * (station details with its terminals, filter conditions, comments and tags, suited cars and
 * recent charges; terminal details with its ground lock; collected stations and terminals; the
 * national map; keyword and city search). Stations and terminals come from the stand-in's data;
 * a terminal's "state" (idle, using, offline) is the one the charging handlers keep. Station
 * comments are the ones CommunityHandlers keeps in table "stationComments" (with "tags" when the
 * posted comment named some); charges come from ChargingHandlers' table "charges". Collected
 * stations are the user's "collected" list (also read by CoreHandlers), collected terminals the
 * user's "collectedPiles"; ground locks are kept in table "locks" (terminalCode, stateCode).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend.Access;

public final class StationsHandlers implements Backend.Part {
	static final String IMG = "https://baseapi.evcharge.example/img/";
	/** The tags a station comment can carry, by the overall score (1 to 5) they go with. */
	static final String[][] TAGS = {{"T1", "充电慢", "1"}, {"T2", "终端故障", "1"}, {"T3", "车位被占", "2"},
			{"T4", "找不到电站", "2"}, {"T5", "位置偏僻", "3"}, {"T6", "价格偏高", "3"}, {"T7", "停车方便", "4"},
			{"T8", "环境不错", "4"}, {"T9", "充电快", "5"}, {"T10", "服务好", "5"}, {"T11", "位置好找", "5"}};
	/** Terminal state of the data file, as the app's state code and name. */
	static final Map<String, String[]> STATES = new LinkedHashMap<String, String[]>();
	static {
		STATES.put("idle", new String[] {"01", "空闲"});
		STATES.put("using", new String[] {"04", "充电中"});
		STATES.put("offline", new String[] {"03", "离网"});
	}

	private State state;

	@Override
	public void register(Backend b) {
		state = b.state;
		b.module("GetStationDetails/StaV3", Access.OPTIONAL, this::stationDetails);
		b.module("GetTerminalConditions/StaV3", Access.NONE, this::terminalConditions);
		b.module("GetTerminalOfStation/StaV3", Access.OPTIONAL, this::stationTerminals);
		b.module("stationcommentarytags", Access.NONE, this::stationTags);
		b.module("StationCommentaryTags", Access.NONE, this::scoreTags);
		b.module("StationCommentaryAm/GetStationCommentaryAPPMain", Access.OPTIONAL, this::firstComments);
		b.module("StationCommentaryAm", Access.OPTIONAL, this::comments);
		b.module("GetVehiclesListBySta/StaV3", Access.OPTIONAL, this::stationCars);
		b.module("GetChargeListBySta/StaV3", Access.OPTIONAL, this::stationCharges);
		b.module("PostAddUserStation/UserStaV2", Access.SESSION, req -> collect(req, "collected", "staID", true));
		b.module("DeleteUserStation/UserStaV2", Access.SESSION, req -> collect(req, "collected", "staID", false));
		b.module("PostAddUserPile/UserPillV2", Access.SESSION, req -> collect(req, "collectedPiles", "PillCode", true));
		b.module("DeleteUserPile/UserPillV2", Access.SESSION, req -> collect(req, "collectedPiles", "PillCode", false));
		b.module("GetUserSta/UserStaV2", Access.SESSION, this::collectedStations);
		b.module("GetUserPile/UserPillV2", Access.SESSION, this::collectedTerminals);
		b.module("GetPillDetails/StaV2", Access.OPTIONAL, this::terminalDetails);
		b.module("GetLockInfo/LockControlV2", Access.NONE, this::lockInfo);
		b.module("PutLockInfo/LockControlV2", Access.SESSION, this::moveLock);
		b.module("GetGeographicalPosition/StaV2", Access.NONE, this::regions);
		b.module("GetAllStations/StaV3", Access.NONE, this::mapStations);
		b.module("GetDestinationAndStaByKeyword/StaV3", Access.NONE, this::keywordSearch);
		b.module("GetAreaByCityName/StaV3", Access.NONE, this::citiesByName);
	}

	/** stationId, lat, lng: the station as the detail screen reads it (PlantStationDetailModel). */
	Reply stationDetails(Request req) {
		JSONObject s = state.station(req.param("stationId"));
		if (s == null) {
			return Reply.fail("404", "电站不存在");
		}
		JSONObject i = CoreHandlers.stationInfo(state, s, req.number("lat", 0), req.number("lng", 0), req.user());
		JSONObject d = new JSONObject();
		d.put("stationId", s.getString("id"));
		d.put("stationName", s.getString("name"));
		d.put("stationType", s.getString("stationType"));
		for (String k : new String[] {"fastTerminalNum", "fastTerminalIdleNum", "slowTerminalNum", "slowTerminalIdleNum",
				"usingTerminalNum", "outNetworkTerminalNum", "distance", "collected", "score", "hasLock", "tags"}) {
			d.put(k, i.get(k));
		}
		d.put("unKnowTerminalNum", "0");
		d.put("stationAddress", s.getString("address"));
		d.put("positionDesc", s.getString("businessDistrict"));
		d.put("lat", s.getString("lat"));
		d.put("lng", s.getString("lng"));
		d.put("defaultImg", i.getString("imageUrl"));
		// The station's pictures: the stand-in has the one of defaultImg.
		d.put("imageSize", "1");
		d.put("positionimgs", Arrays.asList(IMG + "position-" + s.getString("id") + ".png"));
		d.put("businessHours", "Y".equals(s.getString("businessHour24")) ? "24小时营业" : "08:00-22:00");
		d.put("operatorName", s.getString("operatorShortName"));
		d.put("operatorPhone", "4000000000");
		d.put("parkFee", "Y".equals(s.getString("parkFree")) ? "停车免费" : "停车收费，以停车场公示为准");
		d.put("priceDesc", i.getString("price"));
		d.put("payType", "账户余额");
		List<JSONObject> comments = state.rows("stationComments", "StaID", s.getString("id"));
		d.put("priceScore", s.getString("score"));
		d.put("serviceScore", s.getString("score"));
		d.put("environmentScore", s.getString("score"));
		if (!comments.isEmpty()) {
			double sum = 0;
			for (JSONObject c : comments) {
				sum += parse(c.getString("Score"), 5);
			}
			d.put("score", String.format(Locale.ROOT, "%.1f", sum / comments.size()));
		}
		d.put("isPersonalTerminal", "false");
		d.put("isTeldPersonalTerminal", "false");
		d.put("isInterconnection", "false");
		return Reply.ok(d);
	}

	/** stationId: the terminal filter groups (TerminalScreenConditionsModel). */
	Reply terminalConditions(Request req) {
		if (state.station(req.param("stationId")) == null) {
			return Reply.fail("404", "电站不存在");
		}
		List<JSONObject> groups = new ArrayList<JSONObject>();
		groups.add(group("chargeType", "充电方式", "01", "直流快充", "02", "交流慢充"));
		groups.add(group("terminalState", "终端状态", "idle", "空闲", "using", "使用中", "offline", "离网"));
		groups.add(group("hasLock", "地锁", "Y", "有地锁", "N", "无地锁"));
		return Reply.ok(groups);
	}

	private static JSONObject group(String name, String desc, String... items) {
		JSONObject g = new JSONObject();
		g.put("filterTypeName", name);
		g.put("filterTypeDesc", desc);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int k = 0; k < items.length; k += 2) {
			JSONObject item = new JSONObject();
			item.put("itemCode", items[k]);
			item.put("itemName", items[k + 1]);
			l.add(item);
		}
		g.put("filterItem", l);
		return g;
	}

	/**
	 * JSON body: stationId, keyword (part of a terminal's name or code), orderBy ("1" idle first,
	 * "2" fast first, "3" slow first) and one comma list per filter group (chargeType,
	 * terminalState, hasLock). The station's terminals (TerminalDetialModel).
	 */
	Reply stationTerminals(Request req) {
		JSONObject s = state.station(req.param("stationId"));
		if (s == null) {
			return Reply.fail("404", "电站不存在");
		}
		String keyword = req.param("keyword");
		List<String> types = CoreHandlers.codes(req.param("chargeType"));
		List<String> states = CoreHandlers.codes(req.param("terminalState"));
		List<String> locks = CoreHandlers.codes(req.param("hasLock"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject t : CoreHandlers.terminals(s)) {
			if (!keyword.isEmpty() && !t.getString("name").contains(keyword) && !t.getString("code").contains(keyword)
					|| !types.isEmpty() && !types.contains(t.getString("chargeType"))
					|| !states.isEmpty() && !states.contains(t.getString("state"))
					|| !locks.isEmpty() && !locks.contains(s.getString("hasLock"))) {
				continue;
			}
			found.add(t);
		}
		switch (req.param("orderBy")) {
			case "1":
				found.sort(Comparator.comparingInt((JSONObject t) -> "idle".equals(t.getString("state")) ? 0 : 1));
				break;
			case "2":
				found.sort(Comparator.comparingInt((JSONObject t) -> "01".equals(t.getString("chargeType")) ? 0 : 1));
				break;
			case "3":
				found.sort(Comparator.comparingInt((JSONObject t) -> "02".equals(t.getString("chargeType")) ? 0 : 1));
				break;
			default:
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject t : found) {
			list.add(terminalItem(s, t, req.user()));
		}
		return Reply.ok(list);
	}

	/** A terminal as the station's terminal list reads it (TerminalDetialModel). */
	private JSONObject terminalItem(JSONObject s, JSONObject t, JSONObject user) {
		JSONObject m = new JSONObject();
		String[] st = STATES.get(t.getString("state"));
		m.put("terminalCode", t.getString("code"));
		m.put("terminalName", t.getString("name"));
		m.put("terminalType", typeName(t));
		m.put("chargeInterface", "国标");
		m.put("park", "P" + t.getString("code").substring(t.getString("code").length() - 2));
		m.put("hasLock", s.getString("hasLock"));
		m.put("notOpenOutside", "N");
		m.put("isFast", "01".equals(t.getString("chargeType")) ? "Y" : "N");
		m.put("stateCode", st[0]);
		m.put("stateName", st[1]);
		m.put("collected", collected(user, "collectedPiles", t.getString("code")) ? "Y" : "N");
		JSONObject charge = charging(t.getString("code"));
		JSONObject charger = charge == null ? null : state.userById(charge.getString("userID"));
		m.put("chargeUserId", charger == null ? "" : charger.getString("userID"));
		m.put("chargeUserName", charger == null ? "" : charger.getString("alias"));
		m.put("isPersonalTerminal", "false");
		m.put("isTeldPersonalTerminal", "false");
		m.put("voltage", "01".equals(s.getString("voltage")) ? "500V" : "750V");
		m.put("power", t.getString("power") + "kW");
		m.put("powerAuxiliary", "01".equals(s.getString("powerAuxiliary")) ? "12V" : "24V");
		return m;
	}

	private static String typeName(JSONObject t) {
		return "01".equals(t.getString("chargeType")) ? "直流快充" : "交流慢充";
	}

	/** The charge in progress at a terminal (ChargingHandlers' table "charges"), or null. */
	private JSONObject charging(String terminalCode) {
		for (JSONObject c : state.rows("charges", "terminalCode", terminalCode)) {
			if ("charging".equals(c.getString("state"))) {
				return c;
			}
		}
		return null;
	}

	/** stationId: the tags that the station's comments carry, each with its count (TagInfo). */
	Reply stationTags(Request req) {
		List<JSONObject> comments = state.rows("stationComments", "StaID", req.param("stationId"));
		List<JSONObject> tags = new ArrayList<JSONObject>();
		for (String[] t : TAGS) {
			int n = 0;
			for (JSONObject c : comments) {
				JSONArray carried = c.getJSONArray("tags");
				if (carried != null && carried.contains(t[0])) {
					n++;
				}
			}
			if (n > 0) {
				tags.add(tag(t, n));
			}
		}
		return Reply.ok(tags);
	}

	/** The tags a new comment can carry, grouped by the overall score they go with (TagInfoHelper). */
	Reply scoreTags(Request req) {
		List<JSONObject> groups = new ArrayList<JSONObject>();
		for (int score = 1; score <= 5; score++) {
			List<JSONObject> tags = new ArrayList<JSONObject>();
			for (String[] t : TAGS) {
				if (t[2].equals(String.valueOf(score))) {
					tags.add(tag(t, 0));
				}
			}
			JSONObject g = new JSONObject();
			g.put("score", score);
			g.put("tags", tags);
			groups.add(g);
		}
		return Reply.ok(groups);
	}

	private static JSONObject tag(String[] t, int count) {
		JSONObject m = new JSONObject();
		m.put("tagId", t[0]);
		m.put("tagName", t[1]);
		m.put("commentNum", String.valueOf(count));
		return m;
	}

	/** StaID: the station's two newest comments and how many it has. */
	Reply firstComments(Request req) {
		List<JSONObject> all = stationComments(req.param("StaID"), "");
		JSONObject data = new JSONObject();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int k = 0; k < Math.min(2, all.size()); k++) {
			rows.add(commentModel(all.get(k), req.user()));
		}
		data.put("rows", rows);
		data.put("itemCount", String.valueOf(all.size()));
		return Reply.ok(data);
	}

	/** StaID, tagId ("" for all), pageNum, itemNumPerPage: one page of the station's comments, newest first. */
	Reply comments(Request req) {
		List<JSONObject> all = stationComments(req.param("StaID"), req.param("tagId"));
		int per = Math.max(1, (int) req.number("itemNumPerPage", 15));
		int page = Math.max(1, (int) req.number("pageNum", 1));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int k = (page - 1) * per; k < Math.min(all.size(), page * per); k++) {
			rows.add(commentModel(all.get(k), req.user()));
		}
		JSONObject data = new JSONObject();
		data.put("rows", rows);
		data.put("pageNum", String.valueOf(page));
		data.put("pageCount", String.valueOf((all.size() + per - 1) / per));
		data.put("itemCount", String.valueOf(all.size()));
		return Reply.ok(data);
	}

	private List<JSONObject> stationComments(String stationId, String tagId) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : state.rows("stationComments", "StaID", stationId)) {
			JSONArray carried = c.getJSONArray("tags");
			if (tagId.isEmpty() || carried != null && carried.contains(tagId)) {
				l.add(c);
			}
		}
		l.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("time")));
		return l;
	}

	/** A station comment as the detail and comment screens read it (StationCommentsModel). */
	private JSONObject commentModel(JSONObject c, JSONObject viewer) {
		JSONObject m = new JSONObject();
		JSONObject author = state.userById(c.getString("USER"));
		m.put("ID", c.getString("ID"));
		m.put("User", c.getString("USER"));
		m.put("Alias", author == null ? "" : author.getString("alias"));
		m.put("FilePath", author == null ? "" : author.getString("headImg"));
		m.put("Gender", author == null ? "" : author.getString("gender"));
		m.put("Content", c.getString("Content"));
		m.put("Score", c.getString("Score"));
		m.put("Time", CoreHandlers.time(c.getLongValue("time")));
		m.put("TimeValue", CommunityHandlers.ago(c.getLongValue("time")));
		m.put("StationId", c.getString("StaID"));
		List<JSONObject> likes = new ArrayList<JSONObject>();
		boolean mine = false;
		for (JSONObject p : state.rows("stationCommentPraises", "SCID", c.getString("ID"))) {
			JSONObject u = state.userById(p.getString("USER"));
			JSONObject like = new JSONObject();
			like.put("User", p.getString("USER"));
			like.put("Alias", u == null ? "" : u.getString("alias"));
			likes.add(like);
			mine |= viewer != null && viewer.getString("userID").equals(p.getString("USER"));
		}
		m.put("LikeUser", likes);
		m.put("AllPrais", String.valueOf(likes.size()));
		m.put("isPrais", mine);
		List<JSONObject> replies = new ArrayList<JSONObject>();
		for (JSONObject r : state.rows("stationCommentReplies", "SCID", c.getString("ID"))) {
			JSONObject u = state.userById(r.getString("USER"));
			JSONObject to = state.userById(r.getString("ReplyToUserID"));
			JSONObject reply = new JSONObject();
			reply.put("ID", r.getString("ID"));
			reply.put("SCID", c.getString("ID"));
			reply.put("ReplyUserID", r.getString("USER"));
			reply.put("ReplyAlias", u == null ? "" : u.getString("alias"));
			reply.put("FilePath", u == null ? "" : u.getString("headImg"));
			reply.put("ReplyToUserID", r.getString("ReplyToUserID"));
			reply.put("ReplyToID", r.getString("ReplyToUserID"));
			reply.put("ReplyToAlias", to == null ? "" : to.getString("alias"));
			reply.put("Content", r.getString("Content"));
			reply.put("ReplyTime", CoreHandlers.time(r.getLongValue("time")));
			reply.put("ReplyTimeValue", CommunityHandlers.ago(r.getLongValue("time")));
			replies.add(reply);
		}
		m.put("Reply", replies);
		List<JSONObject> imgs = new ArrayList<JSONObject>();
		JSONArray urls = c.getJSONArray("imgs");
		for (int k = 0; urls != null && k < urls.size(); k++) {
			JSONObject img = new JSONObject();
			img.put("Thumbnail", urls.getString(k));
			img.put("NormalImg", urls.getString(k));
			imgs.add(img);
		}
		m.put("Imgs", imgs);
		return m;
	}

	/** staID: the car types that can charge at the station (StationCarModel), the user's certified ones first. */
	Reply stationCars(Request req) {
		JSONObject s = state.station(req.param("staID"));
		if (s == null) {
			return Reply.fail("404", "电站不存在");
		}
		List<String> mine = new ArrayList<String>();
		JSONArray cars = req.user() == null ? null : req.user().getJSONArray("cars");
		for (int k = 0; cars != null && k < cars.size(); k++) {
			mine.add(cars.getJSONObject(k).getString("carType"));
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject car : state.list("carTypes")) {
			if (CoreHandlers.suits(s, car)) {
				JSONObject m = new JSONObject();
				m.put("typeID", car.getString("typeId"));
				m.put("typeName", car.getString("typeName").substring(car.getString("title").length()).trim());
				m.put("brandName", car.getString("title"));
				m.put("typeImg", IMG + "car-" + car.getString("typeId") + ".png");
				m.put("isMyCar", String.valueOf(mine.contains(car.getString("typeId"))));
				list.add(m);
			}
		}
		return Reply.ok(list);
	}

	/** staID, pageNum, itemNumPerPage: one page of the charges made at the station, newest first (RecentlyChargeModel). */
	Reply stationCharges(Request req) {
		JSONObject s = state.station(req.param("staID"));
		if (s == null) {
			return Reply.fail("404", "电站不存在");
		}
		List<JSONObject> all = new ArrayList<JSONObject>(state.rows("charges", "staID", s.getString("id")));
		all.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("startMillis")));
		int per = Math.max(1, (int) req.number("itemNumPerPage", 50));
		int page = Math.max(1, (int) req.number("pageNum", 1));
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int k = (page - 1) * per; k < Math.min(all.size(), page * per); k++) {
			JSONObject c = all.get(k);
			JSONObject u = state.userById(c.getString("userID"));
			JSONObject[] st = terminal(c.getString("terminalCode"));
			JSONObject m = new JSONObject();
			m.put("userNickName", u == null ? "" : u.getString("alias"));
			m.put("chargeTime", c.getString("startTime"));
			m.put("pileName", st == null ? "" : st[1].getString("name"));
			// The car type confirmed on the charge's order (ChargingHandlers' carTypeConfirm), if any.
			JSONObject car = c.getJSONObject("carTypeConfirm");
			m.put("carTypeName", car == null ? "" : car.getString("carBrandName") + car.getString("carTypeName"));
			m.put("hasCertificate", car != null);
			items.add(m);
		}
		JSONObject data = new JSONObject();
		data.put("items", items);
		data.put("itemCount", String.valueOf(all.size()));
		data.put("pageCount", String.valueOf((all.size() + per - 1) / per));
		return Reply.ok(data);
	}

	/** Adds or removes a station (staID) or terminal (PillCode) in the user's list of that name. */
	Reply collect(Request req, String list, String param, boolean add) {
		String id = req.param(param);
		boolean known = "collected".equals(list) ? state.station(id) != null : terminal(id) != null;
		if (!known) {
			return Reply.fail("404", "collected".equals(list) ? "电站不存在" : "终端不存在");
		}
		JSONArray ids = req.user().getJSONArray(list);
		if (ids == null) {
			ids = new JSONArray();
			req.user().put(list, ids);
		}
		if (add && ids.contains(id)) {
			return Reply.fail("409", "已经收藏过了");
		}
		if (!add && !ids.remove(id)) {
			return Reply.fail("404", "没有收藏");
		}
		if (add) {
			ids.add(id);
		}
		return Reply.ok(null);
	}

	/** Lat, Lng: the user's collected stations (StationInfo), nearest first. */
	Reply collectedStations(Request req) {
		double lat = req.number("Lat", 0), lng = req.number("Lng", 0);
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray ids = req.user().getJSONArray("collected");
		for (int k = 0; ids != null && k < ids.size(); k++) {
			JSONObject s = state.station(ids.getString(k));
			if (s != null) {
				list.add(s);
			}
		}
		list.sort(Comparator.comparingDouble(s -> CoreHandlers.km(s, lat, lng)));
		List<JSONObject> infos = new ArrayList<JSONObject>();
		for (JSONObject s : list) {
			infos.add(CoreHandlers.stationInfo(state, s, lat, lng, req.user()));
		}
		return Reply.ok(infos);
	}

	/** The user's collected terminals (TerminalInfo). */
	Reply collectedTerminals(Request req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray codes = req.user().getJSONArray("collectedPiles");
		for (int k = 0; codes != null && k < codes.size(); k++) {
			JSONObject[] st = terminal(codes.getString(k));
			if (st == null) {
				continue;
			}
			JSONObject item = terminalItem(st[0], st[1], req.user());
			JSONObject m = new JSONObject();
			m.put("code", item.getString("terminalCode"));
			m.put("terminalNameV3", item.getString("terminalName"));
			m.put("terminalTypeV3", item.getString("terminalType"));
			m.put("stateCodeV3", item.getString("stateCode"));
			m.put("stateNameV3", item.getString("stateName"));
			m.put("staName", st[0].getString("name"));
			m.put("carPark", item.getString("park"));
			for (String key : new String[] {"collected", "chargeInterface", "hasLock", "notOpenOutside", "isFast",
					"isPersonalTerminal", "isTeldPersonalTerminal", "chargeUserId", "chargeUserName", "voltage", "power",
					"powerAuxiliary"}) {
				m.put(key, item.get(key));
			}
			list.add(m);
		}
		return Reply.ok(list);
	}

	/** Whether the user holds an accepted reservation (ChargingHandlers' "reservations") of the terminal for now. */
	private boolean reservedNow(String code, JSONObject user) {
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.ROOT);
		for (JSONObject r : user == null ? new ArrayList<JSONObject>() : state.rows("reservations", "orderUserId", user.getString("userID"))) {
			try {
				if (code.equals(r.getString("terminalCode")) && "02".equals(r.getString("stateCode"))
						&& f.parse(r.getString("startTime")).getTime() <= System.currentTimeMillis()
						&& f.parse(r.getString("endTime")).getTime() >= System.currentTimeMillis()) {
					return true;
				}
			} catch (java.text.ParseException e) {
				// A reservation with another time format doesn't count.
			}
		}
		return false;
	}

	/**
	 * pillCode: the terminal as the terminal screen reads it: terminal (Terminal), myAccount
	 * (the user's cash balance, table "balances"), thirdApp, companyAccount (the user's rows of table
	 * "companyAccounts", as WalletHandlers keeps them) and
	 * thirdBalanceAccount (none here: an empty list).
	 */
	Reply terminalDetails(Request req) {
		JSONObject[] st = terminal(req.param("pillCode"));
		if (st == null) {
			return Reply.fail("404", "终端不存在");
		}
		JSONObject s = st[0], t = st[1];
		JSONObject item = terminalItem(s, t, req.user());
		JSONObject m = new JSONObject();
		m.put("pillCode", t.getString("code"));
		m.put("pillName", t.getString("name"));
		m.put("pillNameV3", t.getString("name"));
		m.put("pillID", t.getString("code"));
		m.put("StaID", s.getString("id"));
		m.put("StaName", s.getString("name"));
		m.put("terminalType", typeName(t));
		m.put("isFast", item.getString("isFast"));
		m.put("ChargingPort", "1个");
		m.put("carPark", item.getString("park"));
		m.put("parkFee", "Y".equals(s.getString("parkFree")) ? "免费" : "收费");
		m.put("voltage", item.getString("voltage"));
		m.put("power", item.getString("power"));
		m.put("powerAuxiliary", item.getString("powerAuxiliary"));
		m.put("stateCode", item.getString("stateCode"));
		m.put("stateName", item.getString("stateName"));
		// An idle terminal is ready to start a charge (the app's "05"); the others keep their code.
		boolean idle = "idle".equals(t.getString("state"));
		m.put("stateCodeV3", idle ? "05" : item.getString("stateCode"));
		m.put("stateNameV3", idle ? "可充电" : item.getString("stateName"));
		// A personal pile (PilesHandlers' "piles") charges for its owner only; others reserve it.
		JSONObject pile = null;
		for (JSONObject row : state.rows("piles", "terminalCode", t.getString("code"))) {
			pile = row;
		}
		boolean mine = pile != null && req.user() != null && req.user().getString("userID").equals(pile.getString("ownerID"));
		m.put("allowCharge", String.valueOf(idle && (pile == null || mine || reservedNow(t.getString("code"), req.user()))));
		m.put("hasCollected", item.getString("collected"));
		m.put("chargeUserId", item.getString("chargeUserId"));
		m.put("chargeUserName", item.getString("chargeUserName"));
		m.put("notOpenOutside", "N");
		m.put("isPersonalTerminal", String.valueOf(pile != null));
		m.put("isMyPersonalTerminal", String.valueOf(mine));
		m.put("isTeldPersonalTerminal", "false");
		m.put("chargeApplyTime", "60");
		m.put("allowEconomyCharge", true);
		m.put("dataCenterLocation", "");
		m.put("payType", "账户余额");
		double price = s.getDoubleValue("price");
		List<JSONObject> prices = ChargingHandlers.prices(s);
		m.put("prices", prices);
		m.put("priceSize", String.valueOf(prices.size()));
		m.put("priceDesc", String.format(Locale.ROOT, "%.2f元/度", price));
		JSONObject balance = null;
		if (req.user() != null) {
			List<JSONObject> rows = state.rows("balances", "custID", req.user().getString("customerID"));
			balance = rows.isEmpty() ? null : rows.get(0);
		}
		String money = balance == null ? "0.00" : balance.getString("balance");
		m.put("isMoneyNotEnough", String.valueOf(req.user() != null && parse(money, 0) < 5));
		m.put("canChargeMoney", "5.00");
		m.put("isHintRecharge", String.valueOf(req.user() != null && parse(money, 0) < 20));
		JSONObject data = new JSONObject();
		data.put("terminal", m);
		JSONObject account = new JSONObject();
		account.put("balance", money);
		data.put("myAccount", req.user() == null ? "" : account);
		data.put("thirdApp", "");
		data.put("companyAccount", req.user() == null ? "" : state.rows("companyAccounts", "userID", req.user().getString("userID")));
		data.put("thirdBalanceAccount", new JSONArray());
		return Reply.ok(data);
	}

	/** pileCode: the ground lock of a terminal at a station with locks (LockCarInfo). */
	Reply lockInfo(Request req) {
		JSONObject[] st = terminal(req.param("pileCode"));
		if (st == null || !"Y".equals(st[0].getString("hasLock"))) {
			return Reply.ok("");
		}
		return Reply.ok(lock(st[1].getString("code")));
	}

	/** pileCode, operateType "up" or "down": raises or lowers the terminal's ground lock. */
	Reply moveLock(Request req) {
		JSONObject[] st = terminal(req.param("pileCode"));
		if (st == null || !"Y".equals(st[0].getString("hasLock"))) {
			return Reply.fail("404", "该终端没有地锁");
		}
		String op = req.param("operateType");
		if (!op.equals("up") && !op.equals("down")) {
			return Reply.fail("400", "参数不能为空");
		}
		JSONObject l = lock(st[1].getString("code"));
		// "02" lowered, "03" raised.
		l.put("lockStateCode", op.equals("up") ? "03" : "02");
		l.put("lockStateName", op.equals("up") ? "已升起" : "已降下");
		return Reply.ok(l);
	}

	private JSONObject lock(String terminalCode) {
		List<JSONObject> rows = state.rows("locks", "terminalCode", terminalCode);
		if (!rows.isEmpty()) {
			return rows.get(0);
		}
		JSONObject l = new JSONObject();
		l.put("terminalCode", terminalCode);
		l.put("lockStateCode", "03");
		l.put("lockStateName", "已升起");
		l.put("lockDesc", "车辆驶入前请先降下地锁");
		state.table("locks").add(l);
		return l;
	}

	/** The province and city summaries of the national map: position, stations and terminals. */
	Reply regions(Request req) {
		Map<String, JSONObject> provinces = new LinkedHashMap<String, JSONObject>();
		List<JSONObject> cities = new ArrayList<JSONObject>();
		for (JSONObject c : state.list("cities")) {
			List<JSONObject> stations = new ArrayList<JSONObject>();
			for (JSONObject s : state.stations()) {
				if (s.getString("cityCode").equals(c.getString("cityCode"))) {
					stations.add(s);
				}
			}
			if (stations.isEmpty()) {
				continue;
			}
			JSONObject city = summary(c.getString("cityName"), c.getDoubleValue("cityLat"), c.getDoubleValue("cityLng"), stations);
			cities.add(city);
			JSONObject p = provinces.get(c.getString("provinceName"));
			if (p == null) {
				provinces.put(c.getString("provinceName"), (JSONObject) city.clone());
				provinces.get(c.getString("provinceName")).put("name", c.getString("provinceName"));
			} else {
				for (String k : new String[] {"operatingNum", "buildingNum", "terminalNum"}) {
					p.put(k, p.getIntValue(k) + city.getIntValue(k));
				}
			}
		}
		JSONObject data = new JSONObject();
		data.put("provins", new ArrayList<JSONObject>(provinces.values()));
		data.put("citys", cities);
		return Reply.ok(data);
	}

	private static JSONObject summary(String name, double lat, double lng, List<JSONObject> stations) {
		int operating = 0, building = 0, terminals = 0;
		for (JSONObject s : stations) {
			int n = CoreHandlers.terminals(s).size();
			terminals += n;
			// A station whose terminals are all offline counts as being built.
			if (CoreHandlers.count(s, null, "offline") == n) {
				building++;
			} else {
				operating++;
			}
		}
		JSONObject m = new JSONObject();
		m.put("name", name);
		m.put("lat", lat);
		m.put("lng", lng);
		m.put("operatingNum", operating);
		m.put("buildingNum", building);
		m.put("terminalNum", terminals);
		return m;
	}

	/** timestamp: of the list the app holds. Every station's position and type for the map (CityStaMapInfo). */
	Reply mapStations(Request req) {
		JSONObject data = new JSONObject();
		String version = state.data.getString("version");
		data.put("timestamp", version);
		data.put("hasUpdate", version.equals(req.param("timestamp")) ? "FALSE" : "TRUE");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : state.stations()) {
			JSONObject m = new JSONObject();
			m.put("id", s.getString("id"));
			m.put("name", s.getString("name"));
			m.put("lat", s.getString("lat"));
			m.put("lng", s.getString("lng"));
			m.put("stationType", mapType(s));
			m.put("isInterConnection", "N");
			m.put("isFast", CoreHandlers.count(s, "01", null) > 0 ? "Y" : "N");
			list.add(m);
		}
		data.put("stations", list);
		return Reply.ok(data);
	}

	/** The map marker of a station: 0 all offline, 7 fast with an idle one, 6 slow with an idle one, 5 all busy. */
	private static String mapType(JSONObject s) {
		int n = CoreHandlers.terminals(s).size();
		if (CoreHandlers.count(s, null, "offline") == n) {
			return "0";
		}
		if (CoreHandlers.count(s, null, "idle") == 0) {
			return "5";
		}
		return CoreHandlers.count(s, "01", "idle") > 0 ? "7" : "6";
	}

	/**
	 * keyword, cityCode, lat, lng: the places (business districts and districts) and the stations
	 * of the city whose name or address holds the keyword.
	 */
	Reply keywordSearch(Request req) {
		String keyword = req.param("keyword").trim();
		double lat = req.number("lat", 0), lng = req.number("lng", 0);
		List<JSONObject> destinations = new ArrayList<JSONObject>();
		List<JSONObject> stations = new ArrayList<JSONObject>();
		List<String> places = new ArrayList<String>();
		for (JSONObject s : state.stations()) {
			if (keyword.isEmpty() || !s.getString("cityCode").equals(req.param("cityCode"))) {
				continue;
			}
			for (String place : new String[] {s.getString("businessDistrict"), s.getString("district")}) {
				if (place.contains(keyword) && !places.contains(place)) {
					places.add(place);
					JSONObject d = new JSONObject();
					d.put("name", place);
					d.put("lat", s.getString("lat"));
					d.put("lng", s.getString("lng"));
					destinations.add(d);
				}
			}
			if (s.getString("name").contains(keyword) || s.getString("address").contains(keyword)) {
				stations.add(CoreHandlers.stationInfo(state, s, lat, lng, req.user()));
			}
		}
		JSONObject data = new JSONObject();
		data.put("destinations", destinations);
		data.put("stations", stations);
		return Reply.ok(data);
	}

	/** StaCityName: the cities whose name holds it (CityInfo). */
	Reply citiesByName(Request req) {
		String name = req.param("StaCityName").trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : state.list("cities")) {
			if (!name.isEmpty() && c.getString("cityName").contains(name)) {
				JSONObject city = (JSONObject) c.clone();
				boolean has = false;
				for (JSONObject s : state.stations()) {
					has |= s.getString("cityCode").equals(c.getString("cityCode"));
				}
				city.put("hasStation", has ? "Y" : "N");
				found.add(city);
			}
		}
		return Reply.ok(found);
	}

	/** The station and the terminal with that code, or null. */
	private JSONObject[] terminal(String code) {
		for (JSONObject s : state.stations()) {
			for (JSONObject t : CoreHandlers.terminals(s)) {
				if (t.getString("code").equals(code)) {
					return new JSONObject[] {s, t};
				}
			}
		}
		return null;
	}

	private static boolean collected(JSONObject user, String list, String id) {
		JSONArray ids = user == null ? null : user.getJSONArray(list);
		return ids != null && ids.contains(id);
	}

	private static double parse(String number, double otherwise) {
		try {
			return Double.parseDouble(number);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
