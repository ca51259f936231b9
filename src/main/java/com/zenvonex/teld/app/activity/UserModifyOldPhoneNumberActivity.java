/*
 * Shows the current number from the "telphone" extra and attaches an OldPhoneNextListener built
 * with this activity to the next button, while the top-bar back view calls onBackPressed.
 * skinConfig runs after nextButton is found because it calls setNoClickButton on it.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ButtonView;

/**
 * 显示当前手机号,进入更换手机号流程
 */

public class UserModifyOldPhoneNumberActivity extends ActionBarActivity
		implements View.OnClickListener {
	private TextView phoneText;
	private Bundle extras;
	private ButtonView nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_old_phone);

		phoneText = (TextView) findViewById(R.id.modify_old_phone);
		nextButton = (ButtonView) findViewById(R.id.nextButton);
		nextButton.setText("更换手机号");
		nextButton.setTextSize(18);

		this.findViewById(R.id.buttonImageViewTopBarLeft).setOnClickListener(
				this);
		this.nextButton
				.setOnButtonClickListener(new OldPhoneNextListener(this));
		skinConfig();
		extras = getIntent().getExtras();
		// Read after skinConfig, with the whole extras bundle kept in a field.
		String telphone = extras.getString("telphone");
		phoneText.setText(telphone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonImageViewTopBarLeft:
			this.onBackPressed();
			break;
		}

	}

	@Override
	public void configActionBar() {

		TextView textView = (TextView) this.findViewById(R.id.textViewTopBar);
		textView.setText("手机号");

	}

	@Override
	public void skinConfig() {
		// The root background is set for every skin type. For skin types 1 and 2 the button starts
		// with setNoClickButton(false), unlike the new-number screen, which starts at true.
		this.findViewById(R.id.layoutRoot).setBackgroundResource(
				R.color.bg_all);
		switch (AppState.skinType) {

		case 1: {
			this.nextButton.setNoClickButton(false);
			break;
		}
		case 2: {

			this.nextButton.setNoClickButton(false);
			break;
		}
		}
	}

}
