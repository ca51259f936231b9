/*
 * Shows a four-page guide built from inflated layouts, where only the last page carries a button,
 * handled by GuideClickListener. It resolves AppState.currentCity the same way as the three-page
 * guide: it restores the saved city, forces a default when location is unavailable, and otherwise
 * requests the city list (call ID 0) and starts location together. callJsonBack and onShow can
 * arrive in either order, and needLocate and located decide which one runs the name match. A match
 * that has stations is stored by saveLastCity. In every path that gets past parsing, currentCity
 * ends up non-null.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面Activity：
 * <ul>
 * <li>显示4页引导图</li>
 * </ul>
 * 
 */
public class GuideActivity extends ActionBarActivity implements PopupListener {

    /**
     * Set when the city list has arrived with geo upload off. onShow does nothing beyond recording
     * the location while this is false.
     */
    private boolean needLocate;
    /**
     * Set once a location result has arrived, so a later city list can still be matched.
     */
    private boolean located;
	private ViewPager viewPager;
	private ImageView slide1;
	private ImageView slide2;
	private ImageView slide3;
	private ImageView slide4;

	// 保存需要显示的底图的List
	List<View> pages;
	/**
	 * City list from the last response that had a cities array. It is shared with onShow, which
	 * skips matching while it is null.
	 */
	List<CityInfo> cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentViewNoStatus(R.layout.activity_guide);
		setTopStatusBarBg(0, true, true);

		// The JSON written by saveLastCity on an earlier run. A restored city makes currentCity
		// non-null, so no request is made.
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
            // Overrides a restored city, so when location is unavailable the request and location
            // start below are skipped.
            AppState.currentCity = new CityInfo(true);
        }

		if (AppState.currentCity == null) {
			// The saved timestamp is sent as the only parameter. The isEmpty check maps a null to
			// an empty string.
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

			// Call ID 0 is the case that callJsonBack handles.
			this.connWebService(helper, params, 0);

			// This activity is passed as the PopupListener and gets onShow or onHide. onHide shows
			// a toast that location failed.
			LocationHelper.startLocation(this, this);
		}

		// 引导页
		LayoutInflater inflater = LayoutInflater.from(this);
		// The first three slides share guide_item_layout. The fourth uses guide_item_layout_last,
		// which holds the Btn1 button.
		LinearLayout slideItem1 = (LinearLayout) inflater.inflate(
				R.layout.guide_item_layout, null);
		LinearLayout slideItem2 = (LinearLayout) inflater.inflate(
				R.layout.guide_item_layout, null);
		LinearLayout slideItem3 = (LinearLayout) inflater.inflate(
				R.layout.guide_item_layout, null);
		RelativeLayout slideItem4 = (RelativeLayout) inflater.inflate(
				R.layout.guide_item_layout_last, null);

		slide1 = (ImageView) slideItem1.findViewById(R.id.ImageView01);
		slide2 = (ImageView) slideItem2.findViewById(R.id.ImageView01);
		slide3 = (ImageView) slideItem3.findViewById(R.id.ImageView01);
		slide4 = (ImageView) slideItem4.findViewById(R.id.ImageView01);
		// 最后一页按钮点击事件
		Button bt = (Button) slideItem4.findViewById(R.id.Btn1);
		// The button on the final page is the only click handler that onCreate sets up.
		bt.setOnClickListener(new GuideClickListener(this));

		pages = new ArrayList<View>();
		viewPager = (ViewPager) this.findViewById(R.id.guid_area);

		pages.add(slideItem1);
		pages.add(slideItem2);
		pages.add(slideItem3);
		pages.add(slideItem4);

		viewPager.setAdapter(new GuidePagerAdapter(this));
		// No page-change listener is set, so swiping updates nothing else in this activity.
		viewPager.setCurrentItem(0);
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
			// A state of "1" means success. Other states are passed to checkResponse and leave the
			// city untouched.
			if (CommonUtils.isSameText(rb.getState(), "1")) {
				JSONObject data = null;
				try {
					data = JSONObject.parseObject(rb.getData().toString());
					String timestamp = data.get("timestamp").toString();

					// A missing hasUpdate makes toString throw. The exception is swallowed here,
					// so the code goes on to parse cities as if there were an update.
					try {
						boolean hasUpdate = TextUtils.equals(
								data.get("hasUpdate").toString().toUpperCase(),
								"TRUE");
						// With no update, a default is set only when no city was restored, and the
						// method returns without reading a list.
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
						// The save thread gets the response timestamp and runs on its own thread,
						// while matching continues here.
						new GuideSaveThread(this, timestamp).start();
                        // When geoUploadEnabled is set, the last known location is matched
                        // immediately. Otherwise the match is deferred to onShow.
                        if (AppState.geoUploadEnabled) {
                            AMapLocation loc = LocationHelper.getLastLocation(this);
                            for (int i = 0; i < cities.size(); i++) {
                                // The match is on exact city name, and the first hit stops the
                                // loop. For example, a location city equal to the third entry's
                                // name sets matchedCity to that entry. It is saved only if its
                                // hasStation is "Y".
                                if (TextUtils.equals(loc.getCity(), cities.get(i).getCityName())) {
                                    LocationHelper.matchedCity = cities.get(i);
                                    if (TextUtils.equals(cities.get(i).getHasStation(), "Y")) {
                                        saveLastCity(cities.get(i));
                                    }
                                    break;
                                }
                            }
                            // When no saved match exists, the default city is set so currentCity
                            // is non-null after the list is handled.
                            if (AppState.currentCity == null) {
                                AppState.currentCity = new CityInfo(true);
                            }
                        } else {
                            // 定位结果返回后再匹配城市
                            needLocate = true;
                            // If onShow already ran, it returned early because needLocate was
                            // still false. So it is called again now that both the list and the
                            // location exist.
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
     * arrived with needLocate set. An earlier location result is remembered and matched once
     * the list arrives.
     */
    @Override
    public final void onShow() {
        // Set before the needLocate check, so a city list that arrives later still sees that a
        // location came in.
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
     * Saves the city as the last located city together with the current time, under the key that
     * onCreate restores from. It also sets it as AppState.currentCity straight away.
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

}
