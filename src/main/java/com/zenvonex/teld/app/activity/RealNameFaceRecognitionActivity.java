/*
 * Shows the real-name verification screen with one "立即验证" button, and hands its click to
 * RealNameFaceCallback along with this activity.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;

/**
 * <p>
 *     人脸识别
 * </p>
 */
public class RealNameFaceRecognitionActivity extends ActionBarActivity {

	private ButtonView verifyButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_authentication);
		CommonUtils.setTitleBar(this, "实名认证");

		verifyButton = (ButtonView) findViewById(R.id.real_authentication_btn_verify);
		verifyButton.setText("立即验证");
		verifyButton.setOnButtonClickListener(new RealNameFaceCallback(this));
		skinConfig();
	}
	/**
	 * onResume, configActionBar and skinConfig add nothing beyond the base class.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void configActionBar() {

	}
	@Override
	public void skinConfig() {

	}
}
