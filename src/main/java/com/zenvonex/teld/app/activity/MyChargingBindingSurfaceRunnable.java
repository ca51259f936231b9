/*
 * Starts scanning once the layout is ready: opens the camera on the surface view's holder, creates
 * the beep manager, then starts the scan animation.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.zxing.utils.BeepManager;

final class MyChargingBindingSurfaceRunnable implements Runnable {
	/**
	 * The activity is reached through the scan handler's activity field.
	 */
	final MyChargingBindingScanHandler handler;

	MyChargingBindingSurfaceRunnable(MyChargingBindingScanHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		handler.activity.initCamera(handler.activity.surfaceView.getHolder());
		handler.activity.beepManager = new BeepManager(handler.activity);
		handler.activity.startScanAnimation();
	}
}
