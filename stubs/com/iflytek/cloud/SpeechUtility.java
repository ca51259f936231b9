/* Stand-in for iFlytek's com.iflytek.cloud.SpeechUtility (the iFlytek SDK is not served; see stubs/README). */
package com.iflytek.cloud;

import android.content.Context;

/** The SDK's start-up: the engines work only once it has been created. */
public class SpeechUtility {
	private static SpeechUtility utility;

	private SpeechUtility() {
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}

	static synchronized boolean created() {
		return utility != null;
	}
}
