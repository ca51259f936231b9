/*
 * Timer task that, on the timer's own thread, sends message code 1 to the activity's tick handler
 * so the update work runs on the handler's thread instead.
 */
package com.zenvonex.teld.app.activity;

import android.os.Message;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask {
	    final ChargingActivity activity;

	    PollTimerTask(ChargingActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    public final void run() {
	        Message msg = new Message();
	        msg.what = 1;

	        activity.tickHandler.sendMessage(msg);
	    }
}
