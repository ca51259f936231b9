/*
 * Handles the one-shake switch. Turning it off also turns two-shake off, unchecks both the sound
 * and vibrate toggles and saves both flags. Turning it on checks only the sound toggle and saves
 * the one-shake flag, leaving two-shake as it was.
 */
package com.zenvonex.teld.app.activity;

import android.widget.CompoundButton;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.PreferenceHelper;

final class ShakingOneShakeListener implements CompoundButton.OnCheckedChangeListener {
	final ShakingSettingActivity activity;
	
	ShakingOneShakeListener(ShakingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			AppState.oneShake = false;
			AppState.twoShake = false;
			activity.shakeSoundToggle.setChecked(false);
			activity.shakeVibrateToggle.setChecked(false);
			new PreferenceHelper(activity).
				putBoolean("Setting_TwoShake", AppState.twoShake).
				putBoolean("Setting_OneShake", AppState.oneShake).commit();
		} else {
			activity.shakeSoundToggle.setChecked(isChecked);
			AppState.oneShake = isChecked;
			new PreferenceHelper(activity).putBoolean("Setting_OneShake", AppState.oneShake).commit();
		}
	}
	
}
