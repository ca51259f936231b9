/*
 * Part of the stand-in for the app's backend (see Backend): the modules that the account screens
 * call (registration, SMS codes and code login, password recovery and change, the user's own
 * information, avatar and mobile number, logout), computed from the users and sessions of State.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import backend.Backend.Access;

public final class AccountHandlers implements Backend.Part {
	/** An SMS code stays valid this long. */
	static final long CODE_TIME = 10L * 60 * 1000;
	static final String REGISTER = "Extend_XYGJ_Register";
	static final String FIND_PASSWORD = "Extend_XYGJ_FindPwd";
	static final String NEW_MOBILE = "Extend_XYGJ_UpdateMobileNew";
	static final String CODE_LOGIN = "Extend_XYGJ_LoginByMobile";

	private State state;

	@Override
	public void register(Backend b) {
		state = b.state;
		b.module("v2/user/isRegisted", Access.NONE, this::isRegistered);
		b.module("v1/utility/sms", Access.OPTIONAL, this::sendCode);
		b.module("v1/utility/verifySMSCode", Access.NONE, this::verifyCode);
		b.module("v2/user/regist", Access.NONE, this::registerUser);
		b.module("v2/user/smsCodeLogin", Access.NONE, this::codeLogin);
		b.module("v2/user/findPassword", Access.NONE, this::findPassword);
		b.module("v2/user/updatePassword", Access.SESSION, this::updatePassword);
		b.module("v2/user/updateInfo", Access.SESSION, this::updateInfo);
		b.module("v2/user/updateAvatar", Access.SESSION, this::updateAvatar);
		b.module("v2/user/updateMobile", Access.SESSION, this::updateMobile);
		b.module("v2/user/logout", Access.OPTIONAL, this::logout);
	}

	/** Params (DES): tel. "true" when the number has an account. */
	Reply isRegistered(Request req) {
		JSONObject p = req.desParams();
		if (p == null || isEmpty(p.getString("tel"))) {
			return Reply.fail("400", "参数不能为空");
		}
		return Reply.ok(String.valueOf(state.user(p.getString("tel")) != null));
	}

	/**
	 * Params (DES): tel, sendType. Keeps a new six-digit code for the number and purpose in table
	 * "smsCodes" (tel, sendType, code, expiresAt) and prints it, as the message would bring it.
	 */
	Reply sendCode(Request req) {
		JSONObject p = req.desParams();
		if (p == null || isEmpty(p.getString("tel")) || isEmpty(p.getString("sendType"))) {
			return Reply.fail("400", "参数不能为空");
		}
		String tel = p.getString("tel");
		String type = p.getString("sendType");
		if (!tel.matches("1\\d{10}")) {
			return Reply.fail("401", "手机号格式有误");
		}
		boolean registered = state.user(tel) != null;
		if ((type.equals(REGISTER) || type.equals(NEW_MOBILE)) && registered) {
			return Reply.fail("403", "该手机号已注册");
		}
		if (type.equals(FIND_PASSWORD) && !registered) {
			return Reply.fail("404", "该手机号未注册");
		}
		if (!type.equals(REGISTER) && !type.equals(NEW_MOBILE) && !type.equals(FIND_PASSWORD) && !type.equals(CODE_LOGIN)) {
			return Reply.fail("400", "短信类型有误");
		}
		JSONObject row = new JSONObject();
		row.put("tel", tel);
		row.put("sendType", type);
		row.put("code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
		row.put("expiresAt", System.currentTimeMillis() + CODE_TIME);
		state.table("smsCodes").removeIf(r -> tel.equals(r.getString("tel")) && type.equals(r.getString("sendType")));
		state.table("smsCodes").add(row);
		System.out.println("backend stand-in: SMS code " + row.getString("code") + " for " + tel + " (" + type + ")");
		return Reply.ok(null);
	}

	/** Params (DES): tel, sendType, validateCode. "true" when the code is the number's latest and still valid. */
	Reply verifyCode(Request req) {
		JSONObject p = req.desParams();
		if (p == null || isEmpty(p.getString("tel")) || isEmpty(p.getString("validateCode"))) {
			return Reply.fail("400", "参数不能为空");
		}
		return Reply.ok(String.valueOf(codeValid(p.getString("tel"), p.getString("sendType"), p.getString("validateCode"))));
	}

	/**
	 * Params (DES): username, password, nickName, validateCode, deviceID, regSource, sendType. The
	 * new account's userID and customerID; the code is used up.
	 */
	Reply registerUser(Request req) {
		JSONObject p = req.desParams();
		if (p == null || isEmpty(p.getString("username")) || isEmpty(p.getString("password"))) {
			return Reply.fail("400", "参数不能为空");
		}
		String tel = p.getString("username");
		if (!codeValid(tel, REGISTER, p.getString("validateCode"))) {
			return Reply.fail("405", "验证码错误或已过期");
		}
		if (!validPassword(p.getString("password"))) {
			return Reply.fail("406", "请输入6-20位密码");
		}
		String alias = isEmpty(p.getString("nickName")) ? masked(tel) : p.getString("nickName");
		JSONObject u = state.register(tel, p.getString("password"), alias);
		if (u == null) {
			return Reply.fail("403", "该手机号已注册");
		}
		useCode(tel, REGISTER);
		u.put("deviceID", p.getString("deviceID"));
		JSONObject data = new JSONObject();
		data.put("userID", u.getString("userID"));
		data.put("customerID", u.getString("customerID"));
		return Reply.ok(data);
	}

	/**
	 * Params (DES): username, validateCode, regSource, deviceID, clientID, sendType. Logs the number
	 * in, first opening an account without a password for a new number. Sets the TELDSID cookie.
	 */
	Reply codeLogin(Request req) {
		JSONObject p = req.desParams();
		if (p == null || isEmpty(p.getString("username")) || isEmpty(p.getString("validateCode"))) {
			return Reply.fail("400", "参数不能为空");
		}
		String tel = p.getString("username");
		if (!codeValid(tel, CODE_LOGIN, p.getString("validateCode"))) {
			return Reply.fail("405", "验证码错误或已过期");
		}
		useCode(tel, CODE_LOGIN);
		JSONObject u = state.user(tel);
		if (u == null) {
			u = state.register(tel, "", masked(tel));
		}
		State.Session s = state.login(tel, u.getString("password"));
		u.put("deviceID", p.getString("deviceID"));
		u.put("clientID", p.getString("clientID"));
		JSONObject data = new JSONObject();
		data.put("userInfo", State.userInfo(u));
		return Reply.ok(data).cookie("TELDSID=" + s.sid + "; Path=/");
	}

	/** Params (DES): username, password, validateCode, sendType. Sets a new password. */
	Reply findPassword(Request req) {
		JSONObject p = req.desParams();
		if (p == null || isEmpty(p.getString("username")) || isEmpty(p.getString("password"))) {
			return Reply.fail("400", "参数不能为空");
		}
		String tel = p.getString("username");
		JSONObject u = state.user(tel);
		if (u == null) {
			return Reply.fail("404", "该手机号未注册");
		}
		if (!codeValid(tel, FIND_PASSWORD, p.getString("validateCode"))) {
			return Reply.fail("405", "验证码错误或已过期");
		}
		if (!validPassword(p.getString("password"))) {
			return Reply.fail("406", "请输入6-20位密码");
		}
		useCode(tel, FIND_PASSWORD);
		setPassword(u, p.getString("password"));
		return Reply.ok(null);
	}

	/** Params (DES): oldPwd ("" for a user who has none yet), newPwd. */
	Reply updatePassword(Request req) {
		JSONObject p = req.desParams();
		if (p == null || isEmpty(p.getString("newPwd"))) {
			return Reply.fail("400", "参数不能为空");
		}
		JSONObject u = req.user();
		String old = p.getString("oldPwd") == null ? "" : p.getString("oldPwd");
		if (!u.getString("password").equals(old)) {
			return Reply.fail("407", "原密码错误");
		}
		if (!validPassword(p.getString("newPwd"))) {
			return Reply.fail("406", "请输入6-20位密码");
		}
		setPassword(u, p.getString("newPwd"));
		return Reply.ok(null);
	}

	/** Alias, RealName, Gender (男/女), Birthday, Skin (1/2): each one sent replaces the user's. */
	Reply updateInfo(Request req) {
		String[][] keys = {{"Alias", "alias"}, {"RealName", "realname"}, {"Gender", "gender"}, {"Birthday", "birthday"},
				{"Skin", "skin"}};
		String gender = req.param("Gender");
		String skin = req.param("Skin");
		if (!gender.isEmpty() && !gender.equals("男") && !gender.equals("女")) {
			return Reply.fail("400", "性别有误");
		}
		if (!skin.isEmpty() && !skin.equals("1") && !skin.equals("2")) {
			return Reply.fail("400", "皮肤有误");
		}
		int changed = 0;
		for (String[] k : keys) {
			String v = req.param(k[0]).trim();
			if (!v.isEmpty()) {
				req.user().put(k[1], v);
				changed++;
			}
		}
		return changed == 0 ? Reply.fail("400", "参数不能为空") : Reply.ok(null);
	}

	/** JSON body: base64Img, a JPEG or PNG. The avatar's new address (headImgUrl). */
	Reply updateAvatar(Request req) {
		byte[] img;
		try {
			img = Base64.getMimeDecoder().decode(req.json().getString("base64Img"));
		} catch (RuntimeException e) {
			return Reply.fail("400", "图片格式有误");
		}
		boolean jpeg = img.length > 2 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8;
		boolean png = img.length > 4 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
		if (!jpeg && !png) {
			return Reply.fail("400", "图片格式有误");
		}
		JSONObject u = req.user();
		int version = u.getIntValue("headImgVersion") + 1;
		u.put("headImgVersion", version);
		u.put("headImg", "https://userapi.evcharge.example/img/head-" + u.getString("userID") + "-" + version
				+ (jpeg ? ".jpg" : ".png"));
		JSONObject data = new JSONObject();
		data.put("headImgUrl", u.getString("headImg"));
		return Reply.ok(data);
	}

	/** Params (DES): newTel, validateCode, sendType. Moves the account to the new number. */
	Reply updateMobile(Request req) {
		JSONObject p = req.desParams();
		if (p == null || isEmpty(p.getString("newTel"))) {
			return Reply.fail("400", "参数不能为空");
		}
		String tel = p.getString("newTel");
		if (!codeValid(tel, NEW_MOBILE, p.getString("validateCode"))) {
			return Reply.fail("405", "验证码错误或已过期");
		}
		if (!state.changeMobile(req.user().getString("mobile"), tel)) {
			return Reply.fail("403", "该手机号已注册");
		}
		useCode(tel, NEW_MOBILE);
		return Reply.ok(null);
	}

	/** Params (DES): clientID. Ends the request's session, if it has one. */
	Reply logout(Request req) {
		String sid = req.cookie("TELDSID");
		if (req.user() != null) {
			state.expire(sid);
			req.user().put("clientID", "");
		}
		return Reply.ok(null);
	}

	private boolean codeValid(String tel, String sendType, String code) {
		for (JSONObject r : state.rows("smsCodes", "tel", tel)) {
			if (r.getString("sendType").equals(sendType) && r.getString("code").equals(code)
					&& r.getLongValue("expiresAt") > System.currentTimeMillis()) {
				return true;
			}
		}
		return false;
	}

	private void useCode(String tel, String sendType) {
		List<JSONObject> codes = state.table("smsCodes");
		codes.removeIf(r -> tel.equals(r.getString("tel")) && sendType.equals(r.getString("sendType")));
	}

	private static void setPassword(JSONObject user, String password) {
		user.put("password", password);
		user.put("hasPassword", "True");
	}

	/** 6 to 20 characters. */
	static boolean validPassword(String password) {
		return password != null && password.length() >= 6 && password.length() <= 20;
	}

	/** 138****8000: the alias a number gets when no nickname is given. */
	static String masked(String tel) {
		return tel.substring(0, 3) + "****" + tel.substring(7);
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
