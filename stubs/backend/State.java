/*
 * Part of the stand-in for the app's backend (see Backend): what the stand-in knows. Cities,
 * stations with their terminals, filter conditions, car types, the theme, the release, the
 * users it registers at start and the rows its tables start with ("tables") come from data.json
 * beside this file; users, sessions and the tables the handlers keep (orders, balances, coupons,
 * posts, messages...) change as requests arrive.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class State {
	static final String DATA = "backend/data.json";
	static final long DAY = 24L * 3600 * 1000;
	/** Sessions last this long unless expired earlier. */
	static final long SESSION_TIME = 7L * 24 * 3600 * 1000;
	/** The keys of a user that the app reads (UserInfo); the rest stays with the stand-in. */
	static final String[] USER_INFO = {"userID", "customerID", "mobile", "alias", "realname", "headImg", "gender",
			"birthday", "skin", "hasPassword"};

	public static final class Session {
		public final String sid;
		public final String mobile;
		long expiresAt;

		Session(String sid, String mobile, long expiresAt) {
			this.sid = sid;
			this.mobile = mobile;
			this.expiresAt = expiresAt;
		}

		public boolean expired() {
			return System.currentTimeMillis() >= expiresAt;
		}
	}

	/** The data file as read. */
	public JSONObject data;
	public final long startedAt = System.currentTimeMillis();
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private long lastId = 100000;
	/** What handlers put into the tables at start, done again on each reset. */
	final List<Runnable> seeds = new ArrayList<Runnable>();

	State() throws IOException {
		reset();
	}

	/** Back to the data file's state, as the stand-in starts: each test begins from it. */
	public synchronized void reset() throws IOException {
		data = JSON.parseObject(readData());
		users.clear();
		sessions.clear();
		tables.clear();
		lastId = 100000;
		JSONArray seed = data.getJSONArray("users");
		for (int i = 0; seed != null && i < seed.size(); i++) {
			JSONObject u = seed.getJSONObject(i);
			register(u.getString("mobile"), u.getString("password"), u.getString("alias"));
		}
		loadTables();
		for (Runnable r : seeds) {
			r.run();
		}
	}

	/**
	 * The rows of data "tables", by table name. A row's mobile names a user of the data file and
	 * gives it that user's userID and custID; its time, boundAt, expiresAt, startMillis and
	 * endMillis are days from now, and the last two give it its startTime and endTime.
	 */
	private void loadTables() {
		JSONObject seed = data.getJSONObject("tables");
		long now = System.currentTimeMillis();
		for (String name : seed == null ? new ArrayList<String>() : seed.keySet()) {
			for (int i = 0; i < seed.getJSONArray(name).size(); i++) {
				JSONObject row = seed.getJSONArray(name).getJSONObject(i);
				JSONObject u = users.get(row.getString("mobile"));
				if (u != null) {
					row.put("userID", u.getString("userID"));
					row.put("custID", u.getString("customerID"));
				}
				for (String k : new String[] {"time", "boundAt", "expiresAt", "startMillis", "endMillis"}) {
					if (row.containsKey(k)) {
						row.put(k, now + (long) (row.getDoubleValue(k) * DAY));
					}
				}
				for (String k : new String[] {"start", "end"}) {
					if (row.containsKey(k + "Millis")) {
						row.put(k + "Time", CoreHandlers.time(row.getLongValue(k + "Millis")));
					}
				}
				table(name).add(row);
			}
		}
	}

	private static String readData() throws IOException {
		InputStream in = State.class.getClassLoader().getResourceAsStream(DATA);
		if (in != null) {
			try {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		}
		return new String(Files.readAllBytes(new File("stubs/" + DATA).toPath()), StandardCharsets.UTF_8);
	}

	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** Registers a user; null if the mobile number is taken. */
	public synchronized JSONObject register(String mobile, String password, String alias) {
		if (users.containsKey(mobile)) {
			return null;
		}
		JSONObject u = new JSONObject();
		String id = nextId();
		u.put("userID", id);
		u.put("customerID", "C" + id);
		u.put("mobile", mobile);
		u.put("password", password);
		u.put("alias", alias);
		u.put("realname", "");
		u.put("headImg", "https://userapi.evcharge.example/img/head-" + id + ".png");
		u.put("gender", "");
		u.put("birthday", "");
		u.put("skin", "1");
		u.put("hasPassword", password == null || password.isEmpty() ? "False" : "True");
		users.put(mobile, u);
		return u;
	}

	public synchronized JSONObject user(String mobile) {
		return users.get(mobile);
	}

	/** Moves a user and its sessions to a new mobile number; false if that number is taken. */
	public synchronized boolean changeMobile(String mobile, String newMobile) {
		if (users.containsKey(newMobile)) {
			return false;
		}
		JSONObject u = users.remove(mobile);
		u.put("mobile", newMobile);
		users.put(newMobile, u);
		for (Map.Entry<String, Session> e : sessions.entrySet()) {
			if (e.getValue().mobile.equals(mobile)) {
				e.setValue(new Session(e.getKey(), newMobile, e.getValue().expiresAt));
			}
		}
		return true;
	}

	public synchronized JSONObject userById(String userID) {
		for (JSONObject u : users.values()) {
			if (u.getString("userID").equals(userID) || u.getString("customerID").equals(userID)) {
				return u;
			}
		}
		return null;
	}

	/** The user as the app reads it (UserInfo), without what only the stand-in keeps. */
	public static JSONObject userInfo(JSONObject user) {
		JSONObject info = new JSONObject();
		for (String k : USER_INFO) {
			info.put(k, user.get(k));
		}
		return info;
	}

	/** A new session for the user, or null if the mobile number and password don't match. */
	public synchronized Session login(String mobile, String password) {
		JSONObject u = users.get(mobile);
		if (u == null || !u.getString("password").equals(password)) {
			return null;
		}
		Session s = new Session(UUID.randomUUID().toString().replace("-", ""), mobile,
				System.currentTimeMillis() + SESSION_TIME);
		sessions.put(s.sid, s);
		return s;
	}

	public synchronized Session session(String sid) {
		return sid == null ? null : sessions.get(sid);
	}

	/** Ends a session's time now: the next request with it is told the session expired. */
	public synchronized void expire(String sid) {
		Session s = sessions.get(sid);
		if (s != null) {
			s.expiresAt = System.currentTimeMillis();
		}
	}

	/** A table the handlers keep rows in, by name ("orders", "messages", ...); made when first asked for. */
	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JSONObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** Rows of a table whose key has the value. */
	public synchronized List<JSONObject> rows(String name, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : table(name)) {
			if (value != null && value.equals(row.getString(key))) {
				found.add(row);
			}
		}
		return found;
	}

	public List<JSONObject> list(String dataKey) {
		JSONArray a = data.getJSONArray(dataKey);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; a != null && i < a.size(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	public List<JSONObject> stations() {
		return list("stations");
	}

	public JSONObject station(String id) {
		for (JSONObject s : stations()) {
			if (s.getString("id").equals(id)) {
				return s;
			}
		}
		return null;
	}

	public JSONObject city(String cityCode) {
		for (JSONObject c : list("cities")) {
			if (c.getString("cityCode").equals(cityCode)) {
				return c;
			}
		}
		return null;
	}
}
