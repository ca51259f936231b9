/*
 * Waits for the camera preview container to be laid out before starting the scanner. Message 0
 * checks the container's width and, while it is zero or less, sends itself again after 50 ms. Once
 * the width is positive it sends message 1, which posts a CaptureStartTask to open the camera.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

@SuppressWarnings("HandlerLeak")
final class CaptureHandler extends Handler {
    private static final int MESSAGE_START = 0;
    private static final int MESSAGE_COMPLET = 1;

    final CaptureActivity activity;

    CaptureHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_START: {
                // 预览布局尚未完成测量时稍后重试
                if (activity.surfaceViewContainer.getWidth() <= 0) {
                    sendEmptyMessageDelayed(MESSAGE_START, 50);
                } else {
                    sendEmptyMessage(MESSAGE_COMPLET);
                }
            }
            break;
            case MESSAGE_COMPLET:
                post(new CaptureStartTask(this));
                break;
        }
    }
}
