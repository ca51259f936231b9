/*
 * Ties the camera to the preview surface: it opens the camera when the surface is created,
 * releases it when the surface is destroyed, and rescales the drawing matrix when the size
 * changes.
 */
package com.zenvonex.teld.app.activity;

import android.view.SurfaceHolder;

final class FaceLivePreviewCallback implements SurfaceHolder.Callback {

    final FaceLiveDetectActivity activity;

    FaceLivePreviewCallback(FaceLiveDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        activity.releaseCamera();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        FaceLiveDetectActivity.openCamera(activity);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Scales a 480 by 640 frame to the surface; a 1080 by 1440 surface gives 2.25 on both
        // axes.
        activity.matrix.setScale((float) width / 480.0f, (float) height / 640.0f);
    }

}
