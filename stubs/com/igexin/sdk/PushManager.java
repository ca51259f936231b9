/* Stand-in for Getui's com.igexin.sdk.PushManager (the Getui push SDK is not served; see stubs/README). */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push registration without the push service: initialize gives the install a client id (kept in
 * preferences, as the service keeps it), and push can be turned on and off. There is no push
 * server: a test hands a pass-through message to receivePayload, which broadcasts it to the app as
 * the service does (action "com.igexin.sdk.action." + the app's package, extras action 10001,
 * payload, taskid, messageid) while push is on. The app's feedback on a message is kept.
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
		prefs(context).edit().putString("feedback", taskId + "/" + messageId + "/" + actionId).commit();
		return true;
	}

	/** The last feedback the app sent: "taskId/messageId/actionId", or null. */
	public String lastFeedback(Context context) {
		return prefs(context).getString("feedback", null);
	}

	/** A pass-through message from the push server for this install; dropped while push is off. */
	public void receivePayload(Context context, String taskId, String messageId, byte[] payload) {
		if (!isPushTurnedOn(context)) {
			return;
		}
		Intent message = new Intent("com.igexin.sdk.action." + context.getPackageName());
		message.setPackage(context.getPackageName());
		message.putExtra("action", 10001);
		message.putExtra("taskid", taskId);
		message.putExtra("messageid", messageId);
		message.putExtra("payload", payload);
		context.sendBroadcast(message);
	}
}
