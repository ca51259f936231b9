/*
 * First registration step: it shows the phone number passed in extras as 3-4-4 groups, lets the
 * user request an SMS code (request code 0) and submits the typed code for checking (request code
 * 1). Both requests send one DES-encrypted "Params" JSON with the phone number and the same send
 * type. When the server confirms the code, the raw phone number and the code go to
 * RegisteredNextActivity as "tel" and "verify". countdownHandler gets message -1 at creation and
 * after a successful send, and 1 after a failed send. onDestroy clears it.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 注册验证码输入
 */
public class RegistrationVerifyCodeActivity extends ActionBarActivity implements OnClickListener {
	EditText codeEdit;
	ImageView clearCodeButton;
	/**
	 * Its text colour follows its enabled state through updateSendButtonColor.
	 */
	Button sendCodeButton;
	ButtonView nextButton;
	Bundle extras;
	/**
	 * Read by updateNextButton, so it must be non-null before that method runs.
	 */
	String code;
	/**
	 * Starting value of the counter kept alongside countdownHandler.
	 */
	int countdown = 60;
	private String formattedTel;
	private TextView telLabel;
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new RegistrationCodeHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_step_2);
		extras = getIntent().getExtras();
		formattedTel = extras.getString("tel");
		// Needs at least 11 characters: "12345678901" becomes "123 4567 8901". A shorter string
		// throws StringIndexOutOfBoundsException, and anything past the eleventh character is
		// dropped. Only the label uses this value; the requests read the raw extra.
		formattedTel = formattedTel.substring(0, 3) + " " + formattedTel.substring(3, 7) + " " + formattedTel.substring(7, 11);
		codeEdit = (EditText) findViewById(R.id.verifycode_edit);
		clearCodeButton = (ImageView) findViewById(R.id.verifycode_clear);
		sendCodeButton = (Button) findViewById(R.id.verifycode_send_btn);
		// Sent at creation; it is the same message that follows a successful resend.
		countdownHandler.sendEmptyMessage(-1);
		nextButton = (ButtonView) findViewById(R.id.verifycode_next);
		nextButton.setText("下一步");
		nextButton.setTextSize(18f);
		telLabel = (TextView) findViewById(R.id.verifycode_tel_label);
		telLabel.setText(formattedTel);
		TextView barTitle = (TextView) findViewById(R.id.reservation_title);
		barTitle.setText("输入验证码");
		
		clearCodeButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnButtonClickListener(new RegistrationConfirmListener(this));
		findViewById(R.id.verifycode_send_btn).setOnClickListener(this);
		findViewById(R.id.reservation_back).setOnClickListener(this);
		codeEdit.addTextChangedListener(new RegistrationCodeTextWatcher(this));
		// Must run after nextButton is assigned, since it disables that button.
		skinConfig();
	}

	// 验证码不少于4位时下一步按钮才可点击
	static void updateNextButton(RegistrationVerifyCodeActivity activity) {
		// Four characters or more enable the button: "123" keeps it unclickable, while "1234"
		// enables it.
		if (activity.code.length() >= 4) {
			activity.nextButton.setNoClickButton(false);
		} else {
			activity.nextButton.setNoClickButton(true);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reservation_back:
				onBackPressed();
			break;
			case R.id.verifycode_clear:
				codeEdit.setText("");
				break;
			case R.id.verifycode_send_btn:
				// Resend request: a POST with one encrypted "Params" value holding the phone
				// number and send type; the reply arrives in callJsonBack with request code 0.
				WebHelper wh = new WebHelper();
				wh.setServiceIp("https://userapi.example/api/");
				wh.setModule("v1/utility/sms");
				wh.setMethod(WebHelper.WebMethod.POST);
				WebParam webParam;
				List<WebParam> list = new ArrayList<WebParam>();
				try {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("tel", extras.getString("tel"));
					hashMap.put("sendType", "Extend_XYGJ_Register");
					JSONObject json = new JSONObject();
					json.putAll(hashMap);
					String encrypt = DesCrypto.encryptDes(json.toJSONString(),
	                          DesCrypto.randomString());
					webParam = new WebParam("Params", encrypt);
					list.add(webParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
				connWebService(wh, list, 0);
				break;
		}
	}

	// 校验输入的验证码
	static void checkVerifyCode(RegistrationVerifyCodeActivity activity) {
		// Only emptiness is checked here; an empty code shows a toast and sends nothing.
		if (TextUtils.isEmpty(activity.codeEdit.getText().toString())) {
			DensityUtil.showToast(activity, "验证码不能为空",
					R.drawable.toast_exclamation_ico);
		} else {
			WebHelper wh = new WebHelper();
			wh.setServiceIp("https://userapi.example/api/");
			wh.setModule("v1/utility/verifySMSCode");
			wh.setMethod(WebHelper.WebMethod.POST);
			wh.setNeedSIDFlag(0);
			List<WebParam> list = new ArrayList<WebParam>();
			try {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("tel", activity.extras.getString("tel"));
				hashMap.put("sendType", "Extend_XYGJ_Register");
				hashMap.put("validateCode", activity.codeEdit.getText().toString());
				JSONObject json = new JSONObject();
				json.putAll(hashMap);
				String encrypt = DesCrypto.encryptDes(json.toJSONString(),
						DesCrypto.randomString());
				list.add(new WebParam("Params", encrypt));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Request code 1 routes the reply to the verification branch of callJsonBack.
			activity.connWebService(wh, list, 1);
		}
	}

	@Override
	public void callJsonBack(String jsonString, int action) {
		switch (action) {
			case 0:
				BaseBean baseBean = CommonUtils.parseBaseBean(jsonString);
				// State "1" means the SMS was sent and the handler gets -1; on failure the server
				// error is shown and the handler gets 1.
				if (CommonUtils.isSameText(baseBean.getState(), "1")) {//短信发送是否成功
					JSONObject.parseObject(baseBean.getData());
					DensityUtil.showToast(RegistrationVerifyCodeActivity.this,
                            "验证码发送成功!", R.drawable.toast_hook_ico);
					countdownHandler.sendEmptyMessage(-1);
				} else {
					//短信发送出错
					CommonUtils.checkResponse(
							RegistrationVerifyCodeActivity.this,
							jsonString);
					countdownHandler.sendEmptyMessage(1);
				}
				break;
			case 1:
				baseBean = CommonUtils.parseBaseBean(jsonString);
				if (CommonUtils.isSameText(baseBean.getState(), "1")) {//验证码验证是否成功
					// Success needs both state "1" and the data text "true"; state "1" with other
					// data, such as "false", shows the wrong-code toast.
					if (CommonUtils.isSameText(baseBean.getData(), "true")) {
						Bundle b = new Bundle();
						// The unformatted extra is forwarded rather than formattedTel, together
						// with the code as typed.
						b.putString("tel", extras.getString("tel"));
						b.putString("verify", codeEdit.getText().toString());
						startNextActivity(b, RegisteredNextActivity.class);
					} else {
						DensityUtil.showToast(RegistrationVerifyCodeActivity.this,
                                "验证码输入有误，请重试", R.drawable.toast_exclamation_ico);
					}
				} else {
					//验证码验证出错
					CommonUtils.checkResponse(
							RegistrationVerifyCodeActivity.this,
							jsonString);
				}
				break;
		}
	}

	// 按发送按钮是否可用切换文字颜色
	static void updateSendButtonColor(RegistrationVerifyCodeActivity activity) {
		// An enabled button gets send_code_enabled and a disabled one gets send_code_disabled;
		// call this after changing the enabled state.
		if (activity.sendCodeButton.isEnabled()) {
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.send_code_enabled));
		} else {
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.send_code_disabled));
		}
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback and message, so no countdown step reaches
		// this activity after it is destroyed.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void configActionBar() {
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
	}

	@Override
	public void skinConfig() {
		// The next button starts disabled until updateNextButton sees at least four characters.
		nextButton.setNoClickButton(true);
	}
}
