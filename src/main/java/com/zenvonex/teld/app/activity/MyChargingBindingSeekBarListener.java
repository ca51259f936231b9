package com.zenvonex.teld.app.activity;

import android.widget.SeekBar;

/**
 * Passes seek bar progress straight through as the flash level.
 */
final class MyChargingBindingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MyChargingBindingActivity activity;

    MyChargingBindingSeekBarListener(MyChargingBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar arg0) {
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public final void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		// Takes effect only when the camera manager exists, is open and already has the flash on.
		if (activity.cameraManager != null && activity.cameraManager.isOpen()) {
			if (activity.cameraManager.isFlashOn()) {
				activity.cameraManager.setFlashLevel(arg1);
			}
		}
	}
}
