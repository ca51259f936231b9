/*
 * Forwards zoom seek-bar movement from the capture screen to its camera manager. Each progress
 * value is applied as the zoom level only when a camera manager exists, is open and supports zoom.
 * Touch start and stop are ignored.
 */
package com.zenvonex.teld.app.activity;

import android.widget.SeekBar;

final class CaptureZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CaptureActivity activity;

    CaptureZoomSeekBarListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.cameraManager != null
                && activity.cameraManager.isOpen()
                && activity.cameraManager.isZoomSupported()) {
            activity.cameraManager.setZoom(progress);
        }
    }
}
