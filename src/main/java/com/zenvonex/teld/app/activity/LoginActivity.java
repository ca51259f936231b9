/*
 * Runs a phone-and-password sign-in screen whose login button is enabled only while the phone
 * field holds 11 characters and the password is non-empty, as afterTextChanged recomputes on each
 * edit of either field. login validates the input, wraps the credentials in an encrypted JSON
 * parameter and sends it as request index 0. callJsonBack then either stores the returned user in
 * AppState and remembers the mobile, or clears session state and shows a dialog or toast. Request
 * index 14 fills AppState.myCarList before a delayed runnable is posted, and requestJsonOnError
 * posts a different runnable for that index.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends ActionBarActivity implements
		TextWatcher, View.OnClickListener {

	EditText phoneEdit;
	private EditText passwordEdit;
	private ImageView clearPhoneIcon;
	private ImageView clearPasswordIcon;
	/**
	 * Cached copies of both fields, refreshed together on every text change.
	 */
	private String phoneText;
	private String passwordText;
	private ButtonView loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		clearPhoneIcon = (ImageView) findViewById(R.id.clearPhoneEdit);
		clearPasswordIcon = (ImageView) findViewById(R.id.clearPasswordEdit);
		loginButton = (ButtonView) findViewById(R.id.loginButton);
		loginButton.setText("登录");
		loginButton.setTextSize(18);
		// Listeners are registered before the prefill below, so the setText at the next step
		// already runs afterTextChanged and shows the clear icon for a remembered number.
		phoneEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);

		PreferenceHelper preferenceHelper = new PreferenceHelper(this);
		// The value is the mobile saved by callJsonBack after the last successful login; the ""
		// default leaves the field empty.
		String username = preferenceHelper.getString("Login_Mobile", "");
		phoneEdit.setText(username);

		// skinConfig disables the login button, so it runs after the prefill and leaves the button
		// disabled even when a number was restored.
		skinConfig();

		if (getIntent() != null && getIntent().getExtras() != null) {
			// The caller's flag picks a message: 2 offers a dialog to fix the device date, 1
			// toasts an expired session, and 0 (the default) or any other value shows nothing.
			int timeOutFlag = getIntent().getExtras().getInt("timeOutFlag", 0);
			if (timeOutFlag == 2) {// 本地系统时间有误时
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setButtonTexts("去设置", "取消");
				dialog.setMessage("本地系统日期设置有误，导致您无法登录，请重新设置");
				dialog.setCallback(new DateSettingsDialogListener(this, dialog));
				dialog.show();
			} else if (timeOutFlag == 1) {
				DensityUtil.showToast(this, "您的登录信息已失效，请重新登录",
						R.drawable.tips_error);
			}
		}

		// Login clicks go through LoginPermissionCallback, not through onClick below.
		loginButton.setOnButtonClickListener(new LoginPermissionCallback(this));
		findViewById(R.id.citySetting).setOnClickListener(this);
		findViewById(R.id.registerText).setOnClickListener(this);
		findViewById(R.id.backPasswordText).setOnClickListener(this);
		findViewById(R.id.phoneLoginText).setOnClickListener(this);
		clearPhoneIcon.setOnClickListener(this);
		clearPasswordIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden for every handled click except the two clear icons, so clearing a
		// field does not interrupt typing.
		if (view.getId() != R.id.clearPasswordEdit
				&& view.getId() != R.id.clearPhoneEdit) {
			DensityUtil.hideSoftInput(this);
		}

		switch (view.getId()) {
		case R.id.citySetting:
			onBackPressed();
			break;
		case R.id.phoneLoginText:
			Bundle bundle_phone = new Bundle();
			// The number is passed as typed, so the next screen may receive an empty or malformed
			// value.
			bundle_phone.putString("telNum", phoneEdit.getText().toString());
			startNextActivity(bundle_phone, VerifyLoginedActivity.class);
			break;
		case R.id.registerText:
			startNextActivity(null, RegisteredActivity.class);
			break;
		case R.id.backPasswordText:
			Bundle bundle_password = new Bundle();
			bundle_password.putString("telNum", phoneEdit.getText().toString());
			startNextActivity(bundle_password, PasswordBackActivity.class);
			break;
		case R.id.clearPhoneEdit:
			phoneEdit.setText("");
			break;
		case R.id.clearPasswordEdit:
			passwordEdit.setText("");
			break;
		}
	}

	/**
	 * 登录请求
	 */
	public final void login() {
		Boolean bFlag = true;

		// The phone format is checked first; the password is checked only when the phone passes.
		// Its length must be 6 to 20 inclusive, so 5 characters are rejected and 20 accepted; the
		// equals("") test is already covered by the length check.
		if ((bFlag = DensityUtil.isMobileNumber(phoneEdit.getText().toString())) == false) {
			DensityUtil.showToast(this, "手机号格式错误,请重新输入",
					R.drawable.tips_error);
		} else {
			String password = passwordEdit.getText().toString();
			if (password.equals("") || password.length() < 6
					|| password.length() > 20) {
				DensityUtil.showToast(this, "请输入6-20位密码", R.drawable.tips_error);
				bFlag = false;
			} else {
				bFlag = true;
			}
		}

		if (bFlag) {
			// The loading text stays up until callJsonBack hides it on a failure reply.
			teldBaseLayout.showLoadingText("正在登录");

			WebHelper helper = new WebHelper();
			helper.setServiceIp("https://userapi.example/api/");
			helper.setModule("v2/user/login");
			helper.setMethod(WebMethod.POST);
			helper.setTeldSidFlag(true);
			helper.setNeedSIDFlag(0);
			List<WebParam> params = new ArrayList<WebParam>();

			try {
				String mobile = phoneEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				String deviceId = DensityUtil.getDeviceId(this);
				String clientId = PushManager.getInstance().getClientid(this);
				// A missing push client id becomes "" so every map value is a string.
				if (clientId == null) {
					clientId = "";
				}

				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("username", mobile);
				hashMap.put("password", password);
				hashMap.put("deviceID", deviceId);
				hashMap.put("clientID", clientId);
				JSONObject jMap = new JSONObject();
				jMap.putAll(hashMap);
				String json = jMap.toJSONString();
				String key = DesCrypto.randomString();
				json = DesCrypto.encryptDes(json, key);
				// The whole credential map travels as one encrypted "Params" parameter.
				params.add(new WebParam("Params", json));
			} catch (Exception e) {
			}
			// Index 0 routes the reply to case 0 of callJsonBack.
			connWebService(helper, params, 0);
		}
	}

	@Override
	public void callJsonBack(String data, int methodIndex) {
		// The index is the one passed to connWebService by the request that produced this reply.
		switch (methodIndex) {
		case 0:
			if (TextUtils.isEmpty(data)) {
				DensityUtil.showToast(this, "数据返回为空",
						R.drawable.tips_error);
				return;
			}
			// A state of "1" means success; anything else falls to the error branch.
			BaseBean baseBean = CommonUtils.parseBaseBean(data);
			// 登录成功处理结果
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				// The data field is itself a JSON string whose "userInfo" member becomes the
				// UserInfo.
				UserInfo userInfo = JSONObject.parseObject(JSONObject
						.parseObject(baseBean.getData()).getString("userInfo"),
						UserInfo.class);
				EventTracker.trackEvent(this,
						getString(R.string.eventid_user_login));
				// If no user object came back, nothing is stored and the method returns quietly.
				if (userInfo != null) {
					AppState.currentUser = userInfo;
					// The password is blanked before the user is kept in memory, and the login
					// time is stored as a decimal millisecond string.
					AppState.currentUser.setPassWord("");
					AppState.currentUser.setLastTime(System.currentTimeMillis()
							+ "");
					AppState.currentUser.setCookieSID(GlobalConfig.userId);

					// 上传经纬度
					LocationHelper.uploadGeolocation(this);

					PreferenceHelper preferenceHelper = new PreferenceHelper(
							this);
					// commit writes the mobile that onCreate restores next time.
					preferenceHelper.putString(
							"Login_Mobile",
							AppState.currentUser.getMobile()).commit();

					new UserInfoSaveThread(this).start();

					// 更新app状态
					AppState.refreshSession(this);

					// The 100 ms delay lets the work above settle before LoginBackPressedRunnable
					// runs.
					new Handler().postDelayed(new LoginBackPressedRunnable(
							this), 100);
				}
				return;
			} else {
				// 登录有异常,弹出异常提示
				teldBaseLayout.hideLoading();
				// The in-memory user, the stored user table and the session are all cleared before
				// any message, so a failed login leaves no earlier user signed in.
				AppState.currentUser = null;
				DbHelper.dropTable(UserInfo.class);
				AppState.logout(this);

				JSONObject obj = null;
				try {
					obj = JSONObject.parseObject(data);
					// Only a missing state or "0" produces a message; any other non-success state
					// returns silently.
					if (obj.getString("state") == null
							|| obj.getString("state").equals("0")) {
						String errCode = null, errMsg = null;
						try {
							errCode = obj.getString("errcode");
							errMsg = obj.getString("errmsg");
						} catch (Exception e) {
						}
						errCode = TextUtils.isEmpty(errCode) ? "" : errCode;
						// Codes 410 and 411 show the account dialog without toNext, 412 with
						// toNext; both return before any toast.
						if (errCode.equals("410") || errCode.equals("411")) {
							showErrorDialog(errMsg, false);
							return;
						}
						else if (errCode.equals("412")) {
							showErrorDialog(errMsg, true);
							return;
						}
						errMsg = TextUtils.isEmpty(errMsg) ? "" : errMsg;
						// Server text wins; only when it is empty do 500 or 000 and 400 get local
						// wording, and any other code with no text shows nothing.
						if (TextUtils.isEmpty(errMsg)) {
							if (errCode.equals("500") || errCode.equals("000")) {
								errMsg = "系统异常,请稍后重试";
							}
							if (errCode.equals("400")) {
								errMsg = "参数不能为空";
							}
						}
						if (!TextUtils.isEmpty(errMsg)) {
							DensityUtil.showToast(this, errMsg,
									R.drawable.tips_error);
						}
					}
					return;
				} catch (Exception e) {
				}
			}
			// Reached only when parsing the raw reply threw, so an unreadable reply gets the
			// generic message.
			DensityUtil.showToast(this, "系统异常,请稍后重试", R.drawable.tips_error);
			break;

		case 14:
			baseBean = CommonUtils.parseBaseBean(data);
			// On failure the previous car list is kept; a null parse result becomes an empty list,
			// and the runnable below is posted either way.
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				@SuppressWarnings("unchecked")
				List<MyCarListModel> carList = JSONObject.parseArray(
						baseBean.getData(), MyCarListModel.class);
				AppState.myCarList = carList == null ? new ArrayList<MyCarListModel>()
						: carList;
			}
			new Handler().postDelayed(new LoginBackPressedRunnable3(this), 100);
			teldBaseLayout.hideLoading();
			break;
		}
	}

	// 显示用户异常处理对话框
	private void showErrorDialog(String msg, boolean toNext) {
		// A single-button dialog; an empty message falls back to "帐号异常", and toNext is handed to
		// the listener.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setSingleButton(true);
		dialog.setLockedButtonText("确定");
		dialog.setMessage(TextUtils.isEmpty(msg) ? "帐号异常" : msg);
		dialog.setCallback(new LoginConfirmDialogListener(this, dialog, toNext));
		dialog.show();
	}

	@Override
	public void requestJsonOnSucceed(String strData, int methodIndex) {
		// Successful replies go through the same dispatch as callJsonBack.
		callJsonBack(strData, methodIndex);
	}

	@Override
	public void requestJsonOnError(int methodIndex, WebListAsset asset) {
		// Base handling runs first; index 14 then still posts a runnable so the flow continues
		// when the car list fails, while index 0 gets nothing extra.
		super.requestJsonOnError(methodIndex, asset);

		switch (methodIndex) {
		case 14:
			new Handler().postDelayed(new LoginBackPressedRunnable2(this), 100);
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// One watcher serves both fields, so both are reread whatever field changed.
		phoneText = phoneEdit.getText().toString();
		if (!TextUtils.isEmpty(phoneText)) {
			clearPhoneIcon.setVisibility(View.VISIBLE);
		} else {
			clearPhoneIcon.setVisibility(View.INVISIBLE);
		}

		passwordText = passwordEdit.getText().toString();
		if (!TextUtils.isEmpty(passwordText)) {
			clearPasswordIcon.setVisibility(View.VISIBLE);
		} else {
			clearPasswordIcon.setVisibility(View.INVISIBLE);
		}

		// Only lengths are checked here: "13800000000" with password "a" enables the button, and
		// login then rejects the short password.
		if (phoneText.length() == 11 && passwordText.length() > 0) {
			loginButton.setNoClickButton(false);
		} else {
			loginButton.setNoClickButton(true);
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
	public void configActionBar() {
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("账号登录");
	}

	@Override
	public void skinConfig() {
		// The button starts disabled until afterTextChanged enables it.
		loginButton.setNoClickButton(true);
	}

}
