/*
 * Lets the user type a new mobile number and asks the server to text a verification code to it.
 * onCreate wires the clear button, a confirm listener on the next button and a text watcher on the
 * phone box, then calls skinConfig to set the button's starting state. checkPhoneNumber copies the
 * box into phoneNumber and validates it, and updateNextButton reads that field. requestVerifyCode
 * posts the encrypted number with tag 0, so the reply lands in callJsonBack, which opens
 * UserPhoneChangeCodeActivity with the number on success.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserModifyNewPhoneNumberActivity extends ActionBarActivity implements View.OnClickListener {
	ButtonView nextButton;
	/**
	 * Last text captured by checkPhoneNumber; updateNextButton reads this field rather than the
	 * edit box.
	 */
	String phoneNumber;
	ImageView clearButton;
	EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_new_phone);
		clearButton = (ImageView) findViewById(R.id.clearButton);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		phoneEdit.setHint("请输入新手机号");
		clearButton.setOnClickListener(this);

		nextButton = (ButtonView) findViewById(R.id.nextButton);

		nextButton.setOnButtonClickListener(new NewPhoneConfirmListener(this));
		nextButton.setText("下一步");
		nextButton.setTextSize(18);
		TextView textViewTopBar = (TextView) findViewById(R.id.textViewTopBar);
		textViewTopBar.setText("更换手机号");
		phoneEdit.addTextChangedListener(new NewPhoneTextWatcher(this));
		// Must run after nextButton is looked up, because skinConfig calls setNoClickButton on it.
		skinConfig();
	}

	/** 手机号满11位时启用下一步按钮 */
	void updateNextButton() {
		// Only an entry of exactly 11 characters counts. For skin types 1 and 2 the button ends
		// with setNoClickButton(false), or true for any other length; any other skin type returns
		// without changing it. For example, a 10-digit entry on skin 2 gives
		// setNoClickButton(true).
		if (phoneNumber.length() == 11) {
			switch (AppState.skinType) {
			case 1:
				nextButton.setNoClickButton(false);
				break;
			case 2:
				break;
			default:
				return;
			}
			nextButton.setNoClickButton(false);
		} else {
			switch (AppState.skinType) {
			case 1:
				nextButton.setNoClickButton(true);
				break;
			case 2:
				break;
			default:
				return;
			}
			nextButton.setNoClickButton(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on the clear button leave the soft keyboard alone; every other click hides it.
		if (v.getId() != R.id.clearButton) {
			// 隐藏软键盘
			DensityUtil.hideSoftInput(this);
		}
		switch (v.getId()) {
		case R.id.buttonImageViewTopBarLeft: {
			this.onBackPressed();
			break;
		}
		case R.id.clearButton: {// 点击清除按钮,清除内容
			// Emptying the box fires the text watcher added in onCreate.
			phoneEdit.setText("");
			break;
		}
		}

	}

	/** 校验手机号格式 */
	boolean checkPhoneNumber() {
		// Refreshes phoneNumber as a side effect, so a failed check still leaves the rejected text
		// in the field.
		phoneNumber = phoneEdit.getText().toString();
		if (!DensityUtil.isMobileNumber(phoneNumber)) {
			DensityUtil.showToast(this, "手机号格式有误", R.drawable.ic_err);
			return false;
		}
		return true;
	}

	/** 向新手机号发送验证码 */
	void requestVerifyCode() {
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://userapi.evcharge.example/api/");
		webHelper.setModule("v1/utility/sms");
		webHelper.setMethod(WebMethod.POST);
		List<WebParam> webParams = new ArrayList<WebParam>();
		try {
			Map<String, String> maps = new HashMap<String, String>();
			// The number is re-read from the edit box here, not taken from phoneNumber.
			maps.put("tel", phoneEdit.getText().toString());
			maps.put("sendType", "Extend_XYGJ_UpdateMobileNew");
			JSONObject jsonObject = new JSONObject();
			jsonObject.putAll(maps);
			// The JSON map is DES-encrypted with a fresh random string and sent as the single
			// Params value. If this throws, the trace is printed and the request still goes out
			// with an empty parameter list.
			String desParams = DesCrypto.encryptDes(jsonObject.toJSONString(),
					DesCrypto.randomString());
			webParams.add(new WebParam("Params", desParams));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Tag 0 routes the server reply to case 0 of callJsonBack.
		this.connWebService(webHelper, webParams, 0);
	}

	@Override
	public void callJsonBack(String json, int type) {
		switch (type) {
		case 0: {// 获取验证码
			BaseBean baseBean = CommonUtils.parseBaseBean(json);
			// State "1" means the code was sent, and the number in the box at reply time is passed
			// under "tel" to the code screen. Any other state is handed to
			// CommonUtils.checkResponse.
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				DensityUtil.showToast(this, "验证码发送成功!", R.drawable.ic_toast);
				Bundle bundle = new Bundle();
				bundle.putString("tel", phoneEdit.getText().toString());
				this.startNextActivity(bundle, UserPhoneChangeCodeActivity.class);
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		}
		}
	}

	@Override
	public void configActionBar() {
		findViewById(R.id.buttonImageViewTopBarLeft).setOnClickListener(this);
		this.setAnimLoadingFlag(true);
		this.setAnimProsgressFlag(true);
	}

	@Override
	public void skinConfig() {
		switch (AppState.skinType) {
		case 1: {
			// Skins 1 and 2 start with setNoClickButton(true) until updateNextButton changes it;
			// other skin types leave the button as the layout made it.
			nextButton.setNoClickButton(true);
			break;
		}
		case 2: {
			nextButton.setNoClickButton(true);
			break;
		}
		}
	}

}
