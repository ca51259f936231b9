/*
 * Wheel listener that hides the time picker's second wheel with GONE when the reported wheel index
 * is 0 and shows it otherwise; calls with flag false change nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.libs.widget.wheel.OnWheelChangedListener2;

/** 可见项监听器 */
final class WheelVisibilityListener implements OnWheelChangedListener2 {
	final MyChargingMessageSeeActivity activity;
	
	WheelVisibilityListener(MyChargingMessageSeeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onWheelChanged(boolean flag, int mWheelIndex) {
		if (flag) {
			if (mWheelIndex == 0) {
				activity.timeWheel.setSecondWheelVisibility(View.GONE);
			} else {
				activity.timeWheel.setSecondWheelVisibility(View.VISIBLE);
			}
		}
	}
}
