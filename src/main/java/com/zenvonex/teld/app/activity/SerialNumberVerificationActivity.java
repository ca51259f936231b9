/*
 * Serial number check: the user types a serial, the verify button's listener receives this
 * activity, and verifySerialNumber sends the serial as the "sn" parameter of a GET with request
 * code 100. callJsonBack ignores the request code. State "1" opens MyChargingMessageModifyActivity
 * with the serial and ifOtherPile false, and any other state shows the server's error message.
 * Back always leads to ChoicePileTypeActivity.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 序列号验证
 */
public class SerialNumberVerificationActivity extends ActionBarActivity implements TextWatcher, OnClickListener {
	private ImageView clearSerialButton;
	private ButtonView verifyButton;
	EditText serialEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serial_number_verification);
		CommonUtils.setTitleBar(this, "序列号验证");
		findViewById(R.id.reservation_back).setOnClickListener(this);
		serialEdit = (EditText) findViewById(R.id.serial_edit);
		// The activity is its own watcher, so every edit updates the clear button.
		serialEdit.addTextChangedListener(this);
		clearSerialButton = (ImageView) findViewById(R.id.serial_clear);
		clearSerialButton.setOnClickListener(this);
		verifyButton = (ButtonView) findViewById(R.id.verifycode_next);
		verifyButton.setText("验证");
		verifyButton.setOnButtonClickListener(new SerialNumberConfirmListener(this));
	}

	// 向服务器校验输入的序列号
	static void verifySerialNumber(SerialNumberVerificationActivity activity) {
		// Turns on the loading animations before the request is sent.
		activity.setAnimLoadingFlag(true);
		activity.setAnimProsgressFlag(true);
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://baseapi.example/api/");
		wh.setModule("CheckSN/PersonalPileV3");
		wh.setMethod(WebHelper.WebMethod.GET);
		wh.setNeedSIDFlag(1);
		List<WebParam> list = new ArrayList<WebParam>();
		// The serial is sent as typed, with no trimming or length check.
		list.add(new WebParam("sn", activity.serialEdit.getText().toString()));
		activity.connWebService(new WebListAsset(activity, list, wh, 100));
	}

	@Override
	public void callJsonBack(String jsonString, int operation) {
		// The operation code is not read, so every reply goes through the same state check.
		BaseBean baseBean = CommonUtils.parseBaseBean(jsonString);
		if (CommonUtils.isSameText(baseBean.getState(), "1")) {
			Bundle b = new Bundle();
			b.putBoolean("ifOtherPile", false);
			b.putString("sn", serialEdit.getText().toString());
			startNextActivity(b, MyChargingMessageModifyActivity.class, true);
		} else {
			// On failure the toast shows the server's errmsg text.
			DensityUtil.showToast(this, baseBean.getErrmsg(),
                    R.drawable.toast_exclamation_ico);
		}
	}

	@Override
	public void configActionBar() {}

	@Override
	public void skinConfig() {}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reservation_back:
				DensityUtil.hideSoftInput(this);
				onBackPressed();
			break;
			case R.id.serial_clear:
				serialEdit.setText("");
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int visibility;
		// Any text shows the clear button; an empty field hides it with INVISIBLE, which keeps its
		// layout space.
		if (!TextUtils.isEmpty(serialEdit.getText().toString())) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.INVISIBLE;
		}
		clearSerialButton.setVisibility(visibility);
	}

	/**
	 * Starts a new ChoicePileTypeActivity and finishes this one, so back leads there whichever
	 * screen opened this one.
	 */
	@Override
	public void onBackPressed() {
		// 退回到ChoicePileTypeActivity
		startActivity(new Intent(this, ChoicePileTypeActivity.class));
		finish();
		// The transition is overridden after finish so the exit slides to the right.
		overridePendingTransition(R.anim.push_right_in, R.anim.activity_out_of_screen_right_to_left);
	}
}
