package com.zenvonex.teld.app.activity;

import android.widget.SeekBar;

/**
 * Passes the zoom seek bar progress straight through as the camera zoom.
 */
final class MyChargingBindingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MyChargingBindingActivity activity;

    MyChargingBindingSeekBarListener(MyChargingBindingActivity activity) {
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
		// Takes effect only when the camera manager exists, is open and supports zoom.
		if (activity.cameraManager != null && activity.cameraManager.isOpen()) {
			if (activity.cameraManager.isZoomSupported()) {
				activity.cameraManager.setZoom(progress);
			}
		}
	}
}
