/*
 * Copies each camera preview frame into frameBuffer1 while holding that buffer's lock, the same
 * lock the tracking thread and handler take before reading it.
 */
package com.zenvonex.teld.app.activity;

import android.hardware.Camera;

final class FaceLiveFrameCallback implements Camera.PreviewCallback {

    final FaceLiveDetectActivity activity;

    FaceLiveFrameCallback(FaceLiveDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // data must be no longer than frameBuffer1, or System.arraycopy throws.
        synchronized (activity.frameBuffer1) {
            System.arraycopy(data, 0, activity.frameBuffer1, 0, data.length);
        }
    }

}
