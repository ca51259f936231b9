/*
 * Runs the settings screen: it shows the cache size, a toggle bound to AppState.wifiDisplayImage
 * and the current skin name, and routes row taps to other screens or to confirm dialogs. onCreate
 * finds the views and wires the listeners. onResume sets the title and calls skinConfig, which
 * reads AppState.skinType. Clearing the cache and logging out go through ConfirmDialog callbacks,
 * and server replies come back to callJsonBack keyed by the work id given to connWebService.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingActivity extends ActionBarActivity implements
		OnClickListener {
	/**
	 * Mirrors AppState.wifiDisplayImage rather than a push setting; changes are handled by
	 * SettingWifiCheckListener, which receives this activity.
	 */
	ToggleButton notifyToggle;
	TextView cacheSizeText;
	private TextView skinNameText;
	/**
	 * Package-private so the static logout helper can hide it through the activity reference.
	 */
	RelativeLayout logoutLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		skinNameText = (TextView) findViewById(R.id.skinNameText);
		logoutLayout = (RelativeLayout) findViewById(R.id.logoutLayout);
		cacheSizeText = (TextView) findViewById(R.id.CacheSizeText);
		// Computed once per creation; if getFolderSize throws, getCacheSize yields 0 and the
		// formatted zero is shown.
		cacheSizeText.setText(DensityUtil.formatFileSize(getCacheSize()));// 缓存大小
		notifyToggle = (ToggleButton) findViewById(R.id.pushSwitchButton);
		notifyToggle.setChecked(AppState.wifiDisplayImage);
		findViewById(R.id.messageNotifyLayout).setOnClickListener(this);
		findViewById(R.id.shakeSettingLayout).setOnClickListener(this);
		findViewById(R.id.CacheSizeLayout).setOnClickListener(this);
		findViewById(R.id.skinChangeLayout).setOnClickListener(this);
		findViewById(R.id.optionReceiveLayout).setOnClickListener(this);
		findViewById(R.id.aboutUsLayout).setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		// The logout row appears only while a user is logged in; logout hides it again.
		if (AppState.currentUser != null)
			logoutLayout.setVisibility(View.VISIBLE);
		else
			logoutLayout.setVisibility(View.GONE);
		notifyToggle
				.setOnCheckedChangeListener(new SettingWifiCheckListener(this));
	}

	@Override
	public void callJsonBack(String json, int workId) {
		// The work id picks the handler: 11 toasts the server errmsg when state is not "1", 12
		// does nothing either way, and 13 (sent by logout) matches no case, so the logout reply is
		// ignored.
		BaseBean result = CommonUtils.parseBaseBean(json);
		switch (workId) {
		case 11:
			if (!CommonUtils.isSameText(result.getState(), "1")) {
				DensityUtil.showToast(this, result.getErrmsg(),
						Toast.LENGTH_SHORT);
			}
			break;
		case 12:
			if (CommonUtils.isSameText(result.getState(), "1")) {
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.setTitleBar(this, "设置");
		skinConfig();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Message notification and skin change need a logged-in user; without AppState.currentUser
		// the tap opens LoginActivity instead.
		case R.id.messageNotifyLayout:
			if (AppState.currentUser == null) {
				startNextActivity(null, LoginActivity.class);
			} else {
				startNextActivity(null, MessageNotifyActivity.class);
			}
			break;

		case R.id.shakeSettingLayout:// 摇一摇

			startNextActivity(null, ShakingSettingActivity.class);
			break;
		case R.id.CacheSizeLayout:
			// The cache is cleared only through the confirm callback, which is given both the
			// activity and the dialog.
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setButtonTexts("确定", "取消");
			dialog.setMessage("确定清除缓存？");
			dialog.setCallback(new SettingClearCacheListener(this,
					dialog));
			dialog.show();
			break;
		case R.id.skinChangeLayout:
			if (AppState.currentUser == null) {
				startNextActivity(null, LoginActivity.class);
			} else {
				startNextActivity(null, SkinChangeActivity.class);
			}
			break;
		case R.id.optionReceiveLayout:
			// OptionReceiveActivity receives "myType" set to "1" in its bundle.
			Bundle bundle = new Bundle();
			bundle.putString("myType", "1");
			startNextActivity(bundle, OptionReceiveActivity.class);
			break;
		case R.id.aboutUsLayout:
			startNextActivity(null, AboutUsActivity.class);
			break;
		case R.id.logoutLayout:
			ConfirmDialog dialog1 = new ConfirmDialog(this);
			dialog1.setButtonTexts("确定", "取消");
			dialog1.setMessage("确定退出登录?");
			dialog1.setCallback(new SettingLogoutListener(this,
					dialog1));
			dialog1.show();
			break;
		// configActionBar registers this activity on the back text, so its clicks arrive here.
		case R.id.actionbar_back_tv:
			onBackPressed();
			break;
		}

	}

	/**
	 * Measures the folder at AppState.cachedValue; any exception is printed and 0 is returned.
	 */
	static long getCacheSize() {
		long cache = 0;
		File file = new File(AppState.cachedValue);
		try {
			cache = (DensityUtil.getFolderSize(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cache;
	}

	/**
	 * 删除缓存目录
	 */
	static void clearCache() {
		// Deletes the folder at AppState.cachedValue.
		DensityUtil.deleteFile(new File(AppState.cachedValue));
	}

	@Override
	public void configActionBar() {
		findViewById(R.id.actionbar_back_tv).setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("设置");
	}

	@Override
	public void skinConfig() {
		// Skin 1 and 2 set both the label and the toggle drawable; any other value leaves the
		// layout defaults.
		switch (AppState.skinType) {
		case 1:
			skinNameText.setText("蓝色畅行");
			notifyToggle.setBackgroundResource(R.drawable.blue_map_road_line);
			break;
		case 2:
			skinNameText.setText("浪漫之旅");
			notifyToggle.setBackgroundResource(R.drawable.pop_map_road_line);
			break;
		default:
			break;
		}
	}

	/**
	 * 通知服务器退出登录，并清除本地登录信息
	 */
	static void logout(SettingActivity activity) {
		// Builds a POST to the logout endpoint with the SID flag set to 1.
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://userapi.evcharge.example/api/");
		wh.setModule("v2/user/logout");
		wh.setMethod(WebMethod.POST);
		wh.setNeedSIDFlag(1);
		List<WebParam> param = new ArrayList<WebParam>();
		try {
			// A null push client id becomes "" so the clientID key is always present; the JSON is
			// encrypted with a key from DesCrypto.randomString. If anything here throws, the
			// request still goes out with an empty parameter list.
			String clientId = PushManager.getInstance().getClientid(activity);
			String pushClientId = clientId == null ? "" : clientId;
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("clientID", pushClientId);
			JSONObject object = new JSONObject();
			object.putAll(map);
			String encrypted = DesCrypto.encryptDes(object.toJSONString(),
					DesCrypto.randomString());
			param.add(new WebParam("Params", encrypted));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Local logout follows right after the request regardless of its outcome: AppState is
		// cleared, the row is hidden, user info is cleared on a background thread, and the screen
		// closes.
		activity.connWebService(wh, param, 13);
		AppState.logout(activity);
		activity.logoutLayout.setVisibility(View.GONE);
		new UserInfoClearThread(activity).start();
		activity.onBackPressed();
	}
}
