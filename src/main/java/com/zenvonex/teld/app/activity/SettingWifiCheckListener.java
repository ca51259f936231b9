/*
 * Applies the Wi-Fi image setting whenever its switch changes. The new state is mirrored onto
 * notifyToggle, stored in AppState and saved to preferences.
 */
package com.zenvonex.teld.app.activity;

import android.widget.CompoundButton;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;

final class SettingWifiCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;
	
	SettingWifiCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.notifyToggle.setChecked(isChecked);
		AppState.wifiDisplayImage = isChecked;
		new PreferenceHelper(activity).putBoolean("Setting_WifiDisplayImage", isChecked).commit();
		// AppState.wifiDisplayImage is assigned above, so ImageLoader receives the new setting
		// along with the current Wi-Fi state.
		ImageLoader.setLoadFlags(AppState.isWifi, AppState.wifiDisplayImage);
	}
	
}
