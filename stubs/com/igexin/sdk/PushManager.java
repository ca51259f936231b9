/* Stand-in for Getui's com.igexin.sdk.PushManager (the Getui push SDK is not served; see stubs/README). */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push registration without the push service: initialize gives the install a client id (kept in
 * preferences, as the service keeps it), and push can be turned on and off. No message ever
 * arrives, so feedback on one is only accepted.
 */
public class PushManager {
	private static final PushManager INSTANCE = new PushManager();
	private static final String PREFS = "igexin_stub";

	public static PushManager getInstance() {
		return INSTANCE;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void initialize(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.contains("clientid")) {
			prefs.edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	/** Null until initialize has run once on this install. */
	public String getClientid(Context context) {
		return prefs(context).getString("clientid", null);
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("push", true).commit();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean("push", false).commit();
	}

	public boolean isPushTurnedOn(Context context) {
		return prefs(context).getBoolean("push", false);
	}

	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return true;
	}
}
