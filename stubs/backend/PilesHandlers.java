/*
 * Part of the stand-in for the app's backend (see Backend): the modules of the personal pile
 * screens (check and bind a terminal, the user's piles, a pile's details and their edits, its
 * pictures and its charging users, apply for a pile, reservations on the user's piles and the
 * answers to them, charges on the user's piles). Tables: "piles" (the bound piles,
 * ChargingPileModel plus ownerID, details: what was sent as ChargingPileAddModel and edited
 * since, images: the pictures as imgID and imgUrl, auditDesc), "pileUsers" (stationID,
 * customerID: who may charge on a pile), "pileApplies", "reservations" (orderId, pileOwnerID,
 * stationName, terminalCode, the reserving user orderUserId, startTime, endTime, stateCode 01
 * waiting, 02 reserved, 03 refused, 04 cancelled, 06 done) and "charges" (as MainHandlers keeps
 * them: pileOwnerID, terminalCode, power, money, startTime, endTime, stopCode, stopReason).
 * Feedback is CommunityHandlers'.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend.Access;

public final class PilesHandlers implements Backend.Part {
	private static final String[][] RESERVATION_STATES = {{"01", "待处理"}, {"02", "预约成功"}, {"03", "预约失败"},
			{"04", "已取消预约"}, {"06", "已完成"}};

	/** The details of a pile that its screen shows as they were sent (ChargingPileAddModel's keys). */
	private static final String[] DETAIL_KEYS = {"positionProvince", "positionCity", "positionDistrict", "positionDesc",
			"positionOther", "lat", "lng", "chargePoint", "payType", "priceDesc", "businessTime", "linkManName",
			"linkManTel", "parkNO", "isParkFree", "parkPriceDesc"};
	/** A terminal's state in the data file as the pile screen's code and name (05: ready to charge). */
	private static final Map<String, String[]> TERMINAL_STATES = new HashMap<String, String[]>();
	static {
		TERMINAL_STATES.put("idle", new String[] {"05", "可充电"});
		TERMINAL_STATES.put("using", new String[] {"04", "充电中"});
		TERMINAL_STATES.put("offline", new String[] {"03", "离网"});
	}

	private State state;

	@Override
	public void register(Backend b) {
		state = b.state;
		b.module("CheckSN/PersonalPileV3", Access.SESSION, this::checkSn);
		b.module("BindUserPile/PersonalPileV3", Access.SESSION, this::bindPile);
		b.module("PersonalPileList/PersonalPileV3", Access.SESSION, this::piles);
		b.module("ApplyBuildPile/PersonalPileV3", Access.SESSION, this::applyPile);
		b.module("GetPersonalReservationsForMain/BespokeV3", Access.SESSION, this::reservations);
		b.module("PersonalCancelReservation/BespokeV3", Access.SESSION, this::answerReservation);
		b.module("chargeList/PersonalPileV3", Access.SESSION, this::pileCharges);
		b.module("chargeInfo/PersonalPileV3", Access.SESSION, this::pileCharge);
		b.module("PersonalPileInfo/PersonalPileV3", Access.SESSION, this::pileInfo);
		b.module("EditBindUserPile/PersonalPileV3", Access.SESSION, this::editPile);
		b.module("EditBindUserPileByNotAudit/PersonalPileV3", Access.SESSION, this::resubmitPile);
		b.module("EditBindUserPileImg/PersonalPileV3", Access.SESSION, this::editPileImages);
		b.module("DelUserPlie/PersonalPileV3", Access.SESSION, this::deletePile);
		b.module("PersonalPileV3/BindPlieUserList", Access.SESSION, this::pileUsers);
		b.module("PersonalPileV3/PlieUserInfo", Access.SESSION, this::findPileUser);
		b.module("PersonalPileV3/AddPlieUser", Access.SESSION, this::addPileUser);
		b.module("PersonalPileV3/DelPlieUser", Access.SESSION, this::deletePileUser);
	}

	/** sn: a terminal code. Accepted when a station has that terminal and no one has bound it. */
	Reply checkSn(Request req) {
		String sn = req.param("sn");
		if (sn.isEmpty()) {
			return Reply.fail("400", "参数不能为空");
		}
		if (terminal(sn) == null) {
			return Reply.fail("404", "充电终端编号不存在");
		}
		if (!state.rows("piles", "terminalCode", sn).isEmpty()) {
			return Reply.fail("409", "该充电终端已被绑定");
		}
		return Reply.ok(null);
	}

	/** JSON body (ChargingPileAddModel): binds the terminal sn to the user as a pile under review, reviewed (audit) when sent with pictures. */
	Reply bindPile(Request req) {
		JSONObject p = req.json();
		// Another brand's pile has no terminal of the platform to check.
		Reply check = "0".equals(p.getString("teldTerminal")) ? null : checkTerminal(p.getString("sn"));
		if (check != null) {
			return check;
		}
		for (String k : new String[] {"stationName", "linkManName", "linkManTel", "lat", "lng"}) {
			if (CoreHandlers.isEmpty(p.getString(k))) {
				return Reply.fail("400", "参数不能为空");
			}
		}
		JSONArray images = p.getJSONArray("stationImg");
		JSONObject pile = new JSONObject();
		String id = state.nextId();
		pile.put("applyID", "A" + id);
		pile.put("stationID", "P" + id);
		pile.put("stationType", 1);
		pile.put("stationName", p.getString("stationName"));
		pile.put("stationAddress", str(p, "positionProvince") + str(p, "positionCity") + str(p, "positionDistrict")
				+ str(p, "positionDesc") + str(p, "positionOther"));
		pile.put("stationImgDefault", "https://baseapi.evcharge.example/img/pile-" + id + ".png");
		pile.put("isShare", p.getString("isShare"));
		pile.put("isFast", p.getString("isFast"));
		pile.put("terminalCode", p.getString("sn"));
		pile.put("auditStateCode", "01");
		pile.put("auditStateName", "审核中");
		pile.put("ownerID", req.user().getString("userID"));
		pile.put("details", p);
		if (images != null && !images.isEmpty()) {
			audit(pile);
		}
		state.table("piles").add(pile);
		return Reply.ok(null);
	}

	/** The user's piles (ChargingPileModel). */
	Reply piles(Request req) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject pile : state.rows("piles", "ownerID", req.user().getString("userID"))) {
			JSONObject m = (JSONObject) pile.clone();
			m.remove("ownerID");
			m.remove("details");
			// As the pile's screen gets them: sharing and speed as "true" or "false".
			m.put("isShare", String.valueOf("1".equals(pile.getString("isShare"))));
			m.put("isFast", isFast(pile));
			list.add(m);
		}
		return Reply.ok(list);
	}

	/** JSON body: linkManName, linkManTel, carType, lat, lng, position..., otherInfo. Records the application. */
	Reply applyPile(Request req) {
		JSONObject a = req.json();
		for (String k : new String[] {"linkManName", "linkManTel", "carType", "lat", "lng"}) {
			if (CoreHandlers.isEmpty(a.getString(k))) {
				return Reply.fail("400", "参数不能为空");
			}
		}
		if (!a.getString("linkManTel").matches("1\\d{10}")) {
			return Reply.fail("400", "联系电话格式不正确");
		}
		JSONObject row = (JSONObject) a.clone();
		row.put("id", state.nextId());
		row.put("userID", req.user().getString("userID"));
		row.put("time", CoreHandlers.time(System.currentTimeMillis()));
		state.table("pileApplies").add(row);
		return Reply.ok(null);
	}

	/** itemNumPerPage, pageNum, orderState ("" for all): one page of the reservations on the user's piles. */
	Reply reservations(Request req) {
		String wanted = req.param("orderState");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject r : state.rows("reservations", "pileOwnerID", req.user().getString("userID"))) {
			if (wanted.isEmpty() || wanted.equals(r.getString("stateCode"))) {
				found.add(reservationInfo(r));
			}
		}
		found.sort((x, y) -> y.getString("startTime").compareTo(x.getString("startTime")));
		JSONObject page = page(req, found);
		page.put("items", page.remove("rows"));
		return Reply.ok(page);
	}

	/**
	 * orderId, type (the pile owner: 01 accept, 02 refuse, 04 cancel; the reserving user: 03
	 * cancel), dealDesc. Only a waiting reservation can be accepted or refused, only a reserved one
	 * cancelled by the owner; the reserving user cancels a waiting or a reserved one.
	 */
	Reply answerReservation(Request req) {
		String type = req.param("type");
		String who = type.equals("03") ? "orderUserId" : "pileOwnerID";
		JSONObject r = null;
		for (JSONObject row : state.rows("reservations", "orderId", req.param("orderId"))) {
			if (req.user().getString("userID").equals(row.getString(who))) {
				r = row;
			}
		}
		if (r == null) {
			return Reply.fail("404", "预约不存在");
		}
		List<String> from = type.equals("03") ? Arrays.asList("01", "02")
				: Arrays.asList(type.equals("04") ? "02" : "01");
		if (!Arrays.asList("01", "02", "03", "04").contains(type)) {
			return Reply.fail("400", "参数不正确");
		}
		if (!from.contains(r.getString("stateCode"))) {
			return Reply.fail("409", "预约状态已变化，请刷新");
		}
		if (!type.equals("01") && req.param("dealDesc").isEmpty()) {
			return Reply.fail("400", "请填写原因");
		}
		r.put("stateCode", type.equals("01") ? "02" : type.equals("02") ? "03" : "04");
		r.put("orderDealDesc", req.param("dealDesc"));
		r.put("isTerminalOwnerCancel", type.equals("04") ? "true" : "false");
		return Reply.ok(null);
	}

	/** pageNum, itemNumPerPage: one page of the finished charges on the user's piles (PileChargeOrderModel). */
	Reply pileCharges(Request req) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : state.rows("charges", "pileOwnerID", req.user().getString("userID"))) {
			if (!"charging".equals(c.getString("state"))) {
				JSONObject m = new JSONObject();
				m.put("id", c.getString("id"));
				m.put("stationName", stationName(c.getString("terminalCode")));
				m.put("chargeDate", c.getString("startTime"));
				m.put("electricNum", String.format(Locale.ROOT, "%.2f", c.getDoubleValue("power")));
				m.put("orderFrom", c.getString("userID") != null && c.getString("userID").equals(c.getString("pileOwnerID")) ? "本人" : "共享用户");
				m.put("stopCode", c.getString("stopCode"));
				m.put("stopReason", c.getString("stopReason"));
				found.add(m);
			}
		}
		found.sort((x, y) -> String.valueOf(y.getString("chargeDate")).compareTo(String.valueOf(x.getString("chargeDate"))));
		JSONObject page = page(req, found);
		page.put("charges", page.remove("rows"));
		return Reply.ok(page);
	}

	/** orderId: a charge on one of the user's piles, with the charging user (MyPileChargeDetailModel in chargeInfo). */
	Reply pileCharge(Request req) {
		for (JSONObject c : state.rows("charges", "id", req.param("orderId"))) {
			if (!req.user().getString("userID").equals(c.getString("pileOwnerID"))) {
				continue;
			}
			JSONObject user = c.getString("userID") == null ? null : state.userById(c.getString("userID"));
			JSONObject t = terminal(c.getString("terminalCode"));
			double power = c.getDoubleValue("power"), money = c.getDoubleValue("money");
			JSONObject d = new JSONObject();
			d.put("orderId", c.getString("id"));
			d.put("orderCode", "PC" + c.getString("id"));
			d.put("userID", c.getString("userID"));
			d.put("userNickName", user == null ? "" : user.getString("alias"));
			d.put("userMobile", user == null ? "" : user.getString("mobile"));
			d.put("stationName", stationName(c.getString("terminalCode")));
			d.put("terminalName", t == null ? "" : t.getString("name"));
			d.put("terminalCode", c.getString("terminalCode"));
			d.put("parkName", "无");
			d.put("chargeMode", t != null && "01".equals(t.getString("chargeType")) ? "直流快充" : "交流慢充");
			d.put("priceDesc", power > 0 ? String.format(Locale.ROOT, "%.2f元/度", money / power) : "");
			d.put("chargeTime", c.getString("chargeTime") == null ? "" : c.getString("chargeTime"));
			d.put("electricNum", String.format(Locale.ROOT, "%.2f", power));
			d.put("electircmoney", String.format(Locale.ROOT, "%.2f", c.getDoubleValue("electricMoney")));
			d.put("sreviceMoney", String.format(Locale.ROOT, "%.2f", c.getDoubleValue("serviceMoney")));
			d.put("startTime", c.getString("startTime"));
			d.put("endTime", c.getString("endTime"));
			d.put("stopCode", c.getString("stopCode"));
			d.put("stopReason", c.getString("stopReason"));
			d.put("isDirectCurrentSubStation", "false");
			d.put("timeCharge", new JSONArray());
			JSONObject info = new JSONObject();
			info.put("rangeCharge", new JSONArray());
			info.put("chargeInfo", Arrays.asList(d));
			return Reply.ok(info);
		}
		return Reply.fail("404", "充电记录不存在");
	}

	/** applyID: one of the user's piles with its details (ChargingPileMessageSeeModel). */
	Reply pileInfo(Request req) {
		JSONObject pile = ownPile(req, "applyID");
		if (pile == null) {
			return Reply.fail("404", "个人桩不存在");
		}
		JSONObject d = pile.getJSONObject("details");
		JSONObject m = new JSONObject();
		for (String k : DETAIL_KEYS) {
			m.put(k, str(d, k));
		}
		// A terminal of the platform reports its own speed and state; another brand's pile has only
		// what its owner said.
		boolean teld = "1".equals(d.getString("teldTerminal"));
		JSONObject t = terminal(pile.getString("terminalCode"));
		String[] termState = !teld || t == null ? new String[] {"", ""} : TERMINAL_STATES.get(t.getString("state"));
		m.put("teldStation", String.valueOf(teld));
		m.put("isShare", String.valueOf("1".equals(pile.getString("isShare"))));
		m.put("isFast", isFast(pile));
		m.put("terminalStateCode", termState[0]);
		m.put("terminalStateName", termState[1]);
		m.put("stationImg", images(pile));
		m.put("auditStateCode", pile.getString("auditStateCode"));
		m.put("auditStateName", pile.getString("auditStateName"));
		m.put("auditDesc", str(pile, "auditDesc"));
		return Reply.ok(m);
	}

	/**
	 * JSON body (EditBindUserPileModel): applyID and the sharing, price, opening, contact and
	 * parking details of an approved pile.
	 */
	Reply editPile(Request req) {
		JSONObject pile = ownPile(req, "applyID");
		if (pile == null) {
			return Reply.fail("404", "个人桩不存在");
		}
		if (!"02".equals(pile.getString("auditStateCode"))) {
			return Reply.fail("409", "个人桩未审核通过");
		}
		JSONObject e = req.json();
		Reply check = checkContact(e);
		if (check != null) {
			return check;
		}
		for (String k : new String[] {"isShare", "payType", "positionOther", "priceDesc", "businessTime", "linkManName",
				"linkManTel", "parkNO", "isParkFree", "parkPriceDesc"}) {
			pile.getJSONObject("details").put(k, str(e, k));
		}
		pile.put("isShare", str(e, "isShare"));
		return Reply.ok(null);
	}

	/**
	 * JSON body (PileAllMessageModifyModel): all the details of a pile that was not approved, sent
	 * again for review (audit).
	 */
	Reply resubmitPile(Request req) {
		JSONObject pile = ownPile(req, "applyID");
		if (pile == null) {
			return Reply.fail("404", "个人桩不存在");
		}
		if ("02".equals(pile.getString("auditStateCode"))) {
			return Reply.fail("409", "个人桩已审核通过");
		}
		JSONObject e = req.json();
		for (String k : new String[] {"stationName", "lat", "lng"}) {
			if (CoreHandlers.isEmpty(e.getString(k))) {
				return Reply.fail("400", "参数不能为空");
			}
		}
		Reply check = checkContact(e);
		if (check != null) {
			return check;
		}
		JSONObject d = pile.getJSONObject("details");
		for (String k : DETAIL_KEYS) {
			d.put(k, str(e, k));
		}
		for (String k : new String[] {"stationName", "isShare", "isFast"}) {
			d.put(k, str(e, k));
			pile.put(k, str(e, k));
		}
		pile.put("stationAddress", str(e, "positionProvince") + str(e, "positionCity") + str(e, "positionDistrict")
				+ str(e, "positionDesc") + str(e, "positionOther"));
		audit(pile);
		return Reply.ok(null);
	}

	/**
	 * JSON body (EditImageModel): applyID, deleteImgs (picture ids), addImgs (Base64). The pile's
	 * pictures afterwards (ImageDataModel); at least one must remain.
	 */
	Reply editPileImages(Request req) {
		JSONObject pile = ownPile(req, "applyID");
		if (pile == null) {
			return Reply.fail("404", "个人桩不存在");
		}
		JSONObject e = req.json();
		JSONArray deleted = e.getJSONArray("deleteImgs");
		JSONArray added = e.getJSONArray("addImgs");
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (JSONObject img : images(pile)) {
			if (deleted == null || !deleted.contains(img.getString("imgID"))) {
				kept.add(img);
			}
		}
		for (int i = 0; added != null && i < added.size(); i++) {
			if (!CoreHandlers.isEmpty(added.getString(i))) {
				kept.add(image(pile));
			}
		}
		if (kept.isEmpty()) {
			return Reply.fail("400", "请上传至少一张图片");
		}
		pile.put("images", kept);
		pile.put("stationImgDefault", kept.get(0).getString("imgUrl"));
		if (!"02".equals(pile.getString("auditStateCode"))) {
			audit(pile);
		}
		return Reply.ok(kept);
	}

	/** applyID: removes one of the user's piles and its charging users. */
	Reply deletePile(Request req) {
		JSONObject pile = ownPile(req, "applyID");
		if (pile == null) {
			return Reply.fail("404", "个人桩不存在");
		}
		state.table("piles").remove(pile);
		state.table("pileUsers").removeAll(state.rows("pileUsers", "stationID", pile.getString("stationID")));
		return Reply.ok(null);
	}

	/** stationID: the charging users of one of the user's piles (ChargingPileUserModel). */
	Reply pileUsers(Request req) {
		JSONObject pile = ownPile(req, "stationID");
		if (pile == null) {
			return Reply.fail("404", "个人桩不存在");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : state.rows("pileUsers", "stationID", pile.getString("stationID"))) {
			JSONObject u = state.userById(row.getString("customerID"));
			if (u != null) {
				list.add(pileUser(u));
			}
		}
		return Reply.ok(list);
	}

	/** mobile, stationID: the registered user with that mobile number, to be added to the pile. */
	Reply findPileUser(Request req) {
		JSONObject pile = ownPile(req, "stationID");
		if (pile == null) {
			return Reply.fail("404", "个人桩不存在");
		}
		JSONObject u = state.user(req.param("mobile"));
		if (u == null) {
			return Reply.fail("404", "该手机号未注册");
		}
		if (u.getString("userID").equals(pile.getString("ownerID"))) {
			return Reply.fail("400", "不能添加自己");
		}
		return Reply.ok(pileUser(u));
	}

	/** JSON body: customerID, stationID. Lets that user charge on one of the user's piles. */
	Reply addPileUser(Request req) {
		JSONObject pile = ownPile(req, "stationID");
		if (pile == null) {
			return Reply.fail("404", "个人桩不存在");
		}
		JSONObject u = state.userById(req.param("customerID"));
		if (u == null) {
			return Reply.fail("404", "用户不存在");
		}
		if (u.getString("userID").equals(pile.getString("ownerID"))) {
			return Reply.fail("400", "不能添加自己");
		}
		String customerID = u.getString("customerID");
		for (JSONObject row : state.rows("pileUsers", "stationID", pile.getString("stationID"))) {
			if (customerID.equals(row.getString("customerID"))) {
				return Reply.fail("409", "该用户已添加");
			}
		}
		JSONObject row = new JSONObject();
		row.put("stationID", pile.getString("stationID"));
		row.put("customerID", customerID);
		state.table("pileUsers").add(row);
		return Reply.ok(null);
	}

	/** stationID, customerID: takes that user off one of the user's piles. */
	Reply deletePileUser(Request req) {
		JSONObject pile = ownPile(req, "stationID");
		if (pile == null) {
			return Reply.fail("404", "个人桩不存在");
		}
		for (JSONObject row : state.rows("pileUsers", "stationID", pile.getString("stationID"))) {
			if (req.param("customerID").equals(row.getString("customerID"))) {
				state.table("pileUsers").remove(row);
				return Reply.ok(null);
			}
		}
		return Reply.fail("404", "用户不存在");
	}

	/** "true" for a fast pile: a platform terminal's own charge type, else what its owner said. */
	private String isFast(JSONObject pile) {
		JSONObject d = pile.getJSONObject("details"), t = terminal(pile.getString("terminalCode"));
		boolean teld = "1".equals(d.getString("teldTerminal"));
		return String.valueOf(teld ? t != null && "01".equals(t.getString("chargeType")) : "1".equals(d.getString("isFast")));
	}

	/** The user's pile whose key (applyID or stationID) is the request's parameter of that name, or null. */
	private JSONObject ownPile(Request req, String key) {
		for (JSONObject pile : state.rows("piles", key, req.param(key))) {
			if (pile.getString("ownerID").equals(req.user().getString("userID"))) {
				return pile;
			}
		}
		return null;
	}

	private static Reply checkContact(JSONObject e) {
		if (CoreHandlers.isEmpty(e.getString("linkManName")) || CoreHandlers.isEmpty(e.getString("linkManTel"))) {
			return Reply.fail("400", "请填写联系人和联系电话");
		}
		return null;
	}

	/** A pile with two or more pictures is approved; one with fewer is refused with the reason. */
	private static void audit(JSONObject pile) {
		boolean complete = images(pile).size() > 1;
		pile.put("auditStateCode", complete ? "02" : "03");
		pile.put("auditStateName", complete ? "审核通过" : "审核未通过");
		pile.put("auditDesc", complete ? "" : "请上传至少两张个人桩照片");
	}

	/** The pile's pictures (imgID, imgUrl); at first one for each picture it was bound with. */
	private static List<JSONObject> images(JSONObject pile) {
		if (pile.getJSONArray("images") == null) {
			JSONArray sent = pile.getJSONObject("details").getJSONArray("stationImg");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (int i = 0; sent != null && i < sent.size(); i++) {
				l.add(image(pile));
			}
			pile.put("images", l);
		}
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object o : pile.getJSONArray("images")) {
			l.add((JSONObject) o);
		}
		return l;
	}

	/** A new picture of the pile: the next number of its pictures. */
	private static JSONObject image(JSONObject pile) {
		int n = pile.getIntValue("imageSeq") + 1;
		pile.put("imageSeq", n);
		JSONObject img = new JSONObject();
		img.put("imgID", pile.getString("applyID") + "-" + n);
		img.put("imgUrl", "https://baseapi.evcharge.example/img/pile-" + pile.getString("applyID") + "-" + n + ".png");
		return img;
	}

	private static JSONObject pileUser(JSONObject u) {
		JSONObject m = new JSONObject();
		m.put("customerID", u.getString("customerID"));
		m.put("userName", u.getString("mobile"));
		m.put("nickName", u.getString("alias"));
		m.put("headImg", u.getString("headImg"));
		return m;
	}

	private Reply checkTerminal(String sn) {
		if (CoreHandlers.isEmpty(sn) || terminal(sn) == null) {
			return Reply.fail("404", "充电终端编号不存在");
		}
		if (!state.rows("piles", "terminalCode", sn).isEmpty()) {
			return Reply.fail("409", "该充电终端已被绑定");
		}
		return null;
	}

	private JSONObject terminal(String code) {
		for (JSONObject s : state.stations()) {
			for (JSONObject t : CoreHandlers.terminals(s)) {
				if (t.getString("code").equals(code)) {
					return t;
				}
			}
		}
		return null;
	}

	private String stationName(String terminalCode) {
		for (JSONObject pile : state.rows("piles", "terminalCode", terminalCode)) {
			return pile.getString("stationName");
		}
		for (JSONObject s : state.stations()) {
			for (JSONObject t : CoreHandlers.terminals(s)) {
				if (t.getString("code").equals(terminalCode)) {
					return s.getString("name");
				}
			}
		}
		return "";
	}

	private static JSONObject reservationInfo(JSONObject r) {
		JSONObject m = (JSONObject) r.clone();
		m.remove("pileOwnerID");
		for (String[] s : RESERVATION_STATES) {
			if (s[0].equals(r.getString("stateCode"))) {
				m.put("stateName", s[1]);
			}
		}
		m.put("canCancel", "02".equals(r.getString("stateCode")) ? "true" : "false");
		return m;
	}

	/** Page pageNum (from 1) of itemNumPerPage rows: currentPage, pageCount, itemCount and rows. */
	private static JSONObject page(Request req, List<JSONObject> all) {
		int per = Math.max(1, (int) req.number("itemNumPerPage", 20));
		int page = Math.max(1, (int) req.number("pageNum", 1));
		JSONObject p = new JSONObject();
		p.put("currentPage", String.valueOf(page));
		p.put("pageCount", String.valueOf((all.size() + per - 1) / per));
		p.put("itemCount", String.valueOf(all.size()));
		p.put("rows", new ArrayList<JSONObject>(all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per))));
		return p;
	}

	private static String str(JSONObject o, String k) {
		return o.getString(k) == null ? "" : o.getString(k);
	}
}
