/*
 * Counts down the advert screen once a second through message 0. Above 1, staySeconds is
 * decremented, shown and re-posted; at 1 or less, jumpToNext runs. For example, 3 shows 2, then 1,
 * then jumps.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

final class StartADCountdownHandler extends Handler {
	final StartADActivity activity;
	
	StartADCountdownHandler(StartADActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (activity.staySeconds <= 1) {
					StartADActivity.jumpToNext(activity);
				} else {
					activity.staySeconds--;
					if (activity.countdownText != null) {
						activity.countdownText.setText("" + activity.staySeconds);
					}
					sendEmptyMessageDelayed(0, 1000L);
				}
			break;
		}
	}
	
}
