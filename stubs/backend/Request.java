/*
 * Part of the stand-in for the app's backend (the https://*.example API hosts, which can't be
 * reached here; see Backend): one HTTP request as it reached the stand-in, with its parameters
 * read from the query string, a form body or a JSON body.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class Request {
	public final String method;
	public final String host;
	/** Path without the query, e.g. "/api/v2/user/login". */
	public final String path;
	/** The module the app named: the path after "/api/"; "invoke" gets "?SID=" and its SID. */
	public final String module;
	final Map<String, List<String>> headers;
	final String body;
	private final Map<String, String> params = new HashMap<String, String>();
	private JSONObject json;
	/** The user of the request's session, when the session is valid. */
	JSONObject user;
	/** Whether the request came through TLS (CONNECT), not as a plain http:// proxy request. */
	boolean tls;

	Request(String method, String host, String target, Map<String, List<String>> headers, String body) {
		this.method = method;
		this.host = host;
		this.headers = headers;
		this.body = body;
		int q = target.indexOf('?');
		this.path = q < 0 ? target : target.substring(0, q);
		if (q >= 0) {
			readForm(target.substring(q + 1));
		}
		String type = header("Content-Type");
		String trimmed = body.trim();
		if (type != null && type.contains("json") || trimmed.startsWith("{")) {
			if (!trimmed.isEmpty()) {
				json = JSON.parseObject(trimmed);
			}
		} else if (!trimmed.isEmpty()) {
			readForm(body);
		}
		String m = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
		while (m.endsWith("/")) {
			m = m.substring(0, m.length() - 1);
		}
		if (m.equals("invoke") || m.endsWith("/api/invoke")) {
			m = "invoke?SID=" + param("SID");
		}
		this.module = m;
	}

	private void readForm(String form) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	public String header(String name) {
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	public String cookie(String name) {
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (!e.getKey().equalsIgnoreCase("Cookie")) {
				continue;
			}
			for (String line : e.getValue()) {
				for (String c : line.split(";")) {
					int eq = c.indexOf('=');
					if (eq > 0 && c.substring(0, eq).trim().equals(name)) {
						return c.substring(eq + 1).trim();
					}
				}
			}
		}
		return null;
	}

	/** A parameter from the query, the form body or the top level of a JSON body; "" if absent. */
	public String param(String name) {
		String v = params.get(name);
		if (v == null && json != null) {
			v = json.getString(name);
		}
		return v == null ? "" : v;
	}

	public double number(String name, double otherwise) {
		try {
			return Double.parseDouble(param(name));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The JSON body; an empty object when the body was not JSON. */
	public JSONObject json() {
		return json == null ? new JSONObject() : json;
	}

	/** The user of a valid session, or null. */
	public JSONObject user() {
		return user;
	}

	/**
	 * The JSON object that the app sends DES-encrypted in "Params" (DesCrypto.encryptDes): the
	 * eight key characters stand at 0, 3, 16, 17, 22, 27, 30 and 31 of the text; the rest is the
	 * Base64 of the cipher text. Null if absent or unreadable.
	 */
	public JSONObject desParams() {
		String text = param("Params");
		if (text.length() < 32) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text);
		int[] at = {31, 30, 27, 22, 17, 16, 3, 0};
		char[] key = new char[8];
		for (int i = 0; i < at.length; i++) {
			key[7 - i] = sb.charAt(at[i]);
			sb.deleteCharAt(at[i]);
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(new String(key).getBytes(StandardCharsets.UTF_8))));
			byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(sb.toString()));
			return JSON.parseObject(new String(plain, StandardCharsets.UTF_8));
		} catch (Exception e) {
			return null;
		}
	}

	static Map<String, List<String>> newHeaders() {
		return new HashMap<String, List<String>>();
	}

	static void addHeader(Map<String, List<String>> headers, String name, String value) {
		List<String> values = headers.get(name);
		if (values == null) {
			values = new ArrayList<String>();
			headers.put(name, values);
		}
		values.add(value);
	}
}
