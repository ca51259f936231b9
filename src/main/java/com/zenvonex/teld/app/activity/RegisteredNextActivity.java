/*
 * Second registration step: the phone number and verification code arrive as intent extras, the
 * user adds a nickname and a password, and register() posts them as one encrypted parameter under
 * request code 1. callJsonBack receives that reply. On success it builds the logged-in user,
 * stores it in AppState and the database, then runs the login runnable after a short delay. The
 * register button starts disabled through skinConfig, and updateRegisterButton enables it once the
 * password reaches six characters.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 注册第二个界面
 */
public class RegisteredNextActivity extends ActionBarActivity implements
		OnClickListener {
	/**
	 * Its selected state mirrors the password field: selected means masked, unselected means plain
	 * text.
	 */
	private ImageView togglePasswordButton;
	EditText nicknameEdit, passwordEdit;
	ButtonView registerButton;
	/**
	 * Holds the last raw registration reply; callJsonBack sets it before parsing.
	 */
	String response = null;
	ImageView clearNicknameButton;
	ImageView clearPasswordButton;
	/**
	 * Read by updateRegisterButton, so it must be non-null before that method runs.
	 */
	String password;
	String verifyCode;
	String telNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_step_2);
		TextView barTitle = (TextView) findViewById(R.id.reservation_title);
		nicknameEdit = (EditText) findViewById(R.id.verifycode_edit);
		passwordEdit = (EditText) findViewById(R.id.reg_step2_password);
		togglePasswordButton = (ImageView) findViewById(R.id.togglepwd_btn);
		clearNicknameButton = (ImageView) findViewById(R.id.verifycode_clear);
		clearPasswordButton = (ImageView) findViewById(R.id.reg_step2_pwd_clear);
		barTitle.setText("输入验证码");

		// Starts selected to match the masked transformation set below, so the first tap switches
		// to plain text.
		togglePasswordButton.setSelected(true);
		togglePasswordButton.setOnClickListener(this);
		clearNicknameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);

		registerButton = (ButtonView) findViewById(R.id.verifycode_next);
		registerButton.setText("注册");
		registerButton.setTextSize(18f);
		registerButton.setOnButtonClickListener(new RegisteredNextCallback(this));
		findViewById(R.id.reservation_back).setOnClickListener(this);

		// 默认以密码形式显示
		passwordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		DensityUtil.hideSoftInput(this);
		nicknameEdit.addTextChangedListener(
				new RegisteredNextPhoneWatcher(this));
		passwordEdit.addTextChangedListener(
				new RegisteredNextPasswordWatcher(this));
		// Must run after registerButton is assigned above, because skinConfig disables it; calling
		// it earlier would dereference a null field.
		skinConfig();
		
		// Requires extras with "tel" and "verify", as RegistrationVerifyCodeActivity puts them; a
		// start without extras makes getExtras return null and this line throws.
		Bundle bundle = getIntent().getExtras();
		telNumber = bundle.getString("tel");
		verifyCode = bundle.getString("verify");
	}

	// 密码不少于6位时注册按钮才可点击
	static void updateRegisterButton(RegisteredNextActivity activity) {
		// Six characters or more enable the button: a five-character password keeps it
		// unclickable, while "abc123" enables it.
		if (activity.password.length() >= 6) {
			activity.registerButton.setNoClickButton(false);
		} else {
			activity.registerButton.setNoClickButton(true);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reservation_back:
				DensityUtil.hideSoftInput(this);
				onBackPressed();
			break;
			case R.id.verifycode_clear:
				nicknameEdit.setText("");
			break;
			case R.id.reg_step2_pwd_clear:
				passwordEdit.setText("");
			break;
			case R.id.togglepwd_btn:
				// The text is captured before the transformation changes so it can be written back
				// and the cursor restored.
				String s = passwordEdit.getText().toString();
				if (togglePasswordButton.isSelected()) {
					//非密码模式
					togglePasswordButton.setSelected(false);
					passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				} else {
					//密码模式
					togglePasswordButton.setSelected(true);
					passwordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
				// Re-setting the text and selecting s.length() leaves the cursor at the end; with
				// "abc123" the cursor goes to position 6 instead of the start.
				passwordEdit.setText(s);
				passwordEdit.setSelection(s.length());
			break;
		}
	}

	// 提交注册信息
	static void register(RegisteredNextActivity activity) {
		// Builds a POST whose only parameter, "Params", is the DES-encrypted JSON of the
		// registration fields, encrypted with a fresh random string on each call.
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://userapi.example/api/");
		wh.setModule("v2/user/regist");
		wh.setMethod(WebHelper.WebMethod.POST);
		wh.setNeedSIDFlag(0);
		List<WebParam> list = new ArrayList<WebParam>();
		try {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("username", activity.telNumber);
			hashMap.put("password", activity.passwordEdit.getText().toString());
			hashMap.put("nickName", activity.nicknameEdit.getText().toString());
			hashMap.put("validateCode", activity.verifyCode);
			hashMap.put("deviceID", DensityUtil.getDeviceId(activity));
			hashMap.put("regSource", "3");
			hashMap.put("sendType", "Extend_XYGJ_Register");
			JSONObject json = new JSONObject();
			json.putAll(hashMap);
			String encrypt = DesCrypto.encryptDes(json.toJSONString(),
					DesCrypto.randomString());
			list.add(new WebParam("Params", encrypt));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Request code 1 routes the reply to case 1 of callJsonBack.
		activity.connWebService(wh, list, 1);
	}

	@Override
	public void callJsonBack(String jsonString, int action) {
		switch (action) {
			case 1:
				//注册用户
				response = jsonString;

				// The loading view is hidden before the reply is parsed, so it is dismissed on
				// both the success and the error path.
				this.teldBaseLayout.hideLoading();
				BaseBean baseBean = CommonUtils.parseBaseBean(response);
				// Only state "1" counts as success; any other state passes the raw reply to
				// CommonUtils.checkResponse.
				if (CommonUtils.isSameText(baseBean.getState(), "1")) {
					DensityUtil.showToast(this, "注册成功！",
                            R.drawable.toast_hook_ico);
					// The data section must be a JSON object carrying userID and customerID.
					JSONObject json = JSONObject.parseObject(baseBean
							.getData());
					String userID = json.getString("userID");
					String customerID = json.getString("customerID");
					UserInfo userContext = new UserInfo();
					userContext.setAlias(nicknameEdit.getText().toString());
					userContext.setMobile(telNumber);
					userContext.setSkin("1");
					userContext.setUserID(userID);
					userContext.setPassWord(passwordEdit.getText().toString());
					userContext.setCustomerID(customerID);
					// The new user becomes the current user before refreshSession runs. The
					// last-login time is stamped before saveOrUpdate, so the stored record
					// includes it.
					AppState.currentUser = userContext;
					AppState.refreshSession(this);
					AppState.currentUser.setLastTime(System
							.currentTimeMillis() + "");
                    DbHelper.saveOrUpdate(AppState.currentUser);

					// The handler binds to the calling thread's looper, and the login runnable
					// runs 300 ms later.
					new Handler().postDelayed(new RegisteredNextLoginRunnable(this), 300);
				} else {
					CommonUtils.checkResponse(this, response);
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
		// Disables the register button until updateRegisterButton sees a password of at least six
		// characters.
		registerButton.setNoClickButton(true);
	}
}
