/*
 * Lets the user enter a phone number and ask for a login SMS code. The field is prefilled from the
 * "telNum" extra, and updateNextButton sets the next button's clickable state from the length of
 * phoneNumber. requestSmsCode packs the number and a send type into JSON, DES-encrypts it and
 * posts it as request 0. callJsonBack handles the reply for that id and, on state "1", opens the
 * code-entry screen with the number under "tel".
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyLoginedActivity extends ActionBarActivity implements
		OnClickListener {
	
	private ButtonView nextButton;
	ImageView clearIcon;
	EditText phoneInput;
	String phoneNumber;
	
	private Bundle intentExtras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_verifylogincode);
		
		clearIcon = (ImageView) findViewById(R.id.clearIcon);
		phoneInput = (EditText) findViewById(R.id.phoneInput);
		clearIcon.setOnClickListener(this);

		nextButton = (ButtonView) this.findViewById(R.id.nextButton);
		nextButton.setText("下一步");
		nextButton.setTextSize(18.0F);
		nextButton
				.setOnButtonClickListener(new VerifyLoginedConfirmListener(this));

		((TextView) findViewById(R.id.titleText)).setText("验证码登录");

		phoneInput.addTextChangedListener(new VerifyLoginedTextWatcher(this));

		// The extras may be absent; phoneNum then stays null, and setText(null) leaves the field
		// empty.
		intentExtras = getIntent().getExtras();
		String phoneNum = null;
		if (intentExtras != null) {
			phoneNum = intentExtras.getString("telNum", null);
		}

		phoneInput.setText(phoneNum);
		updateNextButton();
	}

	/**
	 * enables the button only for an 11-digit phone number
	 */
	final void updateNextButton() {
		if(phoneNumber.length() == 11){
			nextButton.setNoClickButton(false);
		}else{
			nextButton.setNoClickButton(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click except the clear icon hides the soft keyboard, so clearing the field leaves
		// the keyboard up for new input.
		if (v.getId() != R.id.clearIcon) {
			DensityUtil.hideSoftKeyboard(VerifyLoginedActivity.this);
		}
		switch (v.getId()) {
		case R.id.actionBackButton:
			onBackPressed();
			break;
		case R.id.clearIcon:
			phoneInput.setText("");
			break;
		}
	}

	/**
	 * checks the entered phone number, shows a hint if it is malformed
	 */
	static boolean isPhoneNumberValid(VerifyLoginedActivity activity) {
		boolean valid;
		// The check reads the field's current text, not phoneNumber; an invalid number shows the
		// warning toast and returns false.
		if (!DensityUtil.isMobileNumber(activity.phoneInput.getText().toString())) {
			DensityUtil.showToast(activity, "手机号格式有误",
					R.drawable.icon_warn_error);
			valid = false;
		} else {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Sends the SMS-code request, and the reply comes back in callJsonBack with request id 0. All
	 * parameters travel as one DES-encrypted JSON string in the single "Params" field. Each call
	 * uses a fresh key from DesCrypto.randomString.
	 */
	public final void requestSmsCode() {
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://userapi.charging.example/api/");
		webHelper.setModule("v1/utility/sms");
		webHelper.setMethod(WebMethod.POST);
		List<WebParam> params = new ArrayList<WebParam>();
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tel", phoneInput.getText().toString());
			map.put("sendType", "Extend_XYGJ_LoginByMobile");
			JSONObject obj = new JSONObject();
			obj.putAll(map);
			String strPara = DesCrypto.encryptDes(obj.toJSONString(),
					DesCrypto.randomString());
			params.add(new WebParam("Params", strPara));
		} catch (Exception e) {
			e.printStackTrace();
		}
		connWebService(webHelper, params, 0);
	}

	@Override
	public void callJsonBack(String result, int requestId) {
		switch (requestId) {
		case 0:
			BaseBean bean = CommonUtils.parseBaseBean(result);
			// State "1" marks success; any other state passes the raw reply to
			// CommonUtils.checkResponse.
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				DensityUtil.showToast(this, "验证码发送成功!",
						R.drawable.icon_warn_succ);
				Bundle bundle = new Bundle();
				bundle.putString("tel", phoneInput.getText().toString());
				// The next screen gets the number under "tel", a different key from the "telNum"
				// extra this screen reads.
				startNextActivity(bundle, VerifyCodeLoginActivity.class);
			} else {
				CommonUtils.checkResponse(VerifyLoginedActivity.this, result);
			}
			break;
		}
	}

	@Override
	public void skinConfig() {

	}

	@Override
	public void configActionBar() {
		// The back button goes through onClick, which hides the keyboard before calling
		// onBackPressed.
		findViewById(R.id.actionBackButton).setOnClickListener(this);
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
	}
}
