/*
 * Lets the user pick a city from a list grouped by first letter, with a side letter bar and a name
 * search, and stores the choice in AppState. initViews shows cities cached in the local database
 * at once and then requests the full list with id 0. That reply is cached with its timestamp and
 * redrawn through refreshCityList, which keeps the unfiltered list in allCities for onShow and
 * location matching. searchCitiesByName sends an id 1 request whose reply fills the search result
 * list. selectCity writes a last-city record to preferences and either returns a refresh flag to
 * the caller or, on first launch, goes on to MainActivity.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CityListAdapter;
import com.zenvonex.teld.app.adapter.CityListAdapter3;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.callback.PopupListener;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.pinner.BladeView;
import com.zenvonex.teld.app.widget.pinner.CountedSectionIndexer;
import com.zenvonex.teld.app.widget.pinner.PinnedHeaderListView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoiceCityActivity extends ActionBarActivity implements
		View.OnClickListener, PopupListener {
	/**
	 * City that was current when the screen opened; selectCity compares its code with the new
	 * choice to decide whether the caller must reload.
	 */
	private CityInfo currentCity;
	protected final int requestCode = 12;
	/**
	 * Parsed from the ChoiceCity_HistoryCity preference in refreshCityList; only its first entry
	 * is ever put in the list.
	 */
	public List<CityInfo> historyCities;
	EditText searchEditText;
	RelativeLayout historyLayout, noResultLayout;
	View searchCancelView;
	CityListAdapter searchAdapter;
	CityListAdapter3 cityAdapter;
	ListView searchResultList;
	PinnedHeaderListView cityListView;
	CountedSectionIndexer sectionIndexer;

	BladeView letterIndexView;
	/**
	 * Section titles for the list and letter bar; entry i belongs to character i of indexLetters,
	 * so both must keep the same length (28) and order.
	 */
	private String[] sectionLabels = { "当前", "历史", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * indexOf on a city's first letter gives its section index, with '&' at 0 for the location
	 * entry and '#' at 1 for the second section.
	 */
	private final String indexLetters = "&#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Row count per section, in sectionLabels order, handed to CountedSectionIndexer.
	 */
	private int[] letterCounts;
	/**
	 * True when no city was set on opening; leaving then opens MainActivity instead of returning
	 * to the caller.
	 */
	private boolean firstLaunch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_city);
		if (AppState.currentCity == null)
			firstLaunch = true;
		else
			this.currentCity = AppState.currentCity;

		skinConfig();

		// CityLoadRunnable runs 20 ms later on the main thread rather than inside onCreate.
		new Handler().postDelayed(new CityLoadRunnable(this), 20);
		// 定位
		if (!AppState.geoUploadEnabled)
			LocationHelper.startLocation(this, this);
	}

	/** Binds the views, shows the cached cities and then requests the city list. */
	static void initViews(ChoiceCityActivity activity) {
		activity.searchCancelView = activity.findViewById(R.id.cityKeywordClear);
		activity.searchCancelView.setOnClickListener(new ClearSearchClickListener(activity));
		activity.cityListView = (PinnedHeaderListView) activity.findViewById(R.id.cityList);
		activity.letterIndexView = (BladeView) activity.findViewById(R.id.cityLetters);
		activity.searchEditText = (EditText) activity.findViewById(R.id.cityKeyword);
		activity.historyLayout = (RelativeLayout) activity.findViewById(R.id.cityHistoryLayout);
		activity.noResultLayout = (RelativeLayout) activity.findViewById(R.id.cityNoResultLayout);
		activity.searchResultList = (ListView) activity.findViewById(R.id.citySearchResult);
		activity.searchResultList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		activity.findViewById(R.id.actionBarLeftButton).setOnClickListener(activity);
		activity.findViewById(R.id.btnSearchCancel).setOnClickListener(activity);
		activity.searchAdapter = new CityListAdapter(activity);
		activity.searchResultList.setAdapter(activity.searchAdapter);
		activity.searchResultList.setOnItemClickListener(new CityItemClickListener(activity));
		activity.findViewById(R.id.actionBar).setOnTouchListener(new CityBoxUnfocusTouchListener(activity));
		activity.cityListView.setOnTouchListener(new CityListUnfocusTouchListener(activity));
		activity.searchEditText.setOnTouchListener(new SearchFocusTouchListener(activity));
		activity.searchEditText.addTextChangedListener(new SearchTextWatcher(activity));
		// With a cache the list is drawn first and the request runs without the loading animation;
		// with no cache or a failed read the request shows it.
		try {
			List<CityInfo> cachedCities = DbHelper.findAll2(CityInfo.class);
			if (cachedCities != null && cachedCities.size() > 0) {
				activity.refreshCityList(cachedCities);
				activity.fetchAllCities(false);
			} else {
				activity.fetchAllCities(true);
			}
		} catch (Exception e) {
			activity.fetchAllCities(true);
		}
	}

	static void showCityList(ChoiceCityActivity activity, List<CityInfo> cities) {
		activity.refreshCityList(cities);
	}

	private List<CityInfo> allCities = new ArrayList<CityInfo>();

	/** Display all cities */
	@SuppressLint("DefaultLocale")
	void refreshCityList(List<CityInfo> cities) {
		// allCities keeps the full list, including cities without stations, for the location match
		// below and for onShow.
		allCities.clear();
		allCities.addAll(cities);
		for (int i = 0; i < cities.size(); i++) {
			// Remove cities that does not have charging stations
			if (!TextUtils.equals(cities.get(i).getHasStation(), "Y")) {
				// Stepping i back after remove keeps the next element from being skipped: removing
				// index 3 shifts index 4 into 3.
				cities.remove(i);
				i--;
				continue;
			}
		}

		Collections.sort(cities, new CityFirstLetterComparator(this));

		// History city
		String jsonHistory = new PreferenceHelper(this).getString(
				"ChoiceCity_HistoryCity", "");
		if (!TextUtils.isEmpty(jsonHistory))
			historyCities = JSONObject.parseArray(jsonHistory, CityInfo.class);
		// Only the most recent history city is inserted, ahead of the sorted cities.
		if (historyCities != null && historyCities.size() > 0)
			cities.add(0, historyCities.get(0));
		// Current location city
		CityInfo currentCity = null;
		// A location entry is built whenever any city is known, even when the last fix has no city
		// name.
		if (this.allCities.size() > 0) {
			AMapLocation lastLocation = LocationHelper
					.getLastLocation(ChoiceCityActivity.this);
			LatLng baiduLatLng = LocationHelper.gcjToBd09(
					lastLocation.getLatitude(), lastLocation.getLongitude());
			currentCity = new CityInfo();

			/* 定位失败,请检查网络或是否允许定位 */
			if (!TextUtils.isEmpty(lastLocation.getCity()))
				currentCity.setCityName(lastLocation.getCity());
			else
				currentCity.setCityName("定位失败,请检查网络或是否允许定位");
			if (!TextUtils.isEmpty(lastLocation.getProvince()))
				currentCity.setProvinceName(lastLocation.getProvince());
			else
				currentCity.setProvinceName("中国");

			boolean isLocated = false;
			for (int i = 0; i < this.allCities.size(); i++) {
				// Exact name match against the unfiltered list; a match without a station ends the
				// search but leaves isLocated false.
				if (TextUtils
						.equals(lastLocation.getCity(),
								this.allCities.get(i).getCityName())) {
					if (TextUtils.equals("Y",
							this.allCities.get(i).getHasStation())) {
						isLocated = true;
						currentCity.setCityCode(this.allCities.get(i)
								.getCityCode());
					}
					break;
				}
			}
			// Unmatched, the entry gets code -1; a located name with no station entry is blanked,
			// while a missing name keeps the failure text.
			if (!isLocated) {
				currentCity.setCityCode("-1");
				if (!TextUtils.isEmpty(lastLocation.getCity()))
					currentCity.setCityName("");
			}
			currentCity.setCityLat(baiduLatLng.latitude + "");
			currentCity.setCityLng(baiduLatLng.longitude + "");
			currentCity.setFirstLetter("&");
		}
		// Inserted at 0 after the history city, so the final order is location, history, then the
		// sorted cities.
		if (currentCity != null)
			cities.add(0, currentCity);
		this.letterCounts = new int[sectionLabels.length];
		letterCounts[0] = 0;
		// Each city adds one to its section's count; a city with first letter 'C' gives index 4,
		// which is the 'C' label.
		for (CityInfo city : cities) {
			int index = indexLetters.indexOf(city.getFirstLetter());
			letterCounts[index]++;
		}

		// Listener, indexer and adapter are rebuilt on every call, so counts always match the list
		// being shown.
		letterIndexView.setOnItemClickListener(new SideBarLetterListener(this));
		sectionIndexer = new CountedSectionIndexer(sectionLabels,
				this.letterCounts);
		cityAdapter = new CityListAdapter3(this, sectionIndexer);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnScrollListener(cityAdapter);
		cityListView.setOnItemClickListener(new CitySearchItemClickListener(
				this));
		cityListView.setPinnedHeaderView(LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.group_header,
				cityListView, false));

		this.cityAdapter.cities.clear();
		this.cityAdapter.cities.addAll(cities);
		this.cityAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionBarLeftButton:
			onBackPressed();
			break;
		case R.id.btnSearchCancel:
			// Clearing the text is all the cancel button does here; what the search area shows
			// afterwards depends on the text watcher.
			searchEditText.setText("");
			break;
		default:

			break;
		}
	}

	public final void selectCity(CityInfo city) {
		AppState.currentCity = city;
		// Posted so the history update runs after this method returns.
		new Handler().post(new HistoryCityUpdateRunnable(this, city));

		if (firstLaunch) {
			onBackPressed();
		} else {
			// 不是第一次则判断是否切换城市
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The caller is told to reload only when the chosen city code differs from the one
			// current when the screen opened.
			if (currentCity != null
					&& TextUtils.equals(currentCity.getCityCode(),
							AppState.currentCity.getCityCode()))
				bundle.putBoolean("reFreshFlag", false);
			else
				bundle.putBoolean("reFreshFlag", true);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			// 生成城市切换记录表
			PreferenceHelper phelper = new PreferenceHelper(ChoiceCityActivity.this);
			// The stored record is reused so fields not set below carry over; an empty preference
			// or a null parse starts a new one.
			String lastCityFlag = phelper.getString("CITYINFO_LASTCITYFLAG", "");
			LastCityChangeHelper lastCity = null;
			if (!TextUtils.isEmpty(lastCityFlag)) {
				lastCity = JSONObject.parseObject(lastCityFlag,
						LastCityChangeHelper.class);
			}
			if (lastCity == null) {
				lastCity = new LastCityChangeHelper();
			}
			lastCity.setLastTime(System.currentTimeMillis());
			lastCity.setLastLocationCityInfo(AppState.currentCity);
			// When the choice isn't the located city, the located name is stored for comparison
			// only if it has stations, otherwise the stored name stays as read.
			if (LocationHelper.matchedCity != null
					&& TextUtils.equals(LocationHelper.matchedCity
							.getCityName(),
							AppState.currentCity.getCityName())) {
				lastCity.setLastLocationFlag(true);
				lastCity.setCampareCityName("");
			} else {
				lastCity.setLastLocationFlag(false);
				if (LocationHelper.matchedCity != null
						&& TextUtils.equals(
								LocationHelper.matchedCity.getHasStation(), "Y")) {

					lastCity.setCampareCityName(LocationHelper.matchedCity
							.getCityName());
				}
			}
			lastCityFlag = JSONObject.toJSONString(lastCity);
			phelper.putString("CITYINFO_LASTCITYFLAG", lastCityFlag).commit();
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		if (!firstLaunch) {
			super.onBackPressed();
		} else {
			// Errors from hiding the loading view are ignored so the exit path continues.
			try {
				teldBaseLayout.hideLoading();
			} catch (Exception e) {

			}
			// With nothing chosen, the located city becomes current, but only when it has
			// stations.
			if (AppState.currentCity == null
					&& LocationHelper.matchedCity != null
					&& TextUtils.equals(LocationHelper.matchedCity
							.getHasStation(), "Y")) {
				AppState.currentCity = LocationHelper.matchedCity;
			}

			if (AppState.currentCity != null) {
				LastCityChangeHelper lastCity = new LastCityChangeHelper();
				lastCity.setLastLocationCityInfo(AppState.currentCity);
				lastCity.setLastTime(System.currentTimeMillis());
				if (LocationHelper.matchedCity != null
						&& TextUtils.equals(LocationHelper.matchedCity
								.getHasStation(), "Y")) {
					lastCity.setLastLocationFlag(true);
				} else {
					lastCity.setLastLocationFlag(false);
				}

				if (LocationHelper.matchedCity != null
						&& TextUtils.equals(LocationHelper.matchedCity
								.getHasStation(), "Y")) {
					lastCity.setCampareCityName(LocationHelper.matchedCity
							.getCityName());
				} else {
					lastCity.setCampareCityName("");
				}
				PreferenceHelper phelper = new PreferenceHelper(
						ChoiceCityActivity.this);
				String lastCityFlag = JSONObject.toJSONString(lastCity);
				phelper.putString("CITYINFO_LASTCITYFLAG", lastCityFlag)
						.commit();
			}

			// First launch never returns to the caller; it opens MainActivity whether or not a
			// city was set.
			startNextActivity(null, MainActivity.class, true);
		}
	}

	private void fetchAllCities(boolean isShowProgress) {
		if (isShowProgress) {
			setAnimLoadingFlag(true);
		} else {
			setAnimLoadingFlag(false);
		}

		WebHelper web = new WebHelper();
		web.setNeedSIDFlag(0);
		web.setServiceIp("https://baseapi.evcharge.example/api/");
		web.setModule("GetAllCities/StaV3");
		web.setMethod(WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		PreferenceHelper helper = new PreferenceHelper(ChoiceCityActivity.this);
		String lastTimeStamp = helper.getString("ChoiceCity_Timestamp", "");
		// isEmpty is also true for null, so a null preference becomes "". Without cached cities
		// (progress shown) "" is sent as well so the full list comes back.
		if (isShowProgress || TextUtils.isEmpty(lastTimeStamp))
			lastTimeStamp = "";
		params.add(new WebParam("timestamp", lastTimeStamp));
		// Id 0 routes the reply to the city-list branch of callJsonBack.
		this.connWebService(web, params, 0);
	}

	public final void searchCitiesByName() {
		WebHelper web = new WebHelper();
		web.setServiceIp("https://baseapi.evcharge.example/api/");
		web.setNeedSIDFlag(0);
		web.setModule("GetAreaByCityName/StaV3");
		web.setMethod(WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		// The raw search text is sent; id 1 routes the reply to the search branch.
		params.add(new WebParam("StaCityName", searchEditText.getText()
				.toString()));
		this.connWebService(web, params, 1);
	}

	@Override
	public void callJsonBack(String strJsonBack, int id) {
		switch (id) {
		case 0:
			BaseBean result = CommonUtils.parseBaseBean(strJsonBack);
			// Only state "1" is handled here; any other state goes to checkResponse.
			if (CommonUtils.isSameText(result.getState(), "1")) {
				try {
					JSONObject jo = JSONObject.parseObject(result.getData()
							.toString());
					// Read before the update check, so a reply without a timestamp falls into the
					// outer catch and nothing is drawn.
					String timeStamp = jo.get("timestamp").toString();
					try {
						String isNew = jo.get("hasUpdate").toString()
								.toUpperCase();
						// Any hasUpdate value other than TRUE, in any case, ends here, keeping the
						// drawn list and stored timestamp.
						if (!TextUtils.equals(isNew, "TRUE")) {
							return;
						}
					} catch (Exception ex) {
						// Without a readable hasUpdate flag the list is treated as updated
					}
					List<CityInfo> allCities = JSONObject.parseArray(
							jo.getString("cities"), CityInfo.class);
					// Any non-null list, even an empty one, is cached and drawn.
					if (allCities != null && allCities.size() >= 0) {
						if (LocationHelper.matchedCity == null)
							findLocationCity(allCities);
						// The cache thread gets its own copy because the list posted for drawing
						// is filtered in place by refreshCityList.
						List<CityInfo> cityCache = new ArrayList<CityInfo>();
						cityCache.addAll(allCities);
						new CityCacheSaveThread(this, cityCache, timeStamp)
								.start();
						// Posted so the redraw runs on the main thread after this callback
						// finishes.
						new Handler()
								.post(new CityListUpdateRunnable(this, allCities));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				CommonUtils.checkResponse(this, strJsonBack);
			}

			break;
		case 1:
			BaseBean result1 = CommonUtils.parseBaseBean(strJsonBack);
			if (CommonUtils.isSameText(result1.getState(), "1")) {
				List<CityInfo> cities = JSONObject.parseArray(result1.getData()
						.toString(), CityInfo.class);
				// Any non-null result, even an empty one, replaces the search list and makes it
				// visible.
				if (cities != null && cities.size() >= 0) {
					searchAdapter.cityList.clear();
					searchResultList.setVisibility(View.VISIBLE);
					searchAdapter.cityList.addAll(cities);
					searchAdapter.notifyDataSetChanged();
				} else {
					searchResultList.setVisibility(View.GONE);
				}
			} else {
				CommonUtils.checkResponse(this, strJsonBack);
				searchResultList.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void requestJsonOnSucceed(String strJsonBack, int id) {
		this.callJsonBack(strJsonBack, id);
		// The layout runnable runs 400 ms after the reply has been handled.
		new Handler().postDelayed(new ChoiceCityLayoutRunnable(this), 400);
	}

	private void findLocationCity(List<CityInfo> allCities) {
		if (allCities != null) {
			for (int i = 0; i < allCities.size(); i++) {
				// Stores the first city whose name equals the last located city name, with or
				// without stations; no match leaves matchedCity unchanged.
				if (TextUtils
						.equals(LocationHelper
								.getLastLocation(ChoiceCityActivity.this)
								.getCity(), allCities.get(i).getCityName())) {
					LocationHelper.matchedCity = allCities.get(i);
					break;
				}
			}
		}
	}

	@Override
	public void configActionBar() {
		((TextView) this.findViewById(R.id.actionBarTitle))
				.setText("选择城市");
		this.setAnimMagin(DensityUtil.dip2px(95.0F), 0, 0, 0);
		this.setAnimProsgressFlag(false);
		this.setAnimLoadingFlag(true);
	}

	@Override
	public void skinConfig() {
		findViewById(R.id.actionBar).setBackgroundResource(R.color.bgcolor_topfoot);
	}

	@Override
	public final void onShow() {
		// Does nothing before a list has loaded; each redraw rebuilds the location entry from the
		// latest fix.
		if (allCities != null && allCities.size() > 0) {
			// Pass a copy: refreshCityList clears allCities and filters its argument
			refreshCityList(new ArrayList<CityInfo>(allCities));
			if (LocationHelper.matchedCity == null)
				findLocationCity(allCities);
		}
	}

	@Override
	public final void onHide() {

	}
}
