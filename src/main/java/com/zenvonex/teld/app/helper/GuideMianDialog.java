/*
 * Shows a full-screen, non-cancelable guide over the main screen. Its button and the back key both
 * save GUIDE_MAIN_TEACH as true in preferences and dismiss it.
 */
package com.zenvonex.teld.app.helper;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.util.ScreenInfo;

/**
 * 引导页面
 */
public class GuideMianDialog extends Dialog {

	MainActivity mainActivity;

	public GuideMianDialog(MainActivity mainActivity) {
		super(mainActivity, R.style.MyDialog);
		this.mainActivity = mainActivity;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mainActivity);
		View layout = inflater.inflate(R.layout.dialog_guide_main, null);
		layout.findViewById(R.id.guide_main_knew_bt).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		// The width is fixed to the measured screen width, while the height matches the parent.
		setContentView(layout, new FrameLayout.LayoutParams(ScreenInfo.screenWidth,
				FrameLayout.LayoutParams.MATCH_PARENT));
		setCancelable(false);
	}

	@Override
	public void onBackPressed() {
		PreferenceHelper ph = new PreferenceHelper(mainActivity);
		ph.putBoolean("GUIDE_MAIN_TEACH", true).commit();
		dismiss();
	}
}
