/*
 * Offers two ways to add a personal charging pile: the other-brand button opens
 * MyChargingMessageModifyActivity with ifOtherPile set to true, and the serial-number button opens
 * SerialNumberVerificationActivity.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;

public class ChoicePileTypeActivity extends ActionBarActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.choice_pile_type);
		CommonUtils.setTitleBar(this, "选择个人桩品牌");
		findViewById(R.id.actionBarLeftButton).setOnClickListener(this);
		findViewById(R.id.btnUseSerialNumber).setOnClickListener(this);
		findViewById(R.id.btnOtherBrand).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null on the serial-number path, so that screen starts with no extras.
		Bundle extras = null;
		switch (v.getId()) {
		case R.id.btnOtherBrand:// 选择其他品牌
			extras = new Bundle();
			extras.putBoolean("ifOtherPile", true);
			this.startNextActivity(extras, MyChargingMessageModifyActivity.class, true);
			break;
		case R.id.btnUseSerialNumber:// 使用序列号添加
			this.startNextActivity(extras, SerialNumberVerificationActivity.class, true);
			break;
		case R.id.actionBarLeftButton:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void configActionBar() {

	}

	@Override
	public void skinConfig() {

	}
}
