/*
 * Shows a three-page swipeable guide with three tab indicators underneath. While it shows, it
 * works out the current city and stores it in AppState.currentCity. It first restores the last
 * saved city from preferences. If location is unavailable it forces a default CityInfo(true). Only
 * when no city is known yet does it request the city list (call ID 0) and start location at the
 * same time. The list response (callJsonBack) and the location result (onShow) can come in either
 * order, and the needLocate and located flags let the name match run once both are present.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.GuidViewPagerAdapter;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.callback.PopupListener;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.List;

/**
 * 引导界面Activity：
 * <ul>
 * <li>显示3页引导图</li>
 * </ul>
 * 
 */
public class Guide2Activity extends ActionBarActivity implements
		OnPageChangeListener, PopupListener {


	public boolean active = true;
	/**
	 * Set by callJsonBack when geo upload is off and the city list has arrived, so matching must
	 * wait for a location. While it is false, onShow only records that a location came in.
	 */
	private boolean needLocate;
	/**
	 * Set once a location result has arrived.
	 */
	private boolean located;

	private ViewPager viewPager;
	private GuidViewPagerAdapter adapter;

	// 底部页面选择符
	private View tab1;
	private View tab2;
	private View tab3;
	/**
	 * City list from the last response that had a cities array. It stays null until then, and
	 * onShow only matches against it when it is non-null.
	 */
	List<CityInfo> cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentViewNoStatus(R.layout.activity_guide);
		setTopStatusBarBg(0, true, true);

		// The saved value is the JSON of a LastCityChangeHelper written by saveLastCity. Restoring
		// its city here makes currentCity non-null, so the request and location start below are
		// skipped on later launches.
		String currentCityFlag = new PreferenceHelper(this).getString(
				"CITYINFO_LASTCITYFLAG", "");
		if (!TextUtils.isEmpty(currentCityFlag)) {
			LastCityChangeHelper lastCity = JSONObject.parseObject(
					currentCityFlag, LastCityChangeHelper.class);
			if (lastCity != null) {
				AppState.currentCity = lastCity.getLastLocationCityInfo();
			}
		}

		// 无法定位时给默认值
		if (!DensityUtil.isLocationAvailable(this)) {
			// Replaces any restored city, so when location is unavailable the city request below
			// never runs.
			AppState.currentCity = new CityInfo(true);
		}

		if (AppState.currentCity == null) {
			// The saved timestamp goes into the request. The response carries a new timestamp and
			// a hasUpdate flag, both read in callJsonBack. The isEmpty check also turns a null
			// into an empty string.
			String timestamp = new PreferenceHelper(this).getString(
					"ChoiceCity_Timestamp", "");
			if (TextUtils.isEmpty(timestamp))
				timestamp = "";

			// 加载城市信息时，无需显示Loading界面
			this.setAnimLoadingFlag(false);

			WebHelper helper = new WebHelper();
			helper.setNeedSIDFlag(0);
			helper.setServiceIp("https://baseapi.chargeapp.example/api/");
			helper.setModule("GetAllCities/StaV3");
			helper.setMethod(WebMethod.GET);

			List<WebParam> params = new java.util.ArrayList<WebParam>();
			params.add(new WebParam("timestamp", timestamp));

			// Call ID 0 sends the response to case 0 of callJsonBack.
			this.connWebService(helper, params, 0);

			// This activity is passed as the PopupListener, so it receives onShow and onHide.
			// onHide shows a location-failure toast.
			LocationHelper.startLocation(this, this);
		}

		tab1 = findViewById(R.id.tab1);
		tab2 = findViewById(R.id.tab2);
		tab3 = findViewById(R.id.tab3);

		// 初始化 viewpage
		viewPager = (ViewPager) findViewById(R.id.guid_area);
		// With exactly three pages, a limit of 3 keeps every page attached once it has been
		// created.
		viewPager.setOffscreenPageLimit(3);
		adapter = new GuidViewPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// The page listener is attached only after setCurrentItem(0), so the first tab is selected
		// by hand here.
		tab1.setSelected(true);
		tab2.setSelected(false);
		tab3.setSelected(false);
		viewPager.setOnPageChangeListener(this);

	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
	}

	@Override
	public void callJsonBack(String jsonStr, int callID) {
		switch (callID) {
		// 更新城市信息
		case 0:
			BaseBean rb = CommonUtils.parseBaseBean(jsonStr);
			// A state of "1" means the list was delivered. Any other state goes to checkResponse,
			// and the current city is left as it is.
			if (CommonUtils.isSameText(rb.getState(), "1")) {
				JSONObject data = null;
				try {
					data = JSONObject.parseObject(rb.getData().toString());
					String timestamp = data.get("timestamp").toString();

					// If hasUpdate is missing, data.get returns null and toString throws. That
					// exception is swallowed here, so handling goes on to parse cities as if there
					// were an update.
					try {
						boolean hasUpdate = TextUtils.equals(
								data.get("hasUpdate").toString().toUpperCase(),
								"TRUE");
						// No update means nothing is matched. A default city is set only if none
						// was restored, and the method returns before the list is read.
						if (!hasUpdate) {
							if (AppState.currentCity == null) {
								AppState.currentCity = new CityInfo(true);
							}
							return;
						}
					} catch (Exception e) {
					}

					cities = JSONObject.parseArray(
							data.getString("cities"), CityInfo.class);
					if (cities != null && cities.size() >= 0) {
						// The save thread is started with the new timestamp on its own thread,
						// while matching continues here on the calling thread.
						new Guide2SaveThread(this, timestamp).start();
                        // When geoUploadEnabled is set, the last known location is matched right
                        // away. Otherwise matching waits for a location through onShow.
                        if (AppState.geoUploadEnabled) {
                            AMapLocation loc = LocationHelper.getLastLocation(this);
                            for (int i = 0; i < cities.size(); i++) {
                                // Matching is by exact city name, and the first match ends the
                                // loop. For example, if the location's city equals the second
                                // entry's name, matchedCity becomes that entry. It is saved as the
                                // current city only when its hasStation is "Y".
                                if (TextUtils.equals(loc.getCity(), cities.get(i).getCityName())) {
                                    LocationHelper.matchedCity = cities.get(i);
                                    if (TextUtils.equals(cities.get(i).getHasStation(), "Y")) {
                                        saveLastCity(cities.get(i));
                                    }
                                    break;
                                }
                            }
                            if (AppState.currentCity == null) {
                                AppState.currentCity = new CityInfo(true);
                            }
                        } else {
                            // 定位结果返回后再匹配城市
                            needLocate = true;
                            // A location that came before the list made onShow return early after
                            // setting located. So the match runs now instead.
                            if (located) {
                                onShow();
                            }
                        }
					}
				} catch (Exception e) {
				}
			} else {
				// 判断并提示错误码
				CommonUtils.checkResponse(this, jsonStr);
			}
			break;
		}
	}

	/**
	 * Location result. It repeats the name match from callJsonBack, but only after the city list
	 * arrived with needLocate set. An earlier location result is recorded, and the matching runs
	 * when the city list arrives.
	 */
	@Override
	public final void onShow() {
        // Recorded before the needLocate check, so a city list that arrives later can still start
        // the match from callJsonBack.
        located = true;
        if (!needLocate) return;
		if (cities != null) {
			AMapLocation loc = LocationHelper.getLastLocation(this);
			for (int i = 0; i < cities.size(); i++) {
				if (TextUtils.equals(loc.getCity(), cities.get(i).getCityName())) {
					LocationHelper.matchedCity = cities.get(i);
					if (TextUtils.equals(cities.get(i).getHasStation(), "Y")) {
						saveLastCity(cities.get(i));
					}
					break;
				}
			}
		}
		if (AppState.currentCity == null) {
			AppState.currentCity = new CityInfo(true);
		}
	}

	@Override
	public final void onHide() {
		DensityUtil.showToast(this, "定位失败", 0);
	}

	/**
	 * Stores the city as a located city together with the current time. It is written under the
	 * same key that onCreate reads on the next start, and it also becomes AppState.currentCity at
	 * once.
	 */
	private void saveLastCity(CityInfo cityInfo) {
		LastCityChangeHelper lastCity = new LastCityChangeHelper();
		lastCity.setLastLocationCityInfo(cityInfo);
		lastCity.setLastTime(System.currentTimeMillis());
		lastCity.setLastLocationFlag(true);
		lastCity.setCampareCityName("");
		PreferenceHelper preferenceHelper = new PreferenceHelper(this);
		preferenceHelper.putString("CITYINFO_LASTCITYFLAG",
				JSONObject.toJSONString(lastCity)).commit();
		AppState.currentCity = cityInfo;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int selectpage) {
		// The adapter is told the selected index twice: first to start its page animation, then
		// for hidePageViews. Both calls happen before the tabs are updated.
		adapter.startPageAnimation(selectpage, 210L);
		adapter.hidePageViews(selectpage);

		// Exactly one tab is selected for each page index from 0 to 2. Any other index leaves the
		// tabs unchanged.
		switch (selectpage) {
		case 0:
			tab1.setSelected(true);
			tab2.setSelected(false);
			tab3.setSelected(false);
			break;
		case 1:
			tab1.setSelected(false);
			tab2.setSelected(true);
			tab3.setSelected(false);
			break;
		case 2:
			tab1.setSelected(false);
			tab2.setSelected(false);
			tab3.setSelected(true);
			break;
		}

	}

}
