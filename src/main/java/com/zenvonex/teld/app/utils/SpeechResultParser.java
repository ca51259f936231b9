/*
 * Joins into one string the first candidate word "w" from the "cw" array of each "ws" entry. For
 * {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} it returns "你好". Any parse error is printed and
 * the text gathered so far is returned, which is empty for invalid input.
 */
package com.zenvonex.teld.app.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SpeechResultParser {
	
	public static String parseSpeechText(String result) {
		StringBuffer gString = new StringBuffer();
		try {
			JSONTokener lJSONTokener = new JSONTokener(result);

			JSONObject lJsonObject = new JSONObject(lJSONTokener);

			JSONArray lWsArray = lJsonObject.getJSONArray("ws");
			for (int i = 0; i < lWsArray.length(); i++) {
				JSONArray lCwArray = lWsArray.getJSONObject(i)
						.getJSONArray("cw");

				gString.append(lCwArray.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return gString.toString();
	}
	
}
