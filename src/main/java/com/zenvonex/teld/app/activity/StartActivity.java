/*
 * Launch screen that restores stored settings and fades in the logo before handing over. onCreate
 * loads the skin type into AppState and sets firstStartFlag to true when the stored flag is still
 * set or the stored version name differs from the installed one. It then writes back the current
 * version, resets login time and count to 0 and clears the stored flag. SplashAnimationListener
 * takes over after the 500 ms fade. loadLastCityInfo and checkStartAd are static helpers that take
 * the activity, and the web callbacks are empty.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

public class StartActivity extends TeldBaseActivity {

	boolean firstStartFlag = false;
	boolean showAnimation = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		setTopStatusBarBg(0, true, true);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		PreferenceHelper prefs = new PreferenceHelper(this);
		String prefsVersion = prefs.getString("Start_VersionName", "");
		String nowVersionName = DensityUtil.getVersionName(this);
		AppState.skinType = prefs.getInt("Start_TeldAppSkin", 1);
		firstStartFlag = prefs.getBoolean("Start_FristStartAppFlag", true);
		// After an update the stored version name differs, so the guide flow runs again.
		if (!firstStartFlag && !TextUtils.equals(prefsVersion, nowVersionName))
			firstStartFlag = true;
		// Written after the flag is computed. Reversing the order would always read the cleared
		// flag.
		prefs.putString("Start_VersionName", nowVersionName)
				.putLong("Start_LastLoginTime", 0).putInt("Start_LoginCount", 0)
				.putBoolean("Start_FristStartAppFlag", false).commit();
		View mlogo = findViewById(R.id.start_logo_text);
		View mlogo_left = findViewById(R.id.start_logo_text_leftline);
		// Fades the logo from half to full opacity over 500 ms.
		AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
		mlogo.setAnimation(animation);
		animation.setDuration(500);
		mlogo.startAnimation(animation);
		animation.setAnimationListener(new SplashAnimationListener(this));

	}

	/**
	 * 读取上次保存的城市信息
	 */
	static void loadLastCityInfo(StartActivity activity) {
		// AppState.currentCity stays unchanged when nothing is stored or parsing yields null.
		String cityJson = new PreferenceHelper(activity).getString("CITYINFO_LASTCITYFLAG", "");
		if (!TextUtils.isEmpty(cityJson)) {
			LastCityChangeHelper helper = JSONObject.parseObject(cityJson, LastCityChangeHelper.class);
			if (helper != null) {
				AppState.currentCity = helper.getLastLocationCityInfo();
			}
		}
	}

	/**
	 * 有缓存的广告时请求其地址，随后延时跳转
	 */
	static void checkStartAd(StartActivity activity) {
		PreferenceHelper prefs = new PreferenceHelper(activity);
		String adContent = prefs.getString("Main_AppAd2", null);
		// The ad request runs only when both the cached ad content and its URL are stored.
		if (!TextUtils.isEmpty(adContent)) {
			String adUrl = prefs.getString("Main_AppAd2Url", null);
			if (!TextUtils.isEmpty(adUrl)) {
				DensityUtil.requestUrl(adUrl, new AdCacheCallback(activity, adContent));
			}
		}
		// The next step is posted 500 ms later whether or not an ad request was made.
		new Handler().postDelayed(new StartMainRunnable(activity), 500L);
	}

	@Override
	public void requestJsonOnStart(int requestCode) {
	}

	@Override
	public void requestJsonOnSucceed(String msg, int requestCode) {
	}

	@Override
	public void requestJsonOnError(int requestCode, WebListAsset asset) {
	}

	@Override
	public void requestJsonOnSIDError(int msgFlag, boolean needRelogin) {
	}

}
