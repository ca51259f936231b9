/*
 * Final step of password recovery: the user types a new password, which is sent together with the
 * "tel" and "verify" values from the launching intent's extras. The confirm button starts
 * disabled, and updateConfirmButton enables it once passwordText reaches six characters; its click
 * goes to PwdForgetDialogCallback. resetPassword DES-encrypts the JSON payload and sends a PUT.
 * The reply under request code 1 shows a success toast and runs PwdForgetLoginRunnable 300 ms
 * later.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class PwdForgetBackActivity extends ActionBarActivity implements
		OnClickListener {

	EditText passwordEdit;
	private ImageView eyeImage;
	ImageView clearImage;
	String responseText = null;
	String passwordText;
	ButtonView confirmButton;
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_forget_back);
		TextView mTitle = (TextView) findViewById(R.id.layout_titlebar_title);
		passwordEdit = (EditText) findViewById(R.id.edittext_password);
		eyeImage = (ImageView) findViewById(R.id.img_eye);
		clearImage=(ImageView) findViewById(R.id.clear_image);
		mTitle.setText("找回密码");
		// Selected eye means the password is masked, matching the PasswordTransformationMethod set
		// below.
		eyeImage.setSelected(true);
		eyeImage.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		confirmButton = (ButtonView) findViewById(R.id.btn_login);
		confirmButton.setText("确定");
		confirmButton.setTextSize(18f);
		confirmButton
				.setOnButtonClickListener( new PwdForgetDialogCallback(this));
		findViewById(R.id.activity_back).setOnClickListener(this);
		passwordEdit
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		passwordEdit.addTextChangedListener(new PwdForgetTextWatcher(this));
		skinConfig();
		// Read last; it must carry "tel" and "verify" before resetPassword runs.
		extras = getIntent().getExtras();
	}

	// 密码至少6位时才可点击确定
	static void updateConfirmButton(PwdForgetBackActivity activity) {
		// Reads passwordText, not the field, so it must be set before this call; e.g. 5 characters
		// keeps the button disabled and 6 enables it.
		if (activity.passwordText.length() >= 6) {
			activity.confirmButton.setNoClickButton(false);
		} else {
			activity.confirmButton.setNoClickButton(true);
		}
	}

	@Override
	public void onClick(View v) {
		String mPassword;
		switch (v.getId()) {
		case R.id.activity_back:
			onBackPressed();
			break;
		case R.id.clear_image:
			passwordEdit.setText("");
			break;
		case R.id.img_eye:
			mPassword = passwordEdit.getText().toString();
			if (eyeImage.isSelected()) {
				eyeImage.setSelected(false);
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				eyeImage.setSelected(true);
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Setting the text again after swapping the transformation, then placing the cursor at
			// its length, leaves the caret after the last character.
			passwordEdit.setText(mPassword);
			passwordEdit.setSelection(mPassword.length());
			break;
		}
	}

	@Override
	public void callJsonBack(String resultJsonStr, int requestCode) {
		switch (requestCode) {
		case 1:
			responseText = resultJsonStr;
			teldBaseLayout.hideLoading();
			// An empty reply shows a generic failure toast; a state other than "1" goes to
			// CommonUtils.checkResponse.
			if (!TextUtils.isEmpty(responseText)) {
				BaseBean readBaseBean = CommonUtils
						.parseBaseBean(responseText);
				if (CommonUtils.isSameText(readBaseBean.getState(), "1")) {
					DensityUtil.showIconToast(this,
							"找回密码成功", R.drawable.dialog_icon_succeed);
					// The follow-up runnable starts 300 ms after the success toast.
					new Handler().postDelayed(new PwdForgetLoginRunnable(this), 300);
				} else {
					CommonUtils.checkResponse(this, responseText);
				}
			} else {
				DensityUtil.showIconToast(this,
						"找回密码失败,请稍后重试",
						R.drawable.dialog_icon_failed);
			}
			break;
		}

	}

	@Override
	public void configActionBar() {
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
	}

	@Override
	public void skinConfig() {


		// Starts disabled until updateConfirmButton sees six characters.
		confirmButton.setNoClickButton(true);

	}
	public final void resetPassword() {
		WebHelper mWebHelper = new WebHelper();
		mWebHelper.setServiceIp("https://userapi.evcharge.example/api/");
		mWebHelper.setModule("v2/user/findPassword");
		mWebHelper.setMethod(WebMethod.PUT);
		mWebHelper.setNeedSIDFlag(0);
		List<WebParam> params = new ArrayList<WebParam>();

		try {
			Map<String, Object> map = new HashMap<String, Object>();
			// Username, password, code and a fixed sendType go into a fastjson object. It is
			// serialized, DES-encrypted with DesCrypto.randomString() as the second argument, and
			// sent as the single "Params" parameter.
			map.put("username",extras.getString("tel"));
			map.put("password", passwordEdit.getText().toString());
			map.put("validateCode", extras.getString("verify"));
			map.put("sendType", "Extend_XYGJ_FindPwd");
			com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
			json.putAll(map);
			String para=json.toJSONString();
			para = DesCrypto.encryptDes(para, DesCrypto.randomString());
			params.add(new WebParam("Params", para));
		} catch (Exception e) {
			e.printStackTrace();
		}

		connWebService(mWebHelper, params, 1);
	}
}
