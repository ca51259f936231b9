/*
 * Handles code entry for changing the account's phone number: it shows the new number from the
 * "tel" extra, asks the server to send an SMS code to it, checks the typed code and then updates
 * the mobile. Requests are chained by tag through callJsonBack. Tag 1 is the SMS send, tag 3 is
 * the code check started by verifyCode, and a correct check issues tag 2, the update itself. Each
 * request body is a JSON map DES-encrypted into one "Params" value. On success the cached user's
 * mobile, and its alias if that was a masked number, are replaced and saved before returning to
 * PersonalInfoActivity.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPhoneChangeCodeActivity extends ActionBarActivity implements View.OnClickListener{

	int countdownSeconds = 60;
	private TextView phoneText;
	String inputCode;
	Button sendCodeButton;
	private String formartPhoneNumber;
	ButtonView confirmButton;
	EditText codeEdit;
	// 清空按钮
	ImageView clearButton;
	/**
	 * Extras of the launching intent, kept so each request and the final update can read the raw
	 * "tel" value again.
	 */
	Bundle b;
	
	/**
	 * 计时器
	 */
	@SuppressLint("HandlerLeak")
	Handler myhandler = new UserPhoneChangeCodeCountdownHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_entering);
		
		b = this.getIntent().getExtras();
		formartPhoneNumber = b.getString("tel");
		// Shows the number in 3-4-4 groups, so "13812345678" becomes "138 1234 5678". The extra
		// needs at least 11 chars or substring throws, and chars past the eleventh are not shown.
		formartPhoneNumber = formartPhoneNumber.substring(0, 3) + " "
				+ formartPhoneNumber.substring(3, 7) + " "
				+ formartPhoneNumber.substring(7, 11);
		codeEdit = (EditText) findViewById(R.id.usertel_code_et);
		
		clearButton = (ImageView) findViewById(R.id.usertel_code_clear);
		sendCodeButton = (Button) findViewById(R.id.getCodeFromTel);
		// Posts message -1 to the countdown handler at start-up, the same message that
		// callJsonBack sends after a successful SMS request.
		myhandler.sendEmptyMessage(-1);
		confirmButton = (ButtonView) findViewById(R.id.first_next);
		confirmButton.setText("确定");
		confirmButton.setTextSize(18.0F);
		phoneText = (TextView) findViewById(R.id.order_tel_display);
		phoneText.setText(formartPhoneNumber);
		((TextView) findViewById(R.id.actionbar_name)).setText("输入验证码");
		
		clearButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnButtonClickListener(new UserPhoneChangeConfirmListener(this));
		findViewById(R.id.getCodeFromTel).setOnClickListener(this);
		findViewById(R.id.actionbar_home).setOnClickListener(this);

		codeEdit.addTextChangedListener(new UserPhoneChangeCodeTextWatcher(this));
		// Must run after confirmButton is looked up above, because skinConfig uses it to start the
		// button disabled.
		skinConfig();
	}

	/**
	 * 根据验证码长度更新确定按钮
	 */
	static void updateConfirmButtonState(UserPhoneChangeCodeActivity activity) {
		// inputCode is not assigned in this class and must be non-null here. A code of 4 or more
		// chars, such as "1234", enables confirm, and a shorter one, such as "123", disables it.
		// skinType 1 falls into case 2 and sets the state twice, and other values change nothing.
		if (activity.inputCode.length() >= 4) {
			switch (AppState.skinType) {
			case 1:
				activity.confirmButton.setNoClickButton(false);
			case 2:
				activity.confirmButton.setNoClickButton(false);
				break;
			}
		} else {
			switch (AppState.skinType) {
			case 1:
				activity.confirmButton.setNoClickButton(true);
			case 2:
				activity.confirmButton.setNoClickButton(true);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_home:
			onBackPressed();
			break;
		case R.id.usertel_code_clear:// 清空
			codeEdit.setText("");
			break;
		case R.id.getCodeFromTel:// 获取验证码
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://userapi.service.example/api/");
			webHelper.setModule("v1/utility/sms");
			webHelper.setMethod(WebMethod.POST);
			List<WebParam> params = new ArrayList<WebParam>();
			// The body is a JSON map of tel and sendType, DES-encrypted with a fresh random key
			// and sent as the single "Params" value. If building or encrypting throws, the stack
			// trace is printed and the request still goes out with an empty params list.
			try {
				JSONObject json = new JSONObject();
				Map<String, String> reqMap = new HashMap<String, String>();
				reqMap.put("tel", b.getString("tel"));
				reqMap.put("sendType", "Extend_XYGJ_UpdateMobileNew");
				
				json.putAll(reqMap);
				String jsonStr = json.toJSONString();
				String key = DesCrypto.randomString();
				String desResult = DesCrypto.encryptDes(jsonStr, key);
				params.add(new WebParam("Params", desResult));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Tag 1 routes the reply to the send-code branch of callJsonBack.
			connWebService(webHelper, params, 1);
			break;
		}
	}

	/**
	 * 校验输入的验证码
	 */
	static void verifyCode(UserPhoneChangeCodeActivity activity) {
		// An empty code only shows a toast, and no request is made.
		if (TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
			DensityUtil.showToast(activity, "验证码不能为空",
					R.drawable.dialog_icon_failed);
		} else {
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://userapi.service.example/api/");
			webHelper.setModule("v1/utility/verifySMSCode");
			webHelper.setMethod(WebMethod.POST);
			// Unlike the later update request, this check is sent with SID flag 0.
			webHelper.setNeedSIDFlag(0);
			List<WebParam> params = new ArrayList<WebParam>();
			try {
				JSONObject json = new JSONObject();
				Map<String, String> reqMap = new HashMap<String, String>();
				reqMap.put("tel", activity.b.getString("tel"));
				reqMap.put("sendType", "Extend_XYGJ_UpdateMobileNew");
				reqMap.put("validateCode", activity.codeEdit.getText().toString());
				
				json.putAll(reqMap);
				String jsonStr = json.toJSONString();
				String key = DesCrypto.randomString();
				String desResult = DesCrypto.encryptDes(jsonStr, key);
				params.add(new WebParam("Params", desResult));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Tag 3: callJsonBack moves on to the update only if this check reports the code as
			// right.
			activity.connWebService(webHelper, params, 3);
		}
	}

	@Override
	public void callJsonBack(String json, int reqNum) {
		switch (reqNum) {
		// Send-code reply: message -1 goes to the countdown handler after success and message 1
		// after failure, the failure also going through checkResponse.
		case 1:
			BaseBean result1 = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(result1.getState(), "1")) {
				DensityUtil.showToast(this, "验证码发送成功!",
						R.drawable.dialog_icon_succeed);
				myhandler.sendEmptyMessage(-1);
			} else {
				CommonUtils.checkResponse(this, json);
				myhandler.sendEmptyMessage(1);
			}
			break;
		case 2:
			BaseBean result2 = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(result2.getState(), "1")) {
				DensityUtil.showToast(this, "修改成功",
						R.drawable.dialog_icon_succeed);
				AppState.currentUser.setMobile(b.getString("tel"));
				// flag decides whether the alias is rewritten. It stays true when the alias is
				// empty, or when it is an 11-char string whose first "****" starts at index 3, the
				// masked-number form. Any other alias is kept.
				boolean flag = true;
				if(!TextUtils.isEmpty(AppState.currentUser.getAlias()) && 
						(!AppState.currentUser.getAlias().contains("****") || AppState.currentUser.getAlias().indexOf("****") != 3
						|| AppState.currentUser.getAlias().length() != 11)) {
					flag = false;
				}
				if(flag) {
					try {
						 // For example tel "13812345678" gives alias "138****5678". A substring
						 // error is swallowed and the alias is left as it was.
						 AppState.currentUser.setAlias(b.getString("tel").substring(0, 3) + "****" + b.getString("tel").substring(7));
					}catch(Exception e){}
				}
				DbHelper.saveOrUpdate(AppState.currentUser);
				Intent it=new Intent(this,PersonalInfoActivity.class);
				// CLEAR_TOP brings back an existing PersonalInfoActivity and removes the
				// activities above it in the task, so the user lands back on that screen once this
				// one finishes.
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				this.finish();
				overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);
			} else {
				DensityUtil.showToast(this, result2.getErrmsg(),
						R.drawable.dialog_icon_failed);
			}
			break;
		case 3:
			// Verification reply: the code counts as correct only when state is "1" and data is
			// the text "true". A correct code triggers the PUT with SID flag 1 and tag 2, carrying
			// the new number, the same code and sendType. A wrong code shows a toast, and a failed
			// state goes to checkResponse.
			BaseBean result3 = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(result3.getState(), "1")) {
				if(CommonUtils.isSameText(result3.getData(),"true")){
					DensityUtil.showProgress(this);
					WebHelper webHelper = new WebHelper();
					webHelper.setServiceIp("https://userapi.service.example/api/");
					webHelper.setModule("v2/user/updateMobile");
					webHelper.setMethod(WebMethod.PUT);
					webHelper.setNeedSIDFlag(1);
					List<WebParam> params = new ArrayList<WebParam>();
					try {
						JSONObject jsonObject = new JSONObject();
						Map<String, String> reqMap = new HashMap<String, String>();
						reqMap.put("newTel", b.getString("tel"));
						reqMap.put("validateCode", codeEdit.getText().toString());
						reqMap.put("sendType", "Extend_XYGJ_UpdateMobileNew");
						
						jsonObject.putAll(reqMap);
						String jsonStr = jsonObject.toJSONString();
						String key = DesCrypto.randomString();
						String desResult = DesCrypto.encryptDes(jsonStr, key);
						params.add(new WebParam("Params", desResult));
					} catch (Exception e) {
					}
					// If building the body threw above, nothing is logged and the update is sent
					// with an empty params list.
					connWebService(webHelper, params, 2);
				} else {
					DensityUtil.showToast(this, "验证码不正确!",
							R.drawable.dialog_icon_failed);
				}
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据可用状态更新获取验证码按钮文字颜色
	 */
	static void updateSendCodeButtonColor(UserPhoneChangeCodeActivity activity) {
		// An enabled button shows spcolor5 text and a disabled one textcolor_deep, so the color
		// follows whatever enabled state the button already has.
		if (activity.sendCodeButton.isEnabled()) {
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.spcolor5));
		} else {
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.textcolor_deep));
		}
	}

	@Override
	public void skinConfig() {
		// Starts the confirm button disabled for skinType 1 or 2, before any code is typed.
		switch (AppState.skinType) {
		case 1:
			confirmButton.setNoClickButton(true);
		case 2:
			confirmButton.setNoClickButton(true);
		}
	}

	@Override
	public void configActionBar() {
		// Turns on both the loading and the progress animation flags of the base activity for this
		// screen.
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending message and callback, so the countdown handler, which
		// holds this activity, does not fire after it is destroyed.
		myhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
