/*
 * Delays camera start-up until the scan layout has a size: message 0 polls the layout, and message
 * 1 posts MyChargingBindingSurfaceRunnable.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

final class MyChargingBindingScanHandler extends Handler {
	final MyChargingBindingActivity activity;

    MyChargingBindingScanHandler(MyChargingBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// wait until the preview container has been laid out
			if(activity.scanLayout.getWidth() > 0){
				sendEmptyMessage(1);
			}else{
				// Checks again every 50 ms; while the width stays 0 the poll keeps rescheduling
				// itself.
				sendEmptyMessageDelayed(0, 50);
			}
			break;
		case 1:
			post(new MyChargingBindingSurfaceRunnable(this));
			break;
		default:
			break;
		}
	}
}
