/*
 * Starts scanning once the preview container has a size. It initialises the camera on the
 * activity's surface holder, then creates a BeepManager for the activity, then starts the scan
 * animation, in that order.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.zxing.utils.BeepManager;

final class CaptureStartTask implements Runnable {

    final CaptureHandler handler;


    CaptureStartTask(CaptureHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        CaptureActivity.initCamera(handler.activity, handler.activity.surfaceView.getHolder());//在这里再次初始化预览
        handler.activity.beepManager = new BeepManager(handler.activity);
        CaptureActivity.startScanAnimation(handler.activity);
    }
}
