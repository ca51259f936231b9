/*
 * Changes the password, then signs in again with the new one. The activity is the text watcher for
 * all three password boxes, so on any edit afterTextChanged updates every clear icon, the trimmed
 * oldPassword, newPassword and confirmPassword fields, and the save button's state. checkPasswords
 * and requestModifyPassword work from those fields. The PUT reply arrives in callJsonBack with tag
 * 100, which on success sends a login request tagged 200; that reply either rebuilds
 * AppState.currentUser or logs out and opens LoginActivity.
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

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserModifyPasswordActivity extends ActionBarActivity implements
		TextWatcher, View.OnClickListener {
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private ButtonView saveButton;
	private ImageView oldPasswordClear;
	private ImageView newPasswordClear;
	private ImageView confirmPasswordClear;

	/**
	 * These three hold trimmed text and are assigned only in afterTextChanged.
	 */
	String oldPassword;
	String newPassword;
	String confirmPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_modify_password_layout);
		CommonUtils.setTitleBar(this, "修改密码");
		this.setTitle(R.string.user_modify_password_text);

		oldPasswordEdit = (EditText) this.findViewById(R.id.oldPasswordEdit);
		newPasswordEdit = (EditText) this.findViewById(R.id.newPasswordEdit);
		confirmPasswordEdit = (EditText) this
				.findViewById(R.id.confirmPasswordEdit);
		oldPasswordClear = (ImageView) this.findViewById(R.id.oldPasswordClear);
		newPasswordClear = (ImageView) this.findViewById(R.id.newPasswordClear);
		confirmPasswordClear = (ImageView) this
				.findViewById(R.id.confirmPasswordClear);
		saveButton = (ButtonView) this.findViewById(R.id.saveButton);
		saveButton.setText("保存");
		saveButton.setTextSize(18);
		saveButton.setOnButtonClickListener(new ModifyPasswordConfirmListener(
				this));
		oldPasswordClear.setOnClickListener(this);
		newPasswordClear.setOnClickListener(this);
		confirmPasswordClear.setOnClickListener(this);
		// The same watcher is registered on all three boxes, so afterTextChanged cannot tell which
		// box changed and rechecks all of them.
		oldPasswordEdit.addTextChangedListener(this);
		newPasswordEdit.addTextChangedListener(this);
		confirmPasswordEdit.addTextChangedListener(this);

		// Must follow the saveButton lookup, because skinConfig calls setNoClickButton on it.
		skinConfig();
	}

	@Override
	public void onClick(View v) {
		// 隐藏软键盘
		DensityUtil.hideSoftInput(this);
		switch (v.getId()) {
		case R.id.oldPasswordClear:// 点击清除按钮,清除内容
			oldPasswordEdit.setText("");
			break;
		case R.id.confirmPasswordClear:// 点击清除按钮,清除内容
			confirmPasswordEdit.setText("");
			break;
		case R.id.newPasswordClear:// 点击清除按钮,清除内容
			newPasswordEdit.setText("");
			break;
		case R.id.buttonImageViewTopBarLeft: {
			this.onBackPressed();
			break;
		}
		}
	}

	/** 校验两次新密码一致且与旧密码不同 */
	boolean checkPasswords() {
		boolean valid = false;
		// Mismatch is checked before equality with the old password, so only one toast shows. For
		// example, old "abcdef", new "abcdef" and confirm "abcdeg" reports only the mismatch.
		if (!newPassword.equals(confirmPassword)) {
			DensityUtil.showToast(this, "两次密码输入不一致", R.drawable.ic_err);
		} else if (oldPassword.equals(newPassword)) {
			DensityUtil.showToast(this, "新旧密码不能相同", R.drawable.ic_err);
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each clear icon shows while its box has any text, spaces included, because these checks
		// do not trim.
		if (!TextUtils.isEmpty(oldPasswordEdit.getText().toString())) {
			oldPasswordClear.setVisibility(View.VISIBLE);
		} else {
			oldPasswordClear.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(newPasswordEdit.getText().toString())) {
			newPasswordClear.setVisibility(View.VISIBLE);
		} else {
			newPasswordClear.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
			confirmPasswordClear.setVisibility(View.VISIBLE);
		} else {
			confirmPasswordClear.setVisibility(View.INVISIBLE);
		}
		// Trimming means leading and trailing spaces do not count toward the six-character minimum
		// below.
		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		confirmPassword = confirmPasswordEdit.getText().toString().trim();

		// All three trimmed values need at least 6 characters. For example, lengths 6, 5 and 6
		// give setNoClickButton(true) for skin types 1 and 2; other skin types return without
		// touching the button.
		if (oldPassword.length() < 6 || newPassword.length() < 6
				|| confirmPassword.length() < 6) {
			switch (AppState.skinType) {
			case 1: {
				this.saveButton.setNoClickButton(true);
				break;
			}
			case 2: {
				break;
			}
			default:
				return;
			}
			this.saveButton.setNoClickButton(true);
		} else {
			switch (AppState.skinType) {
			case 1: {
				this.saveButton.setNoClickButton(false);
				break;
			}
			case 2: {
				break;
			}
			default:
				return;
			}
			this.saveButton.setNoClickButton(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/** 提交修改密码请求 */
	void requestModifyPassword() {
		DensityUtil.hideSoftInput(this);
		this.setAnimMagin(0, 0, 0, 0);
		this.setAnimProsgressFlag(true);
		this.setAnimLoadingFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://userapi.evcharge.example/api/");
		webHelper.setModule("v2/user/updatePassword");
		webHelper.setMethod(WebMethod.PUT);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> webParams = new ArrayList<WebParam>();
		try {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("oldPwd", oldPassword);
			maps.put("newPwd", newPassword);
			JSONObject jsonObject = new JSONObject();
			jsonObject.putAll(maps);
			// Old and new passwords travel as one DES-encrypted JSON Params value, and tag 100
			// routes the reply back to callJsonBack.
			String desParams = DesCrypto.encryptDes(jsonObject.toJSONString(),
					DesCrypto.randomString());
			webParams.add(new WebParam("Params", desParams));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.connWebService(webHelper, webParams, 100);
	}

	@Override
	public void callJsonBack(String json, int flag) {
		switch (flag) {
		case 100: {
			BaseBean baseBean = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				DensityUtil.showToast(this, "修改成功", R.drawable.ic_toast);

				// After a successful change the app logs in again with the stored mobile and the
				// trimmed new password under tag 200. The session is then refreshed from that
				// reply.
				WebHelper webHelper = new WebHelper();
				webHelper.setServiceIp("https://userapi.evcharge.example/api/");
				webHelper.setModule("v2/user/login");
				webHelper.setMethod(WebMethod.POST);
				webHelper.setTeldSidFlag(true);
				webHelper.setNeedSIDFlag(0);
				List<WebParam> webParams = new ArrayList<WebParam>();
				try {
					String pushClientID = PushManager.getInstance()
							.getClientid(this);
					// The push client id can come back null; an empty string is sent in its place.
					if (pushClientID == null) {
						pushClientID = "";
					}
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("username", AppState.currentUser.getMobile());
					maps.put("password", newPassword);
					maps.put("deviceID", DensityUtil.getDeviceId(this));
					maps.put("clientID", pushClientID);

					JSONObject jobaseBeanbj = new JSONObject();
					jobaseBeanbj.putAll(maps);
					String jsonUserInfo = jobaseBeanbj.toJSONString();
					String desUserInfo = DesCrypto.encryptDes(jsonUserInfo,
							DesCrypto.randomString());
					WebParam params = new WebParam("Params", desUserInfo);
					webParams.add(params);
				} catch (Exception e) {
				}
				this.connWebService(webHelper, webParams, 200);
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		}

		case 200:// 获取用户信息

			// An empty reply only shows a toast and leaves the current user as it is.
			if (TextUtils.isEmpty(json)) {
				DensityUtil.showToast(this, "数据返回为空", R.drawable.ic_err);
			} else {
				BaseBean baseBean = CommonUtils.parseBaseBean(json);

				if (CommonUtils.isSameText(baseBean.getState(), "1")) {
					JSONObject jObject = JSONObject.parseObject(baseBean
							.getData());
					// The user record is read from the "userInfo" key inside the reply's data
					// field.
					UserInfo userInfo = JSONObject.parseObject(
							jObject.getString("userInfo"), UserInfo.class);
					EventTracker.trackEvent(this,getString(R.string.Login));
					// The login event is tracked before this check, so a null userInfo still
					// records it but changes nothing else.
					if (userInfo != null) {
						LocationHelper.uploadGeolocation(this);
						AppState.currentUser = userInfo;
						// The in-memory user keeps an empty password and the current time in
						// milliseconds as its last time. Its cookie SID is taken from
						// GlobalConfig.userId.
						AppState.currentUser.setPassWord("");
						AppState.currentUser.setLastTime(String
								.valueOf(System.currentTimeMillis()));
						AppState.currentUser
								.setCookieSID(GlobalConfig.userId);
						// Stores the mobile under "Login_Mobile" in preferences.
						new PreferenceHelper(this)
								.putString("Login_Mobile",
										AppState.currentUser.getMobile())
								.commit();

						UserInfoRefreshThread infeRefreshThread = new UserInfoRefreshThread(
								this);
						infeRefreshThread.start();
						AppState.refreshSession(this);
						Handler handler = new Handler();
						Runnable runnable = new UserModifyPasswordBackRunnable(
								this);
						// The runnable is posted 100 ms later, after the refresh thread has
						// started and refreshSession has run.
						handler.postDelayed(runnable, 100);
					}
				} else {
					// Any login state other than "1" clears the user, drops the UserInfo table,
					// logs out and opens LoginActivity.
					AppState.currentUser = null;
					DbHelper.dropTable(UserInfo.class);
					AppState.logout(this);
					this.startNextActivity(null, LoginActivity.class);
				}
			}

			break;
		}
	}

	@Override
	public void configActionBar() {

	}

	@Override
	public void skinConfig() {
		this.findViewById(R.id.layoutRoot).setBackgroundResource(
				R.color.bg_all);
		switch (AppState.skinType) {
		case 1: {
			// Skins 1 and 2 start with setNoClickButton(true) until afterTextChanged sees three
			// entries that are long enough.
			this.saveButton.setNoClickButton(true);
			break;
		}
		case 2: {
			this.saveButton.setNoClickButton(true);
			break;
		}
		}
	}

}
