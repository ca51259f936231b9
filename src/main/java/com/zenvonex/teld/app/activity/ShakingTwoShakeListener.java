/*
 * Handles the two-shake switch. Turning it on forces one-shake on as well, checks both toggles and
 * saves both flags as true. Turning it off unchecks only the vibrate toggle and clears two-shake,
 * so one-shake stays enabled.
 */
package com.zenvonex.teld.app.activity;

import android.widget.CompoundButton;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.PreferenceHelper;

final class ShakingTwoShakeListener implements CompoundButton.OnCheckedChangeListener {
	final ShakingSettingActivity activity;
	
	ShakingTwoShakeListener(ShakingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			AppState.oneShake = true;
			AppState.twoShake = true;
			activity.shakeSoundToggle.setChecked(true);
			activity.shakeVibrateToggle.setChecked(true);
			new PreferenceHelper(activity).
				putBoolean("Setting_OneShake", true).
				putBoolean("Setting_TwoShake", true).commit();
		} else {
			activity.shakeVibrateToggle.setChecked(isChecked);
			AppState.twoShake = false;
			new PreferenceHelper(activity).putBoolean("Setting_TwoShake", AppState.twoShake).commit();
		}
	}
	
}
