/*
 * Part of the stand-in for the app's backend (see Backend): the modules that the main screen and
 * its tabs call at start and on their own screens (maintenance notice, home banners, news and the
 * city's activity page, the user's account and charges in progress, system messages, push
 * settings, station lists by ID and by recent charges, the app's ad slots from data "ads", the
 * release's package).
 * Charges are read from table "charges" (userID, staID, terminalCode, state "charging" or "end",
 * startTime) and system messages from table "messages" (userID, kind "sys", id, title, text, url,
 * time, read).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Access;

public final class MainHandlers implements Backend.Part {
	private State state;

	@Override
	public void register(Backend b) {
		state = b.state;
		b.module("GetMaintenanceNotice/OtherV2", Access.NONE, this::maintenanceNotice);
		b.module("invoke?SID=CMS-GetDZBanner", Access.NONE, this::banners);
		b.module("invoke?SID=CMS-GetDZNewsAPP", Access.NONE, this::news);
		b.module("Activity/GetActivityByPageCount", Access.NONE, this::cityActivity);
		b.module("GetAccount/AccountV2", Access.SESSION, this::account);
		b.module("GetBillCountForOwner/BespokeV3", Access.SESSION, this::ownerBillCount);
		b.module("GetStaByActivityID/StaV3", Access.NONE, this::activityStations);
		b.module("GetRecentChargeSta/UserStaV2", Access.SESSION, this::recentStations);
		b.module("SystemMessage", Access.SESSION, this::systemMessages);
		b.module("SystemMessageRead", Access.SESSION, this::readSystemMessages);
		b.module("PushSwitch", Access.SESSION, this::pushSwitch);
		b.module("AppAdvert/GetAppAdvert", Access.NONE, this::appAds);
		String apk = state.data.getJSONObject("release").getString("deliverableURL");
		b.module(apk.substring(apk.indexOf('/', 8) + 1), Access.NONE, this::releasePackage);
	}

	/** The notice of table "maintenance" (title, notice, from, to in millis) in force now, as NoticeInfo, or no data. */
	Reply maintenanceNotice(Request req) {
		long now = System.currentTimeMillis();
		for (JSONObject n : state.table("maintenance")) {
			if (n.getLongValue("from") <= now && now < n.getLongValue("to")) {
				JSONObject info = new JSONObject();
				info.put("title", n.getString("title"));
				info.put("notice", n.getString("notice"));
				return Reply.ok(info);
			}
		}
		return Reply.ok(null);
	}

	/** filter: JSON with type, cityCode, appVersion. One banner (AdImgModel) per station of the city. */
	Reply banners(Request req) {
		JSONObject filter = JSONObject.parseObject(req.param("filter"));
		String cityCode = filter == null ? "" : filter.getString("cityCode");
		List<JSONObject> ads = new ArrayList<JSONObject>();
		for (JSONObject s : stationsOf(cityCode)) {
			JSONObject ad = new JSONObject();
			ad.put("imgUrl", "https://cmsapisg.evcharge.example/img/banner-" + s.getString("id") + ".png");
			ad.put("contentUrl", "https://cmsapisg.evcharge.example/station/" + s.getString("id") + ".html");
			ads.add(ad);
		}
		return Reply.ok(ads);
	}

	/**
	 * cityCode, pageNum, itemPerPage. One page ({rows, pageNum, pageCount}) of news
	 * (NewsDynamicModel): one item per station of the city, telling its idle terminals.
	 */
	Reply news(Request req) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject s : stationsOf(req.param("cityCode"))) {
			JSONObject n = new JSONObject();
			int idle = CoreHandlers.count(s, null, "idle");
			n.put("title", s.getString("name") + "：" + idle + "个空闲终端");
			n.put("summary", s.getString("address"));
			n.put("imageUrl", "https://cmsapisg.evcharge.example/img/news-" + s.getString("id") + ".png");
			n.put("url", "https://cmsapisg.evcharge.example/station/" + s.getString("id") + ".html");
			n.put("releaseDate", CoreHandlers.time(state.startedAt).substring(0, 10));
			all.add(n);
		}
		int per = Math.max(1, (int) req.number("itemPerPage", 20));
		int page = Math.max(1, (int) req.number("pageNum", 1));
		JSONObject data = new JSONObject();
		data.put("rows", all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per)));
		data.put("pageNum", String.valueOf(page));
		data.put("pageCount", String.valueOf(Math.max(1, (all.size() + per - 1) / per)));
		return Reply.ok(data);
	}

	/**
	 * cityCode, timestamp: of the page the app holds. The city's activity page (MainMidWebInfo);
	 * hasUpdate is "FALSE" when the app already holds this version. No data for a city without
	 * stations.
	 */
	Reply cityActivity(Request req) {
		String cityCode = req.param("cityCode");
		if (stationsOf(cityCode).isEmpty()) {
			return Reply.ok(null);
		}
		String timestamp = state.data.getString("version") + "-" + cityCode;
		JSONObject info = new JSONObject();
		info.put("Height", 100);
		info.put("Url", "https://cmsapi.evcharge.example/activity/" + cityCode + ".html");
		info.put("timestamp", timestamp);
		info.put("hasUpdate", timestamp.equals(req.param("timestamp")) ? "FALSE" : "TRUE");
		return Reply.ok(info);
	}

	/**
	 * The user's account (UserAccountInfo): the balance of its cash account in table "balances",
	 * the deposit of table "deposits" (200.00 to pay when none), and busUnit / thirdBalanceAccount
	 * "Y" when the user has rows in WalletHandlers' "companyAccounts" / "thirdBalances".
	 */
	Reply account(Request req) {
		String balance = "0.00";
		for (JSONObject b : state.rows("balances", "custID", req.user().getString("customerID"))) {
			balance = b.getString("balance");
		}
		JSONObject info = new JSONObject();
		info.put("balance", balance);
		info.put("busUnit", state.rows("companyAccounts", "userID", req.user().getString("userID")).isEmpty() ? "N" : "Y");
		info.put("thirdBalanceAccount", state.rows("thirdBalances", "userID", req.user().getString("userID")).isEmpty() ? "N" : "Y");
		info.put("isNewUser", state.rows("charges", "userID", req.user().getString("userID")).isEmpty() ? "true" : "false");
		info.put("depositMoney", "200.00");
		info.put("paidDeposit", false);
		info.put("depositBeFrozen", false);
		for (JSONObject d : state.rows("deposits", "custID", req.user().getString("customerID"))) {
			info.put("depositMoney", d.getString("money"));
			info.put("paidDeposit", d.getBooleanValue("paid"));
			info.put("depositBeFrozen", d.getBooleanValue("frozen"));
		}
		return Reply.ok(info);
	}

	/** How many charges at the user's own piles are in progress (table "charges", pileOwnerID), as text. */
	Reply ownerBillCount(Request req) {
		int n = 0;
		for (JSONObject c : state.rows("charges", "pileOwnerID", req.user().getString("userID"))) {
			if ("charging".equals(c.getString("state"))) {
				n++;
			}
		}
		return Reply.ok(String.valueOf(n));
	}

	/**
	 * activityID: comma list of station IDs; lat, lng, pageNum, itemNumPerPage. One page of those
	 * stations (StationInfoHelper), nearest first.
	 */
	Reply activityStations(Request req) {
		double lat = req.number("lat", 0), lng = req.number("lng", 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String id : CoreHandlers.codes(req.param("activityID"))) {
			JSONObject s = state.station(id);
			if (s != null) {
				found.add(s);
			}
		}
		found.sort((a, b) -> Double.compare(CoreHandlers.km(a, lat, lng), CoreHandlers.km(b, lat, lng)));
		int per = Math.max(1, (int) req.number("itemNumPerPage", 20));
		int page = Math.max(1, (int) req.number("pageNum", 1));
		List<JSONObject> stations = new ArrayList<JSONObject>();
		for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) {
			stations.add(CoreHandlers.stationInfo(state, found.get(i), lat, lng, null));
		}
		JSONObject helper = new JSONObject();
		helper.put("stations", stations);
		helper.put("currentPage", page);
		helper.put("itemCount", found.size());
		helper.put("pageCount", (found.size() + per - 1) / per);
		return Reply.ok(helper);
	}

	/** Lat, Lng. The stations of the user's charges (StationInfo), latest charge first, each once. */
	Reply recentStations(Request req) {
		double lat = req.number("Lat", 0), lng = req.number("Lng", 0);
		List<JSONObject> charges = new ArrayList<JSONObject>(state.rows("charges", "userID", req.user().getString("userID")));
		charges.sort((a, b) -> String.valueOf(b.getString("startTime")).compareTo(String.valueOf(a.getString("startTime"))));
		List<String> seen = new ArrayList<String>();
		List<JSONObject> stations = new ArrayList<JSONObject>();
		for (JSONObject c : charges) {
			JSONObject s = state.station(c.getString("staID"));
			if (s != null && !seen.contains(s.getString("id"))) {
				seen.add(s.getString("id"));
				stations.add(CoreHandlers.stationInfo(state, s, lat, lng, req.user()));
			}
		}
		return Reply.ok(stations);
	}

	/**
	 * GET pageNum, itemNumPerPage: one page ({pageCount, rows}) of the user's system messages
	 * (SysNoticeInfo), newest first. POST smId: comma list of their IDs to delete.
	 */
	Reply systemMessages(Request req) {
		List<JSONObject> mine = sysMessages(req);
		if (req.method.equals("POST")) {
			List<String> ids = CoreHandlers.codes(req.param("smId"));
			if (ids.isEmpty()) {
				return Reply.fail("400", "参数不能为空");
			}
			state.table("messages").removeIf(m -> mine.contains(m) && ids.contains(m.getString("id")));
			return Reply.ok(null);
		}
		mine.sort((a, b) -> String.valueOf(b.getString("time")).compareTo(String.valueOf(a.getString("time"))));
		int per = Math.max(1, (int) req.number("itemNumPerPage", 20));
		int page = Math.max(1, (int) req.number("pageNum", 1));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = (page - 1) * per; i < Math.min(mine.size(), page * per); i++) {
			JSONObject m = mine.get(i);
			JSONObject n = new JSONObject();
			n.put("ID", m.getString("id"));
			n.put("Title", m.getString("title"));
			n.put("TimeValue", m.getString("time"));
			n.put("Abstract", m.getString("text"));
			n.put("JumpTo", m.getString("url"));
			n.put("Read", m.getBooleanValue("read") ? "1" : "0");
			rows.add(n);
		}
		JSONObject data = new JSONObject();
		data.put("pageCount", String.valueOf((mine.size() + per - 1) / per));
		data.put("rows", rows);
		return Reply.ok(data);
	}

	/** smrId: a system message's ID, or "*" for all of them. Marks them read. */
	Reply readSystemMessages(Request req) {
		String id = req.param("smrId");
		int n = 0;
		for (JSONObject m : sysMessages(req)) {
			if (id.equals("*") || id.equals(m.getString("id"))) {
				m.put("read", true);
				n++;
			}
		}
		return n == 0 && !id.equals("*") ? Reply.fail("404", "消息不存在") : Reply.ok(null);
	}

	/** GET: the user's push settings; POST JSON body chargeEnd, userMessage, systemMessage: saves them. All on by default. */
	Reply pushSwitch(Request req) {
		JSONObject push = req.user().getJSONObject("pushSwitch");
		if (push == null) {
			push = new JSONObject();
			push.put("chargeEnd", true);
			push.put("userMessage", true);
			push.put("systemMessage", true);
			req.user().put("pushSwitch", push);
		}
		if (req.method.equals("POST")) {
			JSONObject body = req.json();
			for (String k : new String[] {"chargeEnd", "userMessage", "systemMessage"}) {
				if (body.containsKey(k)) {
					push.put(k, body.getBooleanValue(k));
				}
			}
			return Reply.ok(null);
		}
		return Reply.ok(push);
	}

	/**
	 * type, cityCode. The ads (TeldAppBean) of data "ads" of that slot for the city, or for every
	 * city when an ad names none, in their order (Ord). The app itself reads their EndTime.
	 */
	Reply appAds(Request req) {
		List<JSONObject> ads = new ArrayList<JSONObject>();
		for (JSONObject ad : state.list("ads")) {
			String city = ad.getString("cityCode");
			if (ad.getString("Type").equals(req.param("type")) && (city.isEmpty() || city.equals(req.param("cityCode")))) {
				JSONObject a = new JSONObject(new java.util.LinkedHashMap<String, Object>(ad));
				a.remove("cityCode");
				ads.add(a);
			}
		}
		ads.sort((a, b) -> a.getString("Ord").compareTo(b.getString("Ord")));
		return Reply.ok(ads);
	}

	/** The release's package (data "release", deliverableURL): a zip that holds the release as JSON. */
	Reply releasePackage(Request req) throws java.io.IOException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("release.json"));
			zip.write(state.data.getJSONObject("release").toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		return Reply.bytes("application/vnd.android.package-archive", bytes.toByteArray());
	}

	private List<JSONObject> sysMessages(Request req) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject m : state.rows("messages", "userID", req.user().getString("userID"))) {
			if ("sys".equals(m.getString("kind"))) {
				l.add(m);
			}
		}
		return l;
	}

	private List<JSONObject> stationsOf(String cityCode) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : state.stations()) {
			if (s.getString("cityCode").equals(cityCode)) {
				l.add(s);
			}
		}
		return l;
	}
}
