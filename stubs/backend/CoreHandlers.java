/*
 * Part of the stand-in for the app's backend (see Backend): the modules that the core screens and
 * the start call (login, version check, theme, unread messages, cities, the station search
 * screen with its conditions, location upload, the cash account made at login).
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

public final class CoreHandlers implements Backend.Part {
	private State state;

	@Override
	public void register(Backend b) {
		state = b.state;
		b.module("v2/user/login", Access.NONE, this::login);
		b.module("SysRelease", Access.NONE, this::release);
		b.module("AppTheme/Home", Access.NONE, this::theme);
		b.module("MessageNotification/GetAllNotReadMsg", Access.SESSION, this::unreadMessages);
		b.module("GetAllCities/StaV3", Access.NONE, this::cities);
		b.module("StationSearch/StaV3", Access.NONE, this::nearestIdleStation);
		b.module("SearchStation/StaV3", Access.OPTIONAL, this::searchStations);
		b.module("GetStationConditionsNew/StaV3", Access.NONE, this::conditions);
		b.module("GetStationConditionsOfUser/UserStaV3", Access.SESSION, this::userConditions);
		b.module("SetStationConditionsOfUser/UserStaV3", Access.SESSION, this::saveUserConditions);
		b.module("usergeolocation", Access.SESSION, this::geolocation);
		b.module("invoke?SID=CSC-CustCashBalanceAdd", Access.NONE, this::cashAccount);
		b.module("invoke?SID=ATMSSG-GetCarCertificationInfoByUserID", Access.SESSION, this::certifiedCars);
		b.module("GetCarInfoForcarTypeID/VehiclesV3", Access.OPTIONAL, this::carPower);
	}

	/** Params (DES): username, password, deviceID, clientID. Sets the TELDSID cookie. */
	Reply login(Request req) {
		JSONObject p = req.desParams();
		if (p == null || isEmpty(p.getString("username")) || isEmpty(p.getString("password"))) {
			return Reply.fail("400", "参数不能为空").cookie("TELDSID=; Path=/; Max-Age=0");
		}
		State.Session s = state.login(p.getString("username"), p.getString("password"));
		if (s == null) {
			return Reply.fail("402", "用户名或密码错误").cookie("TELDSID=; Path=/; Max-Age=0");
		}
		JSONObject user = state.user(s.mobile);
		user.put("deviceID", p.getString("deviceID"));
		user.put("clientID", p.getString("clientID"));
		JSONObject data = new JSONObject();
		data.put("userInfo", State.userInfo(user));
		return Reply.ok(data).cookie("TELDSID=" + s.sid + "; Path=/");
	}

	/** type: the release channel. VersionInfo of that channel, or no data. */
	Reply release(Request req) {
		JSONObject r = state.data.getJSONObject("release");
		if (!r.getString("type").equals(req.param("type"))) {
			return Reply.ok(null);
		}
		JSONObject v = new JSONObject();
		v.put("Version", r.getString("version"));
		v.put("IsForceUpdate", r.getString("isForceUpdate"));
		v.put("Summary", r.getString("summary"));
		v.put("DeliverableURL", r.getString("deliverableURL"));
		return Reply.ok(v);
	}

	/** terminal: "android". The theme's icons (SerSkinInfo), valid for its days from the stand-in's start. */
	Reply theme(Request req) {
		JSONObject t = state.data.getJSONObject("theme");
		if (!t.getString("terminal").equals(req.param("terminal"))) {
			return Reply.ok(null);
		}
		String base = "https://cmsapi.evcharge.example/theme/" + t.getString("name") + "/";
		JSONObject bottom = new JSONObject();
		for (int i = 1; i <= 4; i++) {
			JSONObject icon = new JSONObject();
			icon.put("defaultIcon", base + "icon" + i + "-default.png");
			icon.put("selectedIcon", base + "icon" + i + "-selected.png");
			bottom.put("icon" + i, icon);
		}
		// The center button's icons while charging and while ready to scan.
		JSONObject center = new JSONObject();
		center.put("chargingIcon", base + "center-charging.png");
		center.put("scanIcon", base + "center-scan.png");
		bottom.put("middleIcon", center);
		JSONObject skin = new JSONObject();
		skin.put("endTime", time(state.startedAt + t.getLongValue("days") * 24 * 3600 * 1000));
		// The five entry icons of the home screen.
		skin.put("middleIcon", Arrays.asList(base + "entry1.png", base + "entry2.png", base + "entry3.png",
				base + "entry4.png", base + "entry5.png"));
		skin.put("bottomIcon", bottom);
		return Reply.ok(skin);
	}

	/**
	 * Counts and latest texts of the user's unread rows in table "messages" (userID, kind: sys,
	 * feedback, trend or private, text, read), as NoticeSysInfo.
	 */
	Reply unreadMessages(Request req) {
		String[][] kinds = {{"sys", "SysMsgCount", "LastSysMsg"}, {"feedback", "FeedbackCount", "LastFeedback"},
				{"trend", "TrendCommentaryCount", "LastTrendCommentary"}, {"private", "PrivateMsgCount", "LastPrivateMsg"}};
		JSONObject info = new JSONObject();
		for (String[] k : kinds) {
			int count = 0;
			String last = "";
			for (JSONObject m : state.rows("messages", "userID", req.user().getString("userID"))) {
				if (k[0].equals(m.getString("kind")) && !m.getBooleanValue("read")) {
					count++;
					last = m.getString("text");
				}
			}
			info.put(k[1], String.valueOf(count));
			info.put(k[2], last);
		}
		return Reply.ok(info);
	}

	/** timestamp: of the list the app holds. The cities, each marked by whether it has stations. */
	Reply cities(Request req) {
		JSONObject data = new JSONObject();
		data.put("timestamp", state.data.getString("version"));
		data.put("hasUpdate", state.data.getString("version").equals(req.param("timestamp")) ? "FALSE" : "TRUE");
		List<JSONObject> cities = new ArrayList<JSONObject>();
		for (JSONObject c : state.list("cities")) {
			JSONObject city = (JSONObject) c.clone();
			city.put("hasStation", stationsOf(c.getString("cityCode")).isEmpty() ? "N" : "Y");
			cities.add(city);
		}
		data.put("cities", cities);
		return Reply.ok(data);
	}

	/** cityCode, lat, lng: the nearest station of the city with an idle terminal, or no data. */
	Reply nearestIdleStation(Request req) {
		double lat = req.number("lat", 0), lng = req.number("lng", 0);
		JSONObject best = null;
		for (JSONObject s : stationsOf(req.param("cityCode"))) {
			if (count(s, null, "idle") > 0 && (best == null || km(s, lat, lng) < km(best, lat, lng))) {
				best = s;
			}
		}
		return Reply.ok(best == null ? null : stationInfo(state, best, lat, lng, null));
	}

	/**
	 * JSON body: cityCode, pageNum, itemNumPerPage, lat, lng, sortType (1 overall, 2 nearest, 3
	 * best rated, 4 cheapest, 5 dearest), keyword, locationFilterType (1 radius in km, 2 district
	 * codes, 3 business district codes) with locationFilterValue (no radius: the whole city),
	 * power "min-max", carTypeIDs and one comma list per filter group. One page of
	 * StationInfoHelper.
	 */
	Reply searchStations(Request req) {
		double lat = req.number("lat", 0), lng = req.number("lng", 0);
		String keyword = req.param("keyword");
		String area = req.param("locationFilterType");
		List<String> areaValues = codes(req.param("locationFilterValue"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject s : stationsOf(req.param("cityCode"))) {
			if (!keyword.isEmpty() && !s.getString("name").contains(keyword) && !s.getString("address").contains(keyword)) {
				continue;
			}
			// Radius "1" with no value is the whole city.
			if (area.equals("1") && km(s, lat, lng) > req.number("locationFilterValue", Double.MAX_VALUE)
					|| area.equals("2") && !areaValues.contains(s.getString("districtCode"))
					|| area.equals("3") && !areaValues.contains(s.getString("businessDistrictCode"))) {
				continue;
			}
			if (matchesFilters(s, req)) {
				found.add(s);
			}
		}
		Comparator<JSONObject> near = Comparator.comparingDouble(s -> km(s, lat, lng));
		switch (req.param("sortType")) {
			case "2":
				found.sort(near);
				break;
			case "3":
				found.sort(Comparator.comparingDouble((JSONObject s) -> -s.getDoubleValue("score")).thenComparing(near));
				break;
			case "4":
				found.sort(Comparator.comparingDouble((JSONObject s) -> s.getDoubleValue("price")).thenComparing(near));
				break;
			case "5":
				found.sort(Comparator.comparingDouble((JSONObject s) -> -s.getDoubleValue("price")).thenComparing(near));
				break;
			default:
				found.sort(Comparator.comparingInt((JSONObject s) -> -count(s, null, "idle")).thenComparing(near));
		}
		int per = Math.max(1, (int) req.number("itemNumPerPage", 20));
		int page = Math.max(1, (int) req.number("pageNum", 1));
		JSONObject helper = new JSONObject();
		List<JSONObject> stations = new ArrayList<JSONObject>();
		for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) {
			stations.add(stationInfo(state, found.get(i), lat, lng, req.user()));
		}
		helper.put("stations", stations);
		helper.put("currentPage", page);
		helper.put("itemCount", found.size());
		helper.put("pageCount", (found.size() + per - 1) / per);
		return Reply.ok(helper);
	}

	private boolean matchesFilters(JSONObject s, Request req) {
		String power = req.param("power");
		if (!power.isEmpty()) {
			String[] range = power.split("-");
			boolean any = false;
			for (JSONObject t : terminals(s)) {
				double kw = t.getDoubleValue("power");
				any |= kw >= Double.parseDouble(range[0]) && kw <= Double.parseDouble(range[1]);
			}
			if (!any) {
				return false;
			}
		}
		List<String> cars = codes(req.param("carTypeIDs"));
		if (!cars.isEmpty()) {
			boolean any = false;
			for (JSONObject car : state.list("carTypes")) {
				if (cars.contains(car.getString("typeId")) && suits(s, car)) {
					any = true;
				}
			}
			if (!any) {
				return false;
			}
		}
		List<String> chargeTypes = codes(req.param("chargeType"));
		if (!chargeTypes.isEmpty()) {
			boolean any = false;
			for (JSONObject t : terminals(s)) {
				any |= chargeTypes.contains(t.getString("chargeType"));
			}
			if (!any) {
				return false;
			}
		}
		for (String group : new String[] {"voltage", "powerAuxiliary", "operatorType", "stationOwner", "parkFree"}) {
			List<String> wanted = codes(req.param(group));
			if (!wanted.isEmpty() && !wanted.contains(s.getString(group))) {
				return false;
			}
		}
		return true;
	}

	/** Whether a car type can charge at the station: its voltage, auxiliary power and a charge type. */
	static boolean suits(JSONObject station, JSONObject carType) {
		if (!carType.getString("voltageCode").equals(station.getString("voltage"))
				|| !carType.getString("powerAuxiliaryCode").equals(station.getString("powerAuxiliary"))) {
			return false;
		}
		for (JSONObject t : terminals(station)) {
			for (Object c : carType.getJSONArray("chargeType")) {
				if (((JSONObject) c).getString("chargeTypeCode").equals(t.getString("chargeType"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** cityCode, timestamp: the city's districts and business districts and the filter groups (SearchConInfo). */
	Reply conditions(Request req) {
		String cityCode = req.param("cityCode");
		String timestamp = state.data.getString("version") + "." + cityCode;
		Map<String, String> districts = new LinkedHashMap<String, String>();
		Map<String, String> business = new LinkedHashMap<String, String>();
		for (JSONObject s : stationsOf(cityCode)) {
			districts.put(s.getString("districtCode"), s.getString("district"));
			business.put(s.getString("businessDistrictCode"), s.getString("businessDistrict"));
		}
		JSONObject con = new JSONObject();
		con.put("timestamp", timestamp);
		con.put("hasUpdate", timestamp.equals(req.param("timestamp")) ? "FALSE" : "TRUE");
		con.put("positionDistrict", items(districts));
		con.put("positionBusinessDistrict", items(business));
		JSONArray filters = state.data.getJSONArray("filters");
		con.put("filter", filters);
		List<JSONObject> home = new ArrayList<JSONObject>();
		List<Object> homeTypes = state.data.getJSONArray("homeFilterTypes");
		for (Object f : filters) {
			JSONObject group = (JSONObject) f;
			if (homeTypes.contains(group.getString("filterTypeName"))) {
				for (Object i : group.getJSONArray("filterItem")) {
					JSONObject tag = new JSONObject();
					tag.put("filterTypeName", group.getString("filterTypeName"));
					tag.put("filterItemName", ((JSONObject) i).getString("itemName"));
					tag.put("filterItemCode", ((JSONObject) i).getString("itemCode"));
					home.add(tag);
				}
			}
		}
		con.put("homeFilter", home);
		return Reply.ok(con);
	}

	/** The user's saved conditions (SearchConInfoUser): car types under device, the other groups under filter. */
	Reply userConditions(Request req) {
		List<JSONObject> device = new ArrayList<JSONObject>();
		List<JSONObject> filter = new ArrayList<JSONObject>();
		JSONObject saved = req.user().getJSONObject("conditions");
		if (saved != null) {
			for (Object g : saved.getJSONArray("filterData")) {
				JSONObject group = (JSONObject) g;
				(group.getString("filterTypeName").equals("carTypeIDs") ? device : filter).add(group);
			}
		}
		JSONObject con = new JSONObject();
		con.put("device", device);
		con.put("filter", filter);
		return Reply.ok(con);
	}

	/** JSON body: filterProject, filterData [{filterTypeName, filterItem [codes]}]. */
	Reply saveUserConditions(Request req) {
		JSONObject body = req.json();
		if (body.getJSONArray("filterData") == null) {
			return Reply.fail("400", "参数不能为空");
		}
		req.user().put("conditions", body);
		return Reply.ok(null);
	}

	/** Province, City, CityCode, District, Street, StreetNum, Point "lng,lat", Source, UserID. */
	Reply geolocation(Request req) {
		if (!req.user().getString("userID").equals(req.param("UserID"))) {
			return Reply.fail("403", "用户不一致");
		}
		JSONObject loc = new JSONObject();
		for (String k : new String[] {"Province", "City", "CityCode", "District", "Street", "StreetNum", "Point", "Source"}) {
			loc.put(k, req.param(k));
		}
		req.user().put("geolocation", loc);
		return Reply.ok(null);
	}

	/** CustID, AppID: opens the customer's cash account in table "balances" if it has none. */
	Reply cashAccount(Request req) {
		String custID = req.param("CustID");
		if (state.userById(custID) == null) {
			return Reply.fail("404", "客户不存在");
		}
		List<JSONObject> rows = state.rows("balances", "custID", custID);
		JSONObject account;
		if (rows.isEmpty()) {
			account = new JSONObject();
			account.put("custID", custID);
			account.put("balance", "0.00");
			state.table("balances").add(account);
		} else {
			account = rows.get(0);
		}
		return Reply.ok(account);
	}

	/** userID: 'id' in quotes, the session's user. The user's certified cars (MyCarListModel). */
	Reply certifiedCars(Request req) {
		String userID = req.param("userID").replace("'", "");
		if (!req.user().getString("userID").equals(userID)) {
			return Reply.fail("403", "用户不一致");
		}
		JSONArray cars = req.user().getJSONArray("cars");
		return Reply.ok(cars == null ? new JSONArray() : cars);
	}

	/** carTypeID: comma list. Each car type's charging abilities (CarPowerAsset). */
	Reply carPower(Request req) {
		List<String> ids = codes(req.param("carTypeID"));
		List<JSONObject> assets = new ArrayList<JSONObject>();
		for (JSONObject car : state.list("carTypes")) {
			if (ids.contains(car.getString("typeId"))) {
				JSONObject a = new JSONObject();
				a.put("carTypeID", car.getString("typeId"));
				a.put("powerAuxiliaryCode", car.getString("powerAuxiliaryCode"));
				a.put("voltageCode", car.getString("voltageCode"));
				a.put("chargeType", car.getJSONArray("chargeType"));
				assets.add(a);
			}
		}
		return Reply.ok(assets);
	}

	/** A station as the app reads it (StationInfo), with its distance from lat/lng and whether the user collected it. */
	public static JSONObject stationInfo(State state, JSONObject s, double lat, double lng, JSONObject user) {
		JSONObject i = new JSONObject();
		i.put("id", s.getString("id"));
		i.put("name", s.getString("name"));
		i.put("lat", s.getString("lat"));
		i.put("lng", s.getString("lng"));
		i.put("stationType", s.getString("stationType"));
		i.put("fastTerminalNum", String.valueOf(count(s, "01", null)));
		i.put("fastTerminalIdleNum", String.valueOf(count(s, "01", "idle")));
		i.put("slowTerminalNum", String.valueOf(count(s, "02", null)));
		i.put("slowTerminalIdleNum", String.valueOf(count(s, "02", "idle")));
		i.put("usingTerminalNum", String.valueOf(count(s, null, "using")));
		i.put("outNetworkTerminalNum", String.valueOf(count(s, null, "offline")));
		i.put("price", String.format(Locale.ROOT, "%.2f元/度", s.getDoubleValue("price")));
		i.put("stationAddress", s.getString("address"));
		i.put("businessHour24", s.getString("businessHour24"));
		i.put("notBusinessHour", "N");
		i.put("parkFree", s.getString("parkFree"));
		i.put("hasLock", s.getString("hasLock"));
		i.put("imageUrl", "https://baseapi.evcharge.example/img/station-" + s.getString("id") + ".png");
		i.put("stationState", count(s, null, "idle") > 0 ? "空闲" : count(s, null, "using") > 0 ? "繁忙" : "离线");
		i.put("distance", lat == 0 && lng == 0 ? "" : distance(km(s, lat, lng)));
		i.put("businessDistrict", s.getString("businessDistrict"));
		i.put("operatorShortName", s.getString("operatorShortName"));
		i.put("operateTypeName", itemName(state, "operatorType", s.getString("operatorType")));
		JSONArray collected = user == null ? null : user.getJSONArray("collected");
		i.put("collected", collected != null && collected.contains(s.getString("id")) ? "Y" : "N");
		i.put("score", s.getString("score"));
		i.put("tags", s.getJSONArray("tags"));
		i.put("tag", s.getJSONArray("tags").isEmpty() ? "" : s.getJSONArray("tags").getJSONObject(0).getString("tagLabel"));
		i.put("notOpenOutside", "N");
		i.put("isInterConnection", "N");
		return i;
	}

	static String itemName(State state, String group, String code) {
		for (Object g : state.data.getJSONArray("filters")) {
			if (((JSONObject) g).getString("filterTypeName").equals(group)) {
				for (Object item : ((JSONObject) g).getJSONArray("filterItem")) {
					if (((JSONObject) item).getString("itemCode").equals(code)) {
						return ((JSONObject) item).getString("itemName");
					}
				}
			}
		}
		return "";
	}

	List<JSONObject> stationsOf(String cityCode) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject s : state.stations()) {
			if (s.getString("cityCode").equals(cityCode)) {
				l.add(s);
			}
		}
		return l;
	}

	static List<JSONObject> terminals(JSONObject station) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Object t : station.getJSONArray("terminals")) {
			l.add((JSONObject) t);
		}
		return l;
	}

	/** Terminals of a charge type ("01" fast, "02" slow) in a state ("idle", "using", "offline"); null for any. */
	static int count(JSONObject station, String chargeType, String termState) {
		int n = 0;
		for (JSONObject t : terminals(station)) {
			if ((chargeType == null || chargeType.equals(t.getString("chargeType")))
					&& (termState == null || termState.equals(t.getString("state")))) {
				n++;
			}
		}
		return n;
	}

	/** Great-circle distance in km. */
	static double km(JSONObject station, double lat, double lng) {
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(station.getDoubleValue("lat"));
		double dLa = la2 - la1, dLn = Math.toRadians(station.getDoubleValue("lng") - lng);
		double a = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLn / 2) * Math.sin(dLn / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String distance(double km) {
		return Math.round(km * 1000) < 1000 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
	}

	static String time(long millis) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date(millis));
	}

	private static List<JSONObject> items(Map<String, String> codes) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Map.Entry<String, String> e : codes.entrySet()) {
			JSONObject item = new JSONObject();
			item.put("itemCode", e.getKey());
			item.put("itemName", e.getValue());
			l.add(item);
		}
		return l;
	}

	static List<String> codes(String commaList) {
		List<String> l = new ArrayList<String>();
		for (String c : commaList.split(",")) {
			if (!c.trim().isEmpty()) {
				l.add(c.trim());
			}
		}
		return l;
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
