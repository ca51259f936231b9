/*
 * Shows two shake toggles that mirror AppState.oneShake and AppState.twoShake. Their changes go to
 * listeners that receive this activity, and the back text uses its own ShakingBackClickListener.
 * skinConfig styles both toggles by AppState.skinType in onCreate and again in onResume.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;

public class ShakingSettingActivity extends ActionBarActivity {
	ToggleButton shakeSoundToggle;
	ToggleButton shakeVibrateToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);// 设置屏幕内容
		findViewById(R.id.actionbar_back_tv).setOnClickListener(
				new ShakingBackClickListener(this));// 设置屏幕事件
		shakeSoundToggle = ((ToggleButton) findViewById(R.id.shakeSoundToggle));
		shakeVibrateToggle = ((ToggleButton) findViewById(R.id.shakeVibrateToggle));
		// The checked states are set before the listeners are attached, so this initial sync fires
		// no change callbacks.
		shakeSoundToggle.setChecked(AppState.oneShake);
		shakeVibrateToggle.setChecked(AppState.twoShake);
		shakeSoundToggle
				.setOnCheckedChangeListener(new ShakingOneShakeListener(this));
		shakeVibrateToggle
				.setOnCheckedChangeListener(new ShakingTwoShakeListener(this));
		// Must stay after both toggles are assigned, because skinConfig dereferences them.
		skinConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();
		skinConfig();
	}

	@Override
	public void configActionBar() {
		((TextView) findViewById(R.id.title_tv)).setText("摇一摇设置");
	}

	@Override
	public void skinConfig() {
		// Skin 1 and 2 choose the toggle drawable; other values keep the layout backgrounds.
		switch (AppState.skinType) {
		case 1:
			shakeSoundToggle.setBackgroundResource(R.drawable.blue_map_road_line);
			shakeVibrateToggle.setBackgroundResource(R.drawable.blue_map_road_line);
			break;
		case 2:
			shakeSoundToggle.setBackgroundResource(R.drawable.pop_map_road_line);
			shakeVibrateToggle.setBackgroundResource(R.drawable.pop_map_road_line);
			break;
		default:
			break;
		}
	}
}
