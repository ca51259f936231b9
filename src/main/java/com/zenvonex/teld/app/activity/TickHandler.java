package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Receives PollTimerTask's once-a-second tick (what = 1) on the main thread and refreshes the
 * charged time on every card.
 */
final class TickHandler extends Handler {
	final ChargingActivity activity;

	TickHandler(ChargingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			ChargingActivity.updateChargeTime(activity);
		}
	}
}
