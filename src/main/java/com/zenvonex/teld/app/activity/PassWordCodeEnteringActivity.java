/*
 * Second step of password recovery: shows the phone number from the "tel" extra grouped as 3-4-4
 * and takes the SMS verification code. countdownHandler gets message -1 when a code has just been
 * sent, at start and after a successful resend, and message 1 when a resend fails. Resend and
 * verify both DES-encrypt a JSON of tel and sendType under a random key and send it as the
 * "Params" parameter, with methodID 0 for resend and 1 for verify. When the server confirms the
 * code, the tel and code are passed to PwdForgetBackActivity, and onDestroy clears the handler's
 * pending messages.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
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

public class PassWordCodeEnteringActivity extends ActionBarActivity implements View.OnClickListener{
	Button resendButton;
	EditText codeInput; 
	String verifyCode;
	ImageView clearButton;
	ButtonView nextButton;
	private TextView telText;
	private String formattedTel;// 拼接后的电话号码用于显示
	int countdownSeconds = 60;
	/**
	 * Kept so resend, verify and the next screen all reuse the "tel" extra.
	 */
	Bundle extras;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tel_code_entering);		
		// The extras must carry a tel of at least 11 characters, otherwise substring throws;
		// "12345678901" is shown as "123 4567 8901".
		extras = getIntent().getExtras();
		formattedTel = extras.getString("tel");		
		formattedTel = formattedTel.substring(0, 3) + " " + formattedTel.substring(3, 7) + " " + formattedTel.substring(7, 11);
		codeInput = (EditText) findViewById(R.id.et_input);
		clearButton = (ImageView) findViewById(R.id.imgbtn_clear);
		resendButton= (Button) findViewById(R.id.btn_resend);
		// Starts the countdown at once, because arriving here means a code has just been sent.
		countdownHandler.sendEmptyMessage(-1);
		nextButton = (ButtonView) findViewById(R.id.btn_next);
		nextButton.setText("下一步");
		nextButton.setTextSize(18.0F);
		telText = (TextView) findViewById(R.id.tv_telnum);
		telText.setText(formattedTel);
		TextView titleText = (TextView) findViewById(R.id.tv_title_ticker);
		titleText.setText("输入验证码");
		clearButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		nextButton.setOnButtonClickListener(new CodeEnteringConfirmListener(this));
		findViewById(R.id.btn_resend).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// The watcher gets this activity so it can react as the code text changes.
		codeInput.addTextChangedListener(new PasswordInputWatcher(this));
		skinConfig();
	}

	/**
	 * Enables next only from four characters on, so verifyCode must be set before this is called.
	 */
	void updateNextButton()
	{
		if (verifyCode.length() >= 4)
			nextButton.setNoClickButton(false);
		else
			nextButton.setNoClickButton(true);
	}

	@Override
	public void onClick(View v)
    {
		switch (v.getId())
		{
			case R.id.imgbtn_clear:
				codeInput.setText("");
				break;
			case R.id.btn_resend:
				WebHelper webHelper = new WebHelper();
				webHelper.setServiceIp("https://userapi.evcharge.example/api/");
				webHelper.setModule("v1/utility/sms");
				webHelper.setMethod(WebMethod.POST);
				List<WebParam> params = new ArrayList<WebParam>();
				try
				{					
					HashMap<String, String> contentDict = new HashMap<String, String>();
					contentDict.put("tel", extras.getString("tel"));
					contentDict.put("sendType", "Extend_XYGJ_FindPwd");
					JSONObject js = new JSONObject();
					js.putAll(contentDict);
					// A fresh random key is drawn for every request.
					String sms = DesCrypto.encryptDes(js.toJSONString(), DesCrypto.randomString());
					params.add(new WebParam("Params", sms));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				connWebService(webHelper, params, 0);
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
		}
    }
	
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new CountdownHandler2(this);

	void verifySmsCode()
	{
		// An empty code only shows a toast and sends nothing.
		if (TextUtils.isEmpty(codeInput.getText().toString()))
		{
			DensityUtil.showIconToast(this, "验证码不能为空", R.drawable.ic_error);
		}
		else
		{
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://userapi.evcharge.example/api/");
			webHelper.setModule("v1/utility/verifySMSCode");
			webHelper.setMethod(WebMethod.POST);
			webHelper.setNeedSIDFlag(0);
			List<WebParam> params = new ArrayList<WebParam>();
			try
			{
				HashMap<String, String> contentDict = new HashMap<String, String>();
				contentDict.put("tel", extras.getString("tel"));
				contentDict.put("sendType", "Extend_XYGJ_FindPwd");
				contentDict.put("validateCode", codeInput.getText().toString());
				JSONObject js = new JSONObject();
				js.putAll(contentDict);
				String sms = DesCrypto.encryptDes(js.toJSONString(), DesCrypto.randomString());
				params.add(new WebParam("Params", sms));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			connWebService(webHelper, params, 1);
		}
	}

	@Override
	public void callJsonBack(String json, int methodID)
	{
		// methodID 0 answers a resend from onClick and 1 answers verifySmsCode.
		switch (methodID)
		{
			case 0:
				BaseBean bb = CommonUtils.parseBaseBean(json);
				if (CommonUtils.isSameText(bb.getState(), "1")) // 验证码发送成功
				{
					DensityUtil.showIconToast(this, "验证码发送成功!", R.drawable.ic_logo);
					countdownHandler.sendEmptyMessage(-1);
				}
				else
				{  
					CommonUtils.checkResponse(PassWordCodeEnteringActivity.this, json);
					countdownHandler.sendEmptyMessage(1);
				}
				break;
			case 1:	
				BaseBean cbb = CommonUtils.parseBaseBean(json);	
				if (CommonUtils.isSameText(cbb.getState(), "1")) // 验证码验证成功
				{
					// State "1" only says the request was handled; data "true" is what confirms
					// the code matched.
					if (CommonUtils.isSameText(cbb.getData(), "true")){
						Bundle b = new Bundle();
						b.putString("tel", extras.getString("tel"));
						b.putString("verify", codeInput.getText().toString());
						startNextActivity(b, PwdForgetBackActivity.class);
					}else{
						DensityUtil.showIconToast(this, "验证码输入有误，请重试", R.drawable.ic_error);
					}	
				}
				else
				{  
					CommonUtils.checkResponse(PassWordCodeEnteringActivity.this, json);
				}
				break;
		}
	}

	/**
	 * Keeps the resend text colour in line with whether the button is enabled.
	 */
	void updateResendButtonColor()
	{
		if (resendButton.isEnabled())
			resendButton.setTextColor(getResources().getColor(R.color.resend_text_enabled));
		else
			resendButton.setTextColor(getResources().getColor(R.color.resend_text_disabled));
	}

	@Override
	public void configActionBar()
	{
		setAnimLoadingFlag(true);
    	setAnimProsgressFlag(true);
	}

	@Override
	public void skinConfig()
	{
		// Called at the end of onCreate, after nextButton is found, so next starts disabled until
		// a code is typed.
		nextButton.setNoClickButton(true);
	}

	@Override
	protected void onDestroy()
	{
		// Passing null drops every pending message and callback, so no countdown step reaches the
		// activity after it is destroyed.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
