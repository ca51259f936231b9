/*
 * Part of the stand-in for the app's backend (see Backend): one HTTP answer. The app's callers
 * read "state" ("1" success, "0" failure), "errcode", "errmsg" and "data" (BaseBean).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Reply {
	/** errcode of a session that has run out; the app's request layer reads it. */
	public static final String SID_EXPIRED = "4001";
	/** errcode of a missing or unknown session. */
	public static final String SID_INVALID = "4002";

	final int status;
	final String type;
	final byte[] body;
	final List<String> cookies = new ArrayList<String>();

	Reply(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	/** {"state":"1","errcode":"","errmsg":"","data":data}; a null data is sent as "". */
	public static Reply ok(Object data) {
		JSONObject o = new JSONObject();
		o.put("state", "1");
		o.put("errcode", "");
		o.put("errmsg", "");
		o.put("data", data == null ? "" : data);
		return json(o);
	}

	/** {"state":"0","errcode":code,"errmsg":msg,"data":""} */
	public static Reply fail(String code, String msg) {
		JSONObject o = new JSONObject();
		o.put("state", "0");
		o.put("errcode", code);
		o.put("errmsg", msg);
		o.put("data", "");
		return json(o);
	}

	public static Reply json(Object whole) {
		String text = JSON.toJSONString(whole, SerializerFeature.DisableCircularReferenceDetect);
		return new Reply(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply bytes(String type, byte[] body) {
		return new Reply(200, type, body);
	}

	static Reply notFound(String what) {
		return new Reply(404, "text/plain;charset=UTF-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
	}

	/** Adds a Set-Cookie line, e.g. "TELDSID=...; Path=/". */
	public Reply cookie(String line) {
		cookies.add(line);
		return this;
	}
}
