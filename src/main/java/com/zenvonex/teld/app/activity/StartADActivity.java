/*
 * Splash-ad screen. It reads a cached ad reply from the "teldAppAd" extra, shows the first ad's
 * image and countdown, then moves on once: to GuideActivity on a first start, or to MainActivity
 * otherwise. The jumped flag makes any later call to jumpToNext do nothing. timerHandler gets its
 * first message 1500 ms after onCreate, and its pending messages are dropped in onDestroy.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.TeldAppBean;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class StartADActivity extends ActionBarActivity { 

	ImageView adImage;
	TextView countdownText;
	/**
	 * Default of 3 seconds, replaced by the ad's own stay time when an ad is shown.
	 */
	int staySeconds = 3;
	boolean isFirstStart;
	boolean jumped = false;
	Handler timerHandler = new StartADCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		Bundle B = getIntent().getExtras();
		adImage = (ImageView) findViewById(R.id.AD_image);
		countdownText = (TextView) findViewById(R.id.AD_countdowm_txt);
		// Requires intent extras. A missing "teldAppAd" gives an empty string to parse.
		String adContent = B.getString("teldAppAd", "");
		isFirstStart = B.getBoolean("firstStartFlag", false);
		BaseBean baseBean = CommonUtils.parseBaseBean(adContent);
		// When the state is not "1", no ad is shown, but the skip link and timer still run.
		if (CommonUtils.isSameText(baseBean.getState(), "1")) {
			List<TeldAppBean> adList = JSONObject.parseArray(baseBean.getData(), TeldAppBean.class);
			if (adList == null || adList.size() <= 0) {
				// With no ad to show, goes straight to the next screen.
				jumpToNext(this);
				return;
			}
			TeldAppBean appAd = adList.get(0);
			// An end time already passed opens MainActivity directly, bypassing jumpToNext even on
			// a first start. An unparseable end time is ignored and the ad is shown.
			if (!TextUtils.isEmpty(appAd.getEndTime())) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar nowCal = Calendar.getInstance();
				Calendar endTimeCal = Calendar.getInstance();
				try {
					endTimeCal.setTime(format.parse(appAd.getEndTime()));
					if (nowCal.after(endTimeCal)) {
						this.startNextActivity(null, MainActivity.class, true);
						return;
					}
				} catch (ParseException e) {
				}
			}
			staySeconds = appAd.getStaySecond();
			countdownText.setText(staySeconds + "");
			ImageLoader.display(adImage, appAd.getLittleImgUrl(), -1);
			adImage.setOnClickListener(new StartADClickListener(this, appAd));
		}
		findViewById(R.id.AD_jump_txt).setOnClickListener(new StartADSkipListener(this));
		// The countdown's first tick comes after 1500 ms.
		timerHandler.sendEmptyMessageDelayed(0, 1500);
	}

	/**
	 * 只跳转一次：首次启动进入引导页，否则进入主界面
	 */
	static void jumpToNext(StartADActivity activity) {
		// Only the first call navigates. Later calls from the skip link or timer do nothing.
		if (!activity.jumped) {
			activity.jumped = true;
			if (!activity.isFirstStart) {
				activity.startNextActivity(null, MainActivity.class, true);
			} else {
				// Marks the first start as done before showing the guide.
				new PreferenceHelper(activity).putBoolean("Start_FristStartAppFlag", false).commit();
				activity.startNextActivity(null, GuideActivity.class, true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {

	}

}
