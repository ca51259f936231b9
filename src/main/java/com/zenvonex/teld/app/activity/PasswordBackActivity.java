/*
 * First step of password recovery: takes an 11-digit phone number, optionally prefilled from the
 * "telNum" extra, and asks the SMS service to send a recovery code. requestSmsCode encrypts the
 * tel and send type with DesCrypto under a random key and posts it as "Params" with methodID 0. On
 * state "1", callJsonBack passes the typed number to PassWordCodeEnteringActivity, and any other
 * state goes to CommonUtils.checkResponse.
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

public class PasswordBackActivity extends ActionBarActivity implements View.OnClickListener
{
	EditText telInput;
	ImageView clearButton;
	String telNum;
	private ButtonView nextButton;
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_passwdforget);	
		clearButton = (ImageView) findViewById(R.id.imgbtn_clear);
		telInput = (EditText) findViewById(R.id.et_input);
		nextButton = (ButtonView) findViewById(R.id.btn_next);
		nextButton.setText("下一步");
		nextButton.setTextSize(18.0F);
		clearButton.setOnClickListener(this);
		nextButton.setOnButtonClickListener(new PasswordBackConfirmListener(this));
		telInput.addTextChangedListener(new PhoneInputWatcher(this));
		extras = getIntent().getExtras();
		// A missing extras bundle or telNum leaves the field empty, since TextView shows null as
		// empty text.
		String tel = extras != null ? extras.getString("telNum", null) : null;
		telInput.setText(tel);
		// updateNextButton reads telNum, so telNum must already be non-null at this point.
		updateNextButton();
		TextView titleText = (TextView) findViewById(R.id.tv_title_ticker);
		titleText.setText("找回密码");
	}
	
	final void updateNextButton()
	{
		// Only exactly 11 characters enable next; a 10- or 12-character entry keeps it disabled.
		if (telNum.length() == 11)
			nextButton.setNoClickButton(false);
		else
			nextButton.setNoClickButton(true);
		
	}
	@Override
	public void onClick(View v)
	{
		// The keyboard is hidden for every click except clear, so clearing leaves typing
		// undisturbed.
		if (v.getId() != R.id.imgbtn_clear)
		{
	    	DensityUtil.hideSoftInput(this);
		}
		switch (v.getId())
		{
			case R.id.imgbtn_clear:
				telInput.setText("");
				break;
			// The back button's listener is registered in configActionBar.
			case R.id.btn_back:
				onBackPressed();
				break;
		}
	}

	/**
	 * Validates the current field text, toasting on an invalid number and returning false.
	 */
	boolean checkTel()
	{
		boolean valid;
		if (!DensityUtil.isMobileNumber(telInput.getText().toString()))
		{
			DensityUtil.showIconToast(this, "手机号格式有误", R.drawable.ic_error);
			valid = false;
		}
		else
		{
			valid = true;
		}
		return valid;
	}
	
	public final void requestSmsCode()
    {
    	WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://userapi.evcharge.example/api/");
		webHelper.setModule("v1/utility/sms");
		webHelper.setMethod(WebMethod.POST);
		List<WebParam> params = new ArrayList<WebParam>();
		try
		{					
			HashMap<String, String> contentDict = new HashMap<String, String>();
			// Reads the field text directly rather than telNum.
			contentDict.put("tel", telInput.getText().toString());
			contentDict.put("sendType", "Extend_XYGJ_FindPwd");
			JSONObject js = new JSONObject();
			js.putAll(contentDict);
			String sms = DesCrypto.encryptDes(js.toJSONString(), DesCrypto.randomString());
			params.add(new WebParam("Params", sms));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		connWebService(webHelper, params, 0);
    }
	
	

	@Override
	public void callJsonBack(String json, int methodID)
	{
		// Only methodID 0, sent by requestSmsCode, is handled.
		switch (methodID)
		{
			case 0:
				BaseBean bb = CommonUtils.parseBaseBean(json);
				if (CommonUtils.isSameText(bb.getState(), "1")) // 验证码发送成功
				{
					DensityUtil.showIconToast(this, "验证码发送成功!", R.drawable.ic_logo);
					Bundle b = new Bundle();
					// The number is read from the field at response time and passed on as "tel".
					b.putString("tel", telInput.getText().toString());
					startNextActivity(b, PassWordCodeEnteringActivity.class);
				}
				else
				{  
					CommonUtils.checkResponse(PasswordBackActivity.this, json);
				}
				break;
		}
	}
	
	@Override
	public void configActionBar()
	{
		// The back button is wired here, and its clicks reach onClick.
		findViewById(R.id.btn_back).setOnClickListener(this);
		setAnimLoadingFlag(true);
    	setAnimProsgressFlag(true);
	}

	@Override
	public void skinConfig()
	{
	}
}
