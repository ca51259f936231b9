/*
 * Runs a charging-station search screen. It reads a search centre, keyword and address from the
 * intent, then shows the results in a list fragment or a map fragment; the right bar button
 * switches between them. Three tabs open an area panel, a sort panel and a filter panel over a
 * fading mask. Every web call is tagged with a request number, and callJsonBack routes each
 * response by that number. Search results page through firstPage and stationInfoHelper. Selection
 * flags live in several places (searchConInfo groups, carTypeFilter, tempCarType,
 * AppState.myCarList), and the sync and update methods copy them between those places before
 * putFilterParams reads them.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.StationFilterAdapter;
import com.zenvonex.teld.app.adapter.StationScreeningAdapter;
import com.zenvonex.teld.app.adapter.TextChoiceAdapter;
import com.zenvonex.teld.app.bean.CarPowerAsset;
import com.zenvonex.teld.app.bean.CarTypeModel;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.bean.ScreeningMode2;
import com.zenvonex.teld.app.bean.SearchConInfo;
import com.zenvonex.teld.app.bean.SearchConInfoHelper;
import com.zenvonex.teld.app.bean.SearchConInfoHelperUser;
import com.zenvonex.teld.app.bean.SearchConInfoUser;
import com.zenvonex.teld.app.bean.SearchConTagItem;
import com.zenvonex.teld.app.bean.StationChargeTypeHelper;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.bean.StationInfoHelper;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.entity.NaviHelper;
import com.zenvonex.teld.app.fragment.StationSearchListFragment;
import com.zenvonex.teld.app.fragment.StationSearchMapFragment;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.RangeSelectionListView;
import com.zenvonex.teld.app.widget.SearchTopTagView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 充电站查询
 *
 */
public class StationSearchActivity extends ActionBarActivity implements View.OnClickListener {

	/** 地图页面 */
	StationSearchMapFragment mapFragment;

	/** ListView显示 */
	StationSearchListFragment listFragment;

	/** 底部TabBar */
	TextView tabTextFirst, tabTextSecond;
	/**
	 * The selected state of these arrow images also marks which panel is open: hasSelectedFilter,
	 * onClick and dismissPanels read it to decide whether a tap opens or closes a panel.
	 */
	ImageView tabArrowFirst, tabArrowSecond, tabArrowThird;
	/**
	 * initViews binds tabStationSort to the area filter button, tabCarFilter to the sort button
	 * and tabMoreFilter to the filter button; onClick maps them to switchTab 0, 2 and 3.
	 */
	View tabStationSort, tabCarFilter, tabMoreFilter;

	/** 顶部直接查询 */
	public Button searchButton;

	/** 筛选器 */
	public RangeSelectionListView rangeListView;
	/**
	 * Filter panel from the activity layout. showTabPanel slides it in for tab 3, and
	 * dismissPanels slides it out when the third arrow is selected.
	 */
	public RelativeLayout rangePanel;
	/**
	 * Holds either sortPanel (tab 0) or filterPanel (tab 2); showTabPanel removes all children
	 * before adding one, so the two never share it.
	 */
	public LinearLayout contentContainer;

	/** 区域筛选面板 */
	public View sortPanel;
	/**
	 * Row inside sortPanel that clears the area choice. refreshSortPanel hides it in mode 0 and
	 * shows it in modes 1 and 2.
	 */
	public View indicatorView;
	/**
	 * All four live in sortPanel; refreshSortPanel shows only the arrow under the button of
	 * areaAdapter.tabType. skinConfig null-checks them because onResume can run before initViews
	 * has inflated the panel.
	 */
	public ImageView sortArrowFirst, sortArrowSecond, districtIcon, sortArrowThird;

	/** 排序方式面板 */
	public View filterPanel;
	/**
	 * sortResetButton is bound to the area panel's confirm button and rangeResetButton to the
	 * filter panel's confirm button; both are recoloured per skin in initViews and skinConfig.
	 */
	Button sortResetButton, rangeResetButton;

	/** 顶部标签 */
	LinearLayout tagContainer;
	/** 筛选文本 */
	TextView filterTextView;

	/**
	 * Search centre passed as lat/lng to every proSearch call from onNewIntent and dismissPanels;
	 * it stays 0.0 until the intent extras are read.
	 */
	public double armLatitude = 0.0, armLongitude = 0.0;
	/**
	 * Read from the isMyLocationFlag extra in onCreate and onNewIntent.
	 */
	public boolean myLocationFlag = false;
	/**
	 * Sent as the keyword parameter of every search; when non-empty it also takes priority over
	 * armAddress for the button label and for the text passed to the voice search screen.
	 */
	public String keyWord = "";
	/**
	 * Address label of the search centre; an address equal to the sentinel string "%(~~)%" is
	 * treated the same as an empty one wherever it is checked.
	 */
	public String armAddress = "";

	// 地图/列表 切换标志
	public boolean mapMode = false;

	/**
	 * Sent unchanged as the sortType parameter by proSearch.
	 */
	String sortType = "1";
	/**
	 * Save toggle in the filter panel; restoreFilterSelection clears its selected state when the
	 * panel is reverted.
	 */
	public View rangePanelToggle;

	/**
	 * Temporary car type. It is loaded from the STATION_TEMPCAR preference and replaced from
	 * request 110 in onActivityResult. updateCarTypeFilter shows it as the last car item, flagged
	 * with setExtraHelperFlag.
	 */
	public CarTypeModel tempCarType;
	/**
	 * Navigation-choice popup created in initViews; CommonUtils.setupPopup configures it there.
	 */
	PopupWindow sortPopupWindow;
	public PopupWindow naviPopupWindow;
	View maskView;

	/**
	 * Page size sent as itemNumPerPage; proSearch asks for pages of this many stations.
	 */
	public final int pageSize = 20;

	/**
	 * Accumulated search result. Later pages are appended to its station list, while page numbers
	 * and counts are copied from each response.
	 */
	public StationInfoHelper stationInfoHelper = null;
	/**
	 * When true, the next proSearch asks for page 1 and callJsonBack replaces the station list
	 * instead of appending; callJsonBack sets it false after a successful response.
	 */
	public boolean firstPage = true;

	// 首页登录车辆过滤条件
	public SearchConInfoHelper carTypeFilter;
	/**
	 * Taken from searchConInfo by parseSearchConditions by filter type name (powerAuxiliary,
	 * voltage, chargeType); updatePowerFilters and updateChargeTypeFilter recompute their item
	 * flags from the selected cars.
	 */
	public SearchConInfoHelper powerAuxFilter, voltageFilter, chargeTypeFilter;
	public SearchConInfo searchConInfo;
	/**
	 * Saved user conditions parsed by parseUserSearchConditions; putUserFilterParams and
	 * applyUserSearchConditions do nothing while it is null.
	 */
	private SearchConInfoUser userSearchCon;

	public StationScreeningAdapter areaAdapter;
	public StationFilterAdapter filterAdapter;

	/**
	 * No-data layout inflated once in onCreate; refreshFilterTags fills its tag area with the
	 * current selections.
	 */
	public View footerView;
	/**
	 * Width used so far in the current tag row and the number of rows added; refreshFilterTags
	 * resets both, and addTagView uses them to wrap tags and stop after three rows.
	 */
	public int tagRowWidth;
	int rowCount;

	/** 当前与上一次已选的筛选项 */
	public List<ScreeningMode2> selectedItems = new ArrayList<ScreeningMode2>();
	/**
	 * Selection from the previous collectSelectedItems call; refreshFilterTags compares it with
	 * selectedItems to skip rebuilding unchanged tags.
	 */
	public List<ScreeningMode2> previousSelectedItems = new ArrayList<ScreeningMode2>();

	/**
	 * -1 means no search result has arrived yet. The first successful search response stores a
	 * timestamp here, and the first switch back to the list reports the elapsed time and sets it
	 * to -2.
	 */
	private long firstMapClickTime = -1L;

	/**
	 * When true, dismissPanels with withFilter runs a fresh first-page search; dismissPanels
	 * clears it on every call.
	 */
	public boolean needRefresh = false;

	/**
	 * Tab whose container panel is currently built (0 or 2), or -1; showTabPanel uses it to replay
	 * the slide without rebuilding when the same tab is reopened.
	 */
	private int currentTab = -1;

	/**
	 * Throttle for request 58: set when any car-info request starts and cleared by a posted
	 * runnable one second later.
	 */
	boolean requestingCarInfo = false;
	/**
	 * Set once the no-station dialog has been shown, so repeated request 54 responses with no
	 * station do not stack dialogs; reset only if showing fails.
	 */
	boolean navigationDialogShown = false;

	/**
	 * Initial setup. It reads the intent extras, restores the saved power range and temporary car,
	 * and posts the delayed init and fragment-switch runnables. The first search is not run here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchstation);

		// Location updates start before anything else so that a fix may be ready by the time
		// navigation needs LocationHelper.getLastLocation.
		LocationHelper.startLocation(this, null);

		PreferenceHelper helpText = new PreferenceHelper(this);
		// The filter adapter starts with the saved power range; both values default to empty
		// strings, and putFilterParams omits the power parameter while either is empty.
		filterAdapter = new StationFilterAdapter(this, helpText.getString("MIN_POWER_VALUE", ""), helpText.getString("MAX_POWER_VALUE", ""));

		contentContainer = (LinearLayout) findViewById(R.id.station_panel_container);
		rangePanel = (RelativeLayout) findViewById(R.id.station_filter_panel);

		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras: every value below is read from the bundle without a null
		// check.
		mapMode = bundle.getBoolean("mapFlag");

		armLongitude = bundle.getDouble("staArmLngD");
		armLatitude = bundle.getDouble("staArmLatD");
		myLocationFlag = bundle.getBoolean("isMyLocationFlag");

		keyWord = bundle.getString("keyWord");
		armAddress = bundle.getString("armAddrWord");
		String topTextViewValue = bundle.getString("topTextViewValue");

		// 直接查询和语音查询
		try {
			// An empty or missing isFromSearch extra is reported as "no" and any other value as
			// "yes". The surrounding catch keeps a tracking failure from stopping startup.
			String temp = bundle.getString("isFromSearch", "");
			if (TextUtils.isEmpty(temp)) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("isFromSearch", "no"); // 是否进行语音输入查询
				EventTracker.trackEvent(this, getString(R.string.event_station_search_source), hashMap);
			} else {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("isFromSearch", "yes"); // 是否进行语音输入查询
				EventTracker.trackEvent(this, getString(R.string.event_station_search_source), hashMap);
			}
		} catch (Exception e) {
		}

		// 处理地图模式
		if (mapMode) {
			// Map mode starts with the progress animation flag on and list mode with it off.
			setAnimProsgressFlag(true);
		} else {
			setAnimProsgressFlag(false);
		}

		teldBaseLayout.showLoading();
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		searchButton = (Button) findViewById(R.id.station_search_button);
		maskView = findViewById(R.id.mycar_list_mask);
		// The SearchInitRunnable delay (400 ms) and the SwitchFragmentRunnable delay (120 ms) are
		// posted on the main looper and run after onCreate returns.
		new Handler().postDelayed(new SearchInitRunnable(this), 400L);

		// Button label priority: topTextViewValue, then keyWord, then armAddress (unless it is the
		// sentinel), else empty. For example, keyword "east" with address "mall" shows "east".
		if (!TextUtils.isEmpty(topTextViewValue)) {
			searchButton.setText(topTextViewValue);
		} else if (!TextUtils.isEmpty(keyWord)) {
			searchButton.setText(keyWord);
		} else if (!TextUtils.isEmpty(armAddress) && !TextUtils.equals("%(~~)%", armAddress)) {
			searchButton.setText(armAddress);
		} else {
			searchButton.setText("");
		}

		// Posted without delay, so it runs on the main looper after onCreate and the queued layout
		// pass, but before the 120 ms and 400 ms runnables.
		new Handler().post(new HideViewRunnable(this));

		areaAdapter = new StationScreeningAdapter(this);

		footerView = LayoutInflater.from(this).inflate(R.layout.layout_stationsearch_nodata, null);
		// The footer is at least displayHeight minus 100dp high. With displayHeight 1920 and 1dp = 3px,
		// that is 1620px.
		footerView.setMinimumHeight(ConstantValues.displayHeight - DensityUtil.dpToPx(100.0F));

		PreferenceHelper helpText2 = new PreferenceHelper(this);

		String tempCar = helpText2.getString("STATION_TEMPCAR", "");
		boolean tempChecked = helpText2.getBoolean("USESTATIONCON_TEMPLOVECAR", false);

		// The temporary car is restored from its JSON preference. Its search-selected flag is
		// stored separately under USESTATIONCON_TEMPLOVECAR and applied only when a car was
		// restored.
		if (!TextUtils.isEmpty(tempCar)) {
			tempCarType = JSONObject.parseObject(tempCar, CarTypeModel.class);
		}

		if (tempCarType != null) {
			tempCarType.setSearchSelected(tempChecked);
		}

		new Handler().postDelayed(new SwitchFragmentRunnable(this), 120L);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A reused activity re-reads the same extras as onCreate, resets the area choice, and
		// starts a new first-page search around the new centre.
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		// 处理地图模式
		mapMode = bundle.getBoolean("mapFlag");
		armLongitude = bundle.getDouble("staArmLngD");
		armLatitude = bundle.getDouble("staArmLatD");
		myLocationFlag = bundle.getBoolean("isMyLocationFlag");
		keyWord = bundle.getString("keyWord");
		armAddress = bundle.getString("armAddrWord");
		String topTextViewValue = bundle.getString("topTextViewValue");
		if (!TextUtils.isEmpty(topTextViewValue)) {
			searchButton.setText(topTextViewValue);
		} else if (!TextUtils.isEmpty(keyWord)) {
			searchButton.setText(keyWord);
		} else if (!TextUtils.isEmpty(armAddress) && !TextUtils.equals("%(~~)%", armAddress)) {
			searchButton.setText(armAddress);
		} else {
			searchButton.setText("");
		}
		// The map fragment gets the new centre and address only if it already exists; before
		// initViews creates it, these values come only from the fields.
		if (mapFragment != null) {
			mapFragment.pickedLatLng = new LatLng(armLatitude, armLongitude);
			mapFragment.address = armAddress;
		}

		// Passing true reinitialises the area adapter, so a previous distance, district or
		// business choice does not carry into the new search.
		refreshSortPanel(true);

		firstPage = true;
		// Map mode searches without the loading dialog or progress animation; list mode shows
		// both.
		if (mapMode) {
			proSearch(false, false, false, armLatitude, armLongitude);
		} else {
			proSearch(false, true, true, armLatitude, armLongitude);
		}

		teldBaseLayout.showLoading();
	}

	/**
	 * 初始化Tab、区域筛选、排序和筛选器面板
	 */
	void initViews() {
		// Binds the tab bar and its click handlers. It creates both fragments hidden, inflates the
		// area and sort panels, and wires the filter panel. It must run before any tab tap,
		// because onClick and switchTab use these views without null checks.
		tagContainer = (LinearLayout) findViewById(R.id.station_tag_container);
		findViewById(R.id.btn_bar_left).setOnClickListener(this);
		findViewById(R.id.btn_bar_right).setOnClickListener(this);
		findViewById(R.id.station_search_button).setOnClickListener(this);
		tabStationSort = findViewById(R.id.station_area_filter_button_layout);
		tabCarFilter = findViewById(R.id.station_sort_button_layout);
		tabMoreFilter = findViewById(R.id.station_filter_button_layout);
		tabArrowFirst = (ImageView) findViewById(R.id.station_area_filter_arrow);
		tabArrowSecond = (ImageView) findViewById(R.id.station_sort_arrow);
		tabArrowThird = (ImageView) findViewById(R.id.station_filter_arrow);
		tabTextFirst = (TextView) findViewById(R.id.station_area_filter_desc);
		tabTextSecond = (TextView) findViewById(R.id.station_sort_desc);
		filterTextView = (TextView) findViewById(R.id.station_filter_desc);
		// The first tab text is capped at a quarter of displayWidth minus 26dp. With displayWidth 1080 and
		// 1dp = 3px, that is 270 − 78 = 192px.
		tabTextFirst.setMaxWidth(ConstantValues.displayWidth / 4 - DensityUtil.dpToPx(26.0F));
		tabStationSort.setOnClickListener(this);
		tabCarFilter.setOnClickListener(this);
		tabMoreFilter.setOnClickListener(this);

		// Each fragment is added hidden and only once; commitAllowingStateLoss lets the
		// transaction go through even if state was already saved.
		if (listFragment == null) {
			listFragment = new StationSearchListFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.station_list_container, listFragment).hide(listFragment).commitAllowingStateLoss();
		}
		if (mapFragment == null) {
			mapFragment = new StationSearchMapFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.station_map_container, mapFragment).hide(mapFragment).commitAllowingStateLoss();
		}

		sortPanel = LayoutInflater.from(this).inflate(R.layout.layout_searchstation_popmid, null);
		districtIcon = (ImageView) sortPanel.findViewById(R.id.area_unlimited_icon);
		indicatorView = sortPanel.findViewById(R.id.area_unlimited_layout);
		indicatorView.setVisibility(View.GONE);
		Button leftButton = (Button) sortPanel.findViewById(R.id.area_mode_distance);
		sortArrowFirst = (ImageView) sortPanel.findViewById(R.id.area_mode_distance_arrow);
		Button centerButton = (Button) sortPanel.findViewById(R.id.area_mode_district);
		sortArrowSecond = (ImageView) sortPanel.findViewById(R.id.area_mode_district_arrow);
		Button rightButton = (Button) sortPanel.findViewById(R.id.area_mode_business);
		sortArrowThird = (ImageView) sortPanel.findViewById(R.id.area_mode_business_arrow);
		ListView areaListView = (ListView) sortPanel.findViewById(R.id.area_list);
		Button areaCancelButton = (Button) sortPanel.findViewById(R.id.area_reset_button);
		sortResetButton = (Button) sortPanel.findViewById(R.id.area_confirm_button);
		// The district icon starts selected, which matches the no-area-chosen state that
		// resetFilters also restores.
		districtIcon.setSelected(true);
		// Only skins 1 and 2 have themed drawables; any other value keeps the layout defaults.
		switch (AppState.skinType) {
		case 1:
			districtIcon.setBackgroundResource(R.drawable.station_district_icon_skin1);
			sortResetButton.setBackgroundResource(R.drawable.btn_read_all_skin1);
			sortArrowFirst.setBackgroundResource(R.drawable.sort_arrow_skin1);
			sortArrowSecond.setBackgroundResource(R.drawable.sort_arrow_skin1);
			sortArrowThird.setBackgroundResource(R.drawable.sort_arrow_skin1);
			break;
		case 2:
			districtIcon.setBackgroundResource(R.drawable.station_district_icon_skin2);
			sortResetButton.setBackgroundResource(R.drawable.btn_read_all_skin2);
			sortArrowFirst.setBackgroundResource(R.drawable.sort_arrow_skin2);
			sortArrowSecond.setBackgroundResource(R.drawable.sort_arrow_skin2);
			sortArrowThird.setBackgroundResource(R.drawable.sort_arrow_skin2);
			break;
		default:
			break;
		}
		areaListView.setAdapter(areaAdapter);
		// refreshSortPanel is wrapped because the area adapter may not yet hold items at this
		// point.
		try {
			refreshSortPanel(true);
		} catch (Exception e) {
		}
		// Each area mode button gets a listener holding all three buttons, so the listener can
		// change any of them when a mode is chosen.
		leftButton.setOnClickListener(new TabAllClickListener(this, leftButton, centerButton, rightButton));
		centerButton.setOnClickListener(new TabFirstClickListener(this, leftButton, centerButton, rightButton));
		rightButton.setOnClickListener(new TabSecondClickListener(this, leftButton, centerButton, rightButton));
		areaListView.setOnItemClickListener(new StationFilterItemClickListener(this));
		indicatorView.setOnClickListener(new ResetSelectionClickListener(this));
		areaCancelButton.setOnClickListener(new ResetTypeClickListener(this));
		sortResetButton.setOnClickListener(new SearchClickListener(this));

		filterPanel = LayoutInflater.from(this).inflate(R.layout.layout_stationdetail_topsearchitem3, null);
		ListView sortListView = (ListView) filterPanel.findViewById(R.id.sort_list);
		// SortItemClickListener receives both the adapter and this array, so the array's positions
		// must match the adapter's rows.
		String[] sortNames = { "综合排序", "离我最近", "评价最好", "价格最低", "价格最高" };
		TextChoiceAdapter sortAdapter = new TextChoiceAdapter(this);
		sortAdapter.items.addAll(Arrays.asList(sortNames));
		sortListView.setAdapter(sortAdapter);
		sortListView.setOnItemClickListener(new SortItemClickListener(this, sortAdapter, sortNames));

		rangePanelToggle = rangePanel.findViewById(R.id.station_filter_save_toggle);
		rangeListView = (RangeSelectionListView) rangePanel.findViewById(R.id.station_filter_list);
		rangeListView.setAdapter(filterAdapter);
		Button rangeClearButton = (Button) rangePanel.findViewById(R.id.station_filter_clear_button);
		// The toggle view and its text label get separate listeners, so taps on either one reach
		// the save option.
		rangePanelToggle.setOnClickListener(new FavoriteToggleClickListener(this));
		rangePanel.findViewById(R.id.station_filter_save_text).setOnClickListener(new FavoriteToggleAltClickListener(this));
		rangeResetButton = (Button) rangePanel.findViewById(R.id.station_filter_confirm_button);
		switch (AppState.skinType) {
		case 1:
			rangeResetButton.setBackgroundResource(R.drawable.btn_read_all_skin1);
			rangePanelToggle.setBackgroundResource(R.drawable.toggle_save_skin1);
			break;
		case 2:
			rangeResetButton.setBackgroundResource(R.drawable.btn_read_all_skin2);
			rangePanelToggle.setBackgroundResource(R.drawable.toggle_save_skin2);
			break;
		default:
			break;
		}
		rangeClearButton.setOnClickListener(new SelectAllClickListener(this));
		rangeResetButton.setOnClickListener(new ConfirmFilterClickListener(this));

		View popupView = LayoutInflater.from(this).inflate(R.layout.layout_searchstation_popnavi, null);
		// Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT.
		sortPopupWindow = new PopupWindow(popupView, -1, -2);
		CommonUtils.setupPopup(sortPopupWindow);
	}

	@Override
	protected void onResume() {
		// The city must be resolved before super.onResume and before any request uses
		// AppState.currentCity.getCityCode(). It comes from the saved last-city preference, else
		// the located city when it has stations ("Y"), else a new CityInfo(true). A fallback city
		// is written back to the preference.
		if (AppState.currentCity == null) {
			PreferenceHelper helpText = new PreferenceHelper(this);
			String tempLocalCity = helpText.getString("CITYINFO_LASTCITYFLAG", "");
			if (!TextUtils.isEmpty(tempLocalCity)) {
				LastCityChangeHelper tempLastCityInfo = JSONObject.parseObject(tempLocalCity, LastCityChangeHelper.class);
				if (tempLastCityInfo != null) {
					AppState.currentCity = tempLastCityInfo.getLastLocationCityInfo();
				}
			}

			if (AppState.currentCity == null) {
				if (LocationHelper.matchedCity != null && TextUtils.equals(LocationHelper.matchedCity.getHasStation(), "Y")) {
					AppState.currentCity = LocationHelper.matchedCity;
					LastCityChangeHelper temp = new LastCityChangeHelper();
					temp.setLastLocationCityInfo(AppState.currentCity);
					temp.setLastTime(System.currentTimeMillis());
					temp.setLastLocationFlag(true);
					temp.setCampareCityName("");
					helpText.putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(temp)).commit();
				} else {
					AppState.currentCity = new CityInfo(true);
					LastCityChangeHelper temp = new LastCityChangeHelper();
					temp.setLastLocationCityInfo(AppState.currentCity);
					temp.setLastTime(System.currentTimeMillis());
					temp.setLastLocationFlag(true);
					temp.setCampareCityName("");
					helpText.putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(temp)).commit();
				}
			}

		}
		super.onResume();

		// Navigation mode 2 is set while this screen is in front; showNoStationDialog sets 3 and
		// onBackPressed sets 1.
		AppState.navigationMode = 2;

		// The car list is fetched only when there is no city and a user is logged in; otherwise
		// the car filter is rebuilt from the cached AppState.myCarList.
		if (AppState.currentCity == null && AppState.currentUser != null) {
			requestMyCarList();
		} else {
			updateCarTypeFilter();
		}

		skinConfig();

		// Applies state written by the station detail screen to the matching station. The stored
		// strings set its collected flag (Y or N), state and terminal counts, and counts default
		// to "0". Only the first station with that id is updated.
		if (stationInfoHelper != null && stationInfoHelper.getStations() != null && stationInfoHelper.getStations().size() > 0) {
			PreferenceHelper helpText = new PreferenceHelper(this);
			String lastStacionId = helpText.getString("PlantStationDetail_Id", "");
			if (!TextUtils.isEmpty(lastStacionId)) {
				boolean col = helpText.getBoolean("PlantStationDetail_ColFlag", false);

				for (int i = 0; i < stationInfoHelper.getStations().size(); i++) {
					StationInfo info = stationInfoHelper.getStations().get(i);
					if (TextUtils.equals(info.getId(), lastStacionId)) {
						if (col) {
							info.setCollected("Y");
						} else {
							info.setCollected("N");
						}
						info.setStationState(helpText.getString("PlantStationDetail_State", ""));
						info.setSlowTerminalIdleNum(helpText.getString("PlantStationDetail_Slow", "0"));
						info.setFastTerminalIdleNum(helpText.getString("PlantStationDetail_Fast", "0"));
						info.setUsingTerminalNum(helpText.getString("PlantStationDetail_Using", "0"));
						info.setOutNetworkTerminalNum(helpText.getString("PlantStationDetail_OutNetwork", "0"));

						if (listFragment != null && listFragment.adapter != null) {
							listFragment.adapter.notifyDataSetChanged();
						}

						// The map is redrawn right away only when visible; pendingRefresh tells it
						// to redraw later otherwise.
						if (mapFragment != null && !mapFragment.isHidden()) {
							mapFragment.pendingRefresh = true;
							mapFragment.resetMarkers(true, false);
						}

						break;
					}
				}

				// The detail keys are removed after use, so the next onResume does not apply the
				// same values again; nothing is removed when the id key is empty.
				helpText.remove("PlantStationDetail_Id").remove("PlantStationDetail_ColFlag")
						.remove("PlantStationDetail_State").remove("PlantStationDetail_Using")
						.remove("PlantStationDetail_Slow").remove("PlantStationDetail_Fast")
						.remove("PlantStationDetail_OutNetwork").commit();
			}
		}
	}

	/**
	 * 页面点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the mask closes the open panel with the fade and slide animation, and may
		// re-run the search if a filter changed.
		case R.id.mycar_list_mask:
			dismissPanels(true, true);
			break;
		case R.id.btn_bar_left:
			onBackPressed();
			break;
		// An open panel is closed at once without filter handling before the fragments switch; map
		// mode hides the sort tab and its divider.
		case R.id.btn_bar_right: {
			if (hasSelectedFilter()) {
				dismissPanels(false, true);
			}
			maskView.setVisibility(View.GONE);

			mapMode = !mapMode;
			if (mapMode) {
				getSupportFragmentManager().beginTransaction().show(mapFragment).hide(listFragment).commitAllowingStateLoss();
				((Button) findViewById(R.id.btn_bar_right)).setText("列表");
				findViewById(R.id.station_sort_divider).setVisibility(View.GONE);
				findViewById(R.id.station_sort_button_layout).setVisibility(View.GONE);
			} else {
				// Only the first switch back to the list after a result arrives reports the
				// elapsed time, bucketed to 5, 10 or 20 seconds. For example, 7 seconds gives
				// "10s内". Later switches report as direct clicks with "5s内", because the field is
				// then -2.
				if (firstMapClickTime != -1L && firstMapClickTime != -2L) {
					int temp = (int) ((System.currentTimeMillis() - firstMapClickTime) / 1000L);
					firstMapClickTime = -2L;
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("timeDifferenceForClickMap", temp <= 5 ? "5s内" : temp <= 10 ? "10s内" : temp <= 20 ? "20s内" : "20s以后");
					hashMap.put("isDirectlyClickMap", "no");
					EventTracker.trackEvent(this, getString(R.string.event_station_map_list), hashMap);
				} else {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("timeDifferenceForClickMap", "5s内");
					hashMap.put("isDirectlyClickMap", "yes");
					EventTracker.trackEvent(this, getString(R.string.event_station_map_list), hashMap);
				}

				getSupportFragmentManager().beginTransaction().hide(mapFragment).show(listFragment).commitAllowingStateLoss();
				((Button) findViewById(R.id.btn_bar_right)).setText("地图");
				findViewById(R.id.station_sort_divider).setVisibility(View.VISIBLE);
				findViewById(R.id.station_sort_button_layout).setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.station_area_filter_button_layout:
			// Tapping a tab whose panel is already open closes it instead of reopening it.
			if (tabArrowFirst.isSelected()) {
				dismissPanels(true, true);
				break;
			}
			switchTab(0);
			break;
		case R.id.station_sort_button_layout:
			if (tabArrowSecond.isSelected()) {
				dismissPanels(true, true);
				break;
			}
			switchTab(2);
			break;
		case R.id.station_filter_button_layout:
			if (tabArrowThird.isSelected()) {
				dismissPanels(true, true);
				break;
			}
			switchTab(3);
			break;
		// Passes what the current search is built on to the voice search screen: keyWordFlag 1
		// with the keyword, 2 with the address and its coordinates, or 0 with empty text.
		case R.id.station_search_button: {
			dismissPanels(false, true);

			Bundle searchbundle = new Bundle();
			if (!TextUtils.isEmpty(keyWord)) {
				searchbundle.putInt("keyWordFlag", 1);
				searchbundle.putString("wordValue", keyWord);
			} else if (!TextUtils.isEmpty(armAddress) && !TextUtils.equals(armAddress, "%(~~)%")) {
				searchbundle.putInt("keyWordFlag", 2);
				searchbundle.putString("wordValue", armAddress);
				searchbundle.putDouble("staArmLatD", armLatitude);
				searchbundle.putDouble("staArmLngD", armLongitude);
			} else {
				searchbundle.putInt("keyWordFlag", 0);
				searchbundle.putString("wordValue", "");
			}
			startNextActivity(searchbundle, SoundSearchActivity.class);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Rebuilds the car filter items in place from AppState.myCarList. The list object is kept, so
	 * any adapter bound to it sees the change on notify. Each distinct car type gives one item.
	 * Types of cars whose power data is not loaded are joined into a comma list for request 58.
	 * For example, cars typed A, A and B with no power data give items A and B and the query
	 * "A,A,B".
	 */
	public final void updateCarTypeFilter() {
		if (carTypeFilter == null) {
			carTypeFilter = new SearchConInfoHelper();
			carTypeFilter.setDescUrl("");
			carTypeFilter.setFilterTypeDesc("我的爱车");
			carTypeFilter.setFilterTypeName("carTypeIDs");
			carTypeFilter.setFilterItem(new ArrayList<ScreeningMode2>());
		}

		List<ScreeningMode2> tempItems = carTypeFilter.getFilterItem();
		tempItems.clear();

		if (AppState.myCarList != null) {

			String queryString = "";
			// 该车型是否尚未加入筛选项
			boolean queryCarInfo;
			for (int i = 0; i < AppState.myCarList.size(); i++) {
				queryCarInfo = true;
				for (int j = 0; j < tempItems.size(); j++) {
					if (TextUtils.equals(AppState.myCarList.get(i).getCarType(), tempItems.get(j).getItemCode())) {
						queryCarInfo = false;
						break;
					}
				}

				MyCarListModel tempLoveCarModel = AppState.myCarList.get(i);

				// isCarPowAsFlag is set for every car in onCarInfoLoaded when request 58 answers,
				// so a type is requested only until the first car-info response arrives.
				if (!tempLoveCarModel.isCarPowAsFlag()) {
					if (TextUtils.isEmpty(queryString)) {
						queryString = queryString + tempLoveCarModel.getCarType();
					} else {
						queryString = queryString + "," + tempLoveCarModel.getCarType();
					}
				}

				if (queryCarInfo) {
					String name = tempLoveCarModel.getBrandName() + tempLoveCarModel.getCarTypeName();
					tempItems.add(new ScreeningMode2(tempLoveCarModel.getCarType(), name, tempLoveCarModel.isSearchSelected()));
				}
			}

			// 请求电池信息
			if (!TextUtils.isEmpty(queryString)) {
				// Request 58 is throttled in requestCarInfo, so repeated rebuilds within one
				// second send only one request.
				requestCarInfo(queryString, 58);
			}
		}
		// With no cars, one placeholder item is shown instead: "%%" when nobody is logged in, "**"
		// when the user has no bound car. onHomeTagClick skips both codes.
		if (tempItems.size() <= 0) {
			if (AppState.currentUser == null) {
				tempItems.add(new ScreeningMode2("%%", "登录查看我的爱车", false));
			} else {
				tempItems.add(new ScreeningMode2("**", "点我绑定爱车", false));
			}
		}

		// The last item is either the "~~" placeholder or the temporary car, flagged with
		// setExtraHelperFlag so syncCarSelection can tell it apart from real cars.
		if (tempCarType == null) {
			tempItems.add(new ScreeningMode2("~~", "临时指定车型", false));
		} else {
			ScreeningMode2 tempMode = new ScreeningMode2(tempCarType.getTypeId(), "临时车型:" + tempCarType.getTitle() + tempCarType.getTypeName(),
					tempCarType.isSearchSelected());
			tempMode.setExtraHelperFlag(true);
			tempItems.add(tempMode);
		}

		carTypeFilter.setFilterItem(tempItems);

		if (carTypeFilter.getSearch4ItemAdapter() != null) {
			carTypeFilter.getSearch4ItemAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Copies item flags back to their sources: the flagged extra item goes to tempCarType, and
	 * every other item goes to each car whose type equals its code. The flagged item exists only
	 * when tempCarType was non-null in the last updateCarTypeFilter.
	 */
	public final void syncCarSelection() {
		if (carTypeFilter == null || carTypeFilter.getFilterItem() == null) {
			return;
		}

		for (int i = 0; i < carTypeFilter.getFilterItem().size(); i++) {
			ScreeningMode2 tempMode = carTypeFilter.getFilterItem().get(i);

			if (tempMode.isExtraHelperFlag()) {
				tempCarType.setSearchSelected(tempMode.isSelectedFlag());
				continue;
			}
			if (AppState.myCarList != null) {
				for (int j = 0; j < AppState.myCarList.size(); j++) {
					if (TextUtils.equals(tempMode.getItemCode(), AppState.myCarList.get(j).getCarType())) {
						AppState.myCarList.get(j).setSearchSelected(tempMode.isSelectedFlag());
					}
				}
			}
		}
	}

	/**
	 * Derives the powerAuxiliary and voltage selections from the cars. An item is selected when
	 * any search-selected car, or the selected temporary car, has a power asset with a matching
	 * code; all other items are cleared first. Nothing happens unless both groups have been
	 * parsed.
	 */
	public final void updatePowerFilters() {
		if (powerAuxFilter == null) {
			return;
		}

		if (voltageFilter == null) {
			return;
		}

		for (int i = 0; i < powerAuxFilter.getFilterItem().size(); i++) {
			ScreeningMode2 tempMode = powerAuxFilter.getFilterItem().get(i);
			tempMode.setSelectedFlag(false);
			if (AppState.myCarList != null) {
				for (int j = 0; j < AppState.myCarList.size(); j++) {
					MyCarListModel tempLoveCarModel = AppState.myCarList.get(j);
					if (tempLoveCarModel.isSearchSelected() && tempLoveCarModel.getCarPowerAsset() != null
							&& TextUtils.equals(tempLoveCarModel.getCarPowerAsset().getPowerAuxiliaryCode(), tempMode.getItemCode())) {
						tempMode.setSelectedFlag(true);
						break;
					}
				}
			}

			// The temporary car is checked after the car loop, so it can add a selection but never
			// clear one made by a car.
			if (tempCarType != null && tempCarType.getCarPowerAsset() != null && tempCarType.isSearchSelected()
					&& TextUtils.equals(tempCarType.getCarPowerAsset().getPowerAuxiliaryCode(), tempMode.getItemCode())) {
				tempMode.setSelectedFlag(true);
			}
		}

		for (int i = 0; i < voltageFilter.getFilterItem().size(); i++) {
			ScreeningMode2 tempMode = voltageFilter.getFilterItem().get(i);
			tempMode.setSelectedFlag(false);
			if (AppState.myCarList != null) {
				for (int j = 0; j < AppState.myCarList.size(); j++) {
					MyCarListModel tempLoveCarModel = AppState.myCarList.get(j);
					if (tempLoveCarModel.isSearchSelected() && tempLoveCarModel.getCarPowerAsset() != null
							&& TextUtils.equals(tempLoveCarModel.getCarPowerAsset().getVoltageCode(), tempMode.getItemCode())) {
						tempMode.setSelectedFlag(true);
						break;
					}
				}
			}

			if (tempCarType != null && tempCarType.getCarPowerAsset() != null && tempCarType.isSearchSelected() && tempCarType.getCarPowerAsset() != null
					&& TextUtils.equals(tempCarType.getCarPowerAsset().getVoltageCode(), tempMode.getItemCode())) {
				tempMode.setSelectedFlag(true);
			}
		}

		// The adapters are notified inside a catch, so a failure while redrawing leaves the flags
		// already set above.
		try {
			if (powerAuxFilter.getSearch4ItemAdapter() != null) {
				powerAuxFilter.getSearch4ItemAdapter().notifyDataSetChanged();
			}
			if (voltageFilter.getSearch4ItemAdapter() != null) {
				voltageFilter.getSearch4ItemAdapter().notifyDataSetChanged();
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Selects a chargeType item when any search-selected car's charge type list holds its code.
	 * The temporary car is consulted only when no car matched that item. Afterwards the home tags
	 * are redrawn from their stored flags.
	 */
	public final void updateChargeTypeFilter() {
		if (chargeTypeFilter == null) {
			return;
		}

		for (int i = 0; i < chargeTypeFilter.getFilterItem().size(); i++) {
			ScreeningMode2 tempMode = chargeTypeFilter.getFilterItem().get(i);
			tempMode.setSelectedFlag(false);
			boolean found = false;
			if (AppState.myCarList != null) {
				for (int j = 0; j < AppState.myCarList.size(); j++) {
					MyCarListModel tempLoveCarModel = AppState.myCarList.get(j);
					if (tempLoveCarModel.isSearchSelected() && tempLoveCarModel.getCarPowerAsset() != null) {
						List<StationChargeTypeHelper> temp = tempLoveCarModel.getCarPowerAsset().getChargeType();
						boolean innerFound = false;
						for (int k = 0; k < temp.size(); k++) {
							if (TextUtils.equals(temp.get(k).getChargeTypeCode(), tempMode.getItemCode())) {
								innerFound = true;
								found = true;
								tempMode.setSelectedFlag(true);
								break;
							}
						}
						if (innerFound) {
							break;
						}
					}
				}
			}

			if (!found) {
				if (tempCarType != null && tempCarType.getCarPowerAsset() != null && tempCarType.isSearchSelected()) {
					List<StationChargeTypeHelper> temp = tempCarType.getCarPowerAsset().getChargeType();
					for (int k = 0; k < temp.size(); k++) {
						if (TextUtils.equals(temp.get(k).getChargeTypeCode(), tempMode.getItemCode())) {
							tempMode.setSelectedFlag(true);
							break;
						}
					}
				}
			}

		}

		try {
			if (chargeTypeFilter.getSearch4ItemAdapter() != null) {
				for (int i = 0; i < chargeTypeFilter.getFilterItem().size(); i++) {
					chargeTypeFilter.getFilterItem().get(i);
				}

				chargeTypeFilter.getSearch4ItemAdapter().notifyDataSetChanged();
			}

			refreshHomeTags();
		} catch (Throwable e) {
		}
	}

	/**
	 * 获取用户已认证的爱车
	 */
	public final void requestMyCarList() {
		// Request 55 fetches the certified cars of the logged-in user; AppState.currentUser must
		// be non-null. The user id is inserted in single quotes into the query string.
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://atmsapisg.example/api");
		String module = "invoke?SID=ATMSSG-GetCarCertificationInfoByUserID&operatorID=&userID=" + "'" + AppState.currentUser.getUserID() + "'";
		webHelper.setModule(module);

		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);

		ArrayList<WebParam> paramList = new ArrayList<WebParam>();
		WebListAsset webAsset = new WebListAsset(this, paramList, webHelper, 55);
		connWebService(webAsset);
	}

	private void requestCarInfo(String content, int index) {
		// Only request 58 is dropped while the flag is set. For example, two 58 calls 300 ms apart
		// send one request, while a 59 call always goes through and also starts the one-second
		// window.
		if (index == 58 && requestingCarInfo) {
			return;
		}
		requestingCarInfo = true;

		new Handler().postDelayed(new Runnable() {
			public void run() {
				requestingCarInfo = false;
			}
		}, 1000L);

		setAnimLoadingFlag(false);
		setAnimProsgressFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.example/api/");
		String module = "GetCarInfoForcarTypeID/VehiclesV3";// 获取电池信息、充电参数
		webHelper.setModule(module);
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(2);

		List<WebParam> paramList = new ArrayList<WebParam>();
		paramList.add(new WebParam("carTypeID", content));
		connWebService(new WebListAsset(this, paramList, webHelper, index));

	}

	/**
	 * 获取当前城市的筛选条件
	 */
	void requestStationConditions() {
		// Request 0 fetches the current city's filter conditions. It sends the timestamp saved by
		// parseSearchConditions, which is empty on the first call, so the response can report
		// whether anything changed.
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.example/api/");
		webHelper.setModule("GetStationConditionsNew/StaV3");
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> paramList = new ArrayList<WebParam>();
		paramList.add(new WebParam("cityCode", AppState.currentCity.getCityCode()));
		String lastTIMPSTAMP = new PreferenceHelper(this).getString("STATIONSEARCH_TIMPSTAMP", "");
		paramList.add(new WebParam("timestamp", lastTIMPSTAMP));
		connWebService(webHelper, paramList, 0);
	}

	/**
	 * 获取用户保存的筛选条件
	 *
	 * @param reqNo
	 */
	void requestUserStationConditions(int reqNo) {
		// The caller picks the request number. callJsonBack routes 11 and 12 to
		// parseUserSearchConditions, where 12 hides the loading view and any other number posts
		// UserConditionsReadyTask.
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.example/api/");
		String module = "GetStationConditionsOfUser/UserStaV3";
		webHelper.setModule(module);
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);

		List<WebParam> paramList = new ArrayList<WebParam>();

		PreferenceHelper helpText = new PreferenceHelper(this);
		String lastTIMPSTAMP = helpText.getString("USESTATIONCON_TIMPSTAMP", "");

		paramList.add(new WebParam("timestamp", lastTIMPSTAMP));
		connWebService(webHelper, paramList, reqNo);

	}

	/**
	 * Builds one POST request 1 for a page of stations around the given centre. The page number
	 * comes from stationInfoHelper unless firstPage is set or no result exists yet. Filters come
	 * from the saved user conditions (userFilterFlag) or from the live selection. The whole map is
	 * sent as a single JSON string parameter.
	 */
	public final void proSearch(boolean userFilterFlag, boolean dialogFlag, boolean animProFlag, double latitude, double longitude) {
		setAnimLoadingFlag(dialogFlag);
		setAnimProsgressFlag(animProFlag);

		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.example/api/");
		String module = "SearchStation/StaV3";
		webHelper.setModule(module);
		webHelper.setMethod(WebMethod.POST);
		webHelper.setJsonTypeFlag(true);
		webHelper.setNeedSIDFlag(2);

		HashMap<String, String> paramMap = new HashMap<String, String>();

		// Page selection: with firstPage false and stored currentPage 2, pageNum is "3"; a missing
		// stationInfoHelper also forces page 1 and sets firstPage.
		if (stationInfoHelper == null || firstPage) {
			firstPage = true;
			paramMap.put("pageNum", "1");
		} else {
			if (stationInfoHelper != null) {
				paramMap.put("pageNum", (stationInfoHelper.getCurrentPage() + 1) + "");
			} else {
				firstPage = true;
				paramMap.put("pageNum", "1");
			}
		}
		paramMap.put("itemNumPerPage", pageSize + "");
		paramMap.put("cityCode", AppState.currentCity.getCityCode());
		// The first entry of the area result is the location filter type and the second its value;
		// both are omitted when the type is empty, leaving a city-wide search.
		String[] areaMode = areaAdapter.getSelectedResult();
		if (!TextUtils.isEmpty(areaMode[0])) {
			paramMap.put("locationFilterType", areaMode[0]);
			paramMap.put("locationFilterValue", areaMode[1]);
		}

		// 中心点经度
		paramMap.put("lng", longitude + "");
		// 中心点纬度
		paramMap.put("lat", latitude + "");
		paramMap.put("sortType", sortType);

		// These helpers also set the filter tab's highlight, so every search refreshes it to match
		// the parameters sent.
		if (userFilterFlag) {
			putUserFilterParams(paramMap);
		} else {
			putFilterParams(paramMap);
		}

		// The coordinate type is declared so the server reads lat/lng in the system used by the
		// map fragment.
		paramMap.put("coordinateType", "gaode");

		// 关键字
		paramMap.put("keyword", keyWord);

		JSONObject paramJson = new JSONObject();
		paramJson.putAll(paramMap);
		List<WebParam> paramList = new ArrayList<WebParam>();
		paramList.add(new WebParam((paramJson.toJSONString())));
		connWebService(webHelper, paramList, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 110:
			if (data != null && (CarTypeModel) data.getSerializableExtra("carTypeModel") != null) {
				tempCarType = (CarTypeModel) data.getSerializableExtra("carTypeModel");
				tempCarType.setSearchSelected(true);
				requestCarInfo(tempCarType.getTypeId(), 59);

				new PreferenceHelper(this).putString("STATION_TEMPCAR", JSONObject.toJSONString(tempCarType)).commit();

				updateCarTypeFilter();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel. Only when none is open does it set navigation mode 1
		// and finish 20 ms later through FinishTask.
		if (hasSelectedFilter()) {
			dismissPanels(true, true);
		} else {
			AppState.navigationMode = 1;
			new Handler().postDelayed(new FinishTask(this), 20L);
		}
	}

	@Override
	public void requestJsonOnSIDError(int msgFlag, boolean needRelogin) {
		super.requestJsonOnSIDError(msgFlag, needRelogin);
	}

	@Override
	public void requestJsonOnError(int reqNo, WebListAsset asset) {
		super.requestJsonOnError(reqNo, asset);
		if (listFragment != null) {
			listFragment.finishLoading(true);
		} else {
			new Handler().postDelayed(new ListErrorTask(this), 250L);
		}
		if (reqNo == 1) {
			teldBaseLayout.showError(asset, "");
		}
		if (reqNo == 54) {
			teldBaseLayout.hideLoading();
		}
		if (reqNo != 8) {
			setAnimLoadingFlag(true);
		}
	}

	@Override
	public void requestJsonOnSucceed(String content, int reqNo) {
		// The list's loading state ends before parsing, so any refresh started while parsing
		// begins from a settled list.
		if (listFragment != null) {
			listFragment.finishLoading(false);
		}
		callJsonBack(content, reqNo);
		if (reqNo != 8) {
			setAnimLoadingFlag(true);
		}
	}

	@Override
	public void callJsonBack(String content, int reqNo) {
		switch (reqNo) {
		case 0:
			parseSearchConditions(content, true);
			break;
		case 1: {
			// Starts the map-to-list timer used in onClick the first time a search response
			// arrives.
			if (firstMapClickTime == -1L) {
				firstMapClickTime = System.currentTimeMillis();
			}
			teldBaseLayout.hideLoading();
			if (mapFragment != null && mapFragment.bottomPanel != null && mapFragment.bottomPanel.getVisibility() == View.VISIBLE) {
				mapFragment.bottomPanel.setVisibility(View.GONE);
			}
			BaseBean tempBaseBean = CommonUtils.parseBaseBean(content);
			if (CommonUtils.isSameText(tempBaseBean.getState(), "1")) {
				List<StationInfo> stations = new ArrayList<StationInfo>();
				// Appending copies the old stations into a new list before clearing the old one.
				// The new list then replaces it through setStations, so adapters reading
				// getStations() see old plus new items.
				if (!firstPage) {
					if (stationInfoHelper != null && stationInfoHelper.getStations() != null && stationInfoHelper.getStations().size() > 0) {
						stations.addAll(stationInfoHelper.getStations());
						stationInfoHelper.getStations().clear();
					}
				} else {
					// A first page scrolls the list back to the top.
					listFragment.listView.setSelection(0);
				}
				StationInfoHelper helper = JSONObject.parseObject(tempBaseBean.getData(), StationInfoHelper.class);
				if (helper != null && helper.getStations() != null && helper.getStations().size() > 0) {
					for (int i = 0; i < helper.getStations().size(); i++) {
						helper.getStations().get(i).updateTagListInfo(this);
					}
					stations.addAll(helper.getStations());
					// The first response becomes stationInfoHelper. Later responses copy only the
					// page number and the item and page counts. Each copy has its own catch, so
					// one failed conversion does not skip the others.
					if (stationInfoHelper == null) {
						stationInfoHelper = helper;
					} else {
						try {
							stationInfoHelper.setCurrentPage(String.valueOf(helper.getCurrentPage()));
						} catch (Exception e) {
						}
						try {
							stationInfoHelper.setItemCount(String.valueOf(helper.getItemCount()));
						} catch (Exception e) {
						}
						try {
							stationInfoHelper.setPageCount(String.valueOf(helper.getPageCount()));
						} catch (Exception e) {
						}
					}
				} else if (stationInfoHelper != null) {
					try {
						stationInfoHelper.setCurrentPage(String.valueOf(helper.getCurrentPage()));
					} catch (Exception e) {
						stationInfoHelper.setCurrentPage("1");
					}
					try {
						stationInfoHelper.setItemCount(String.valueOf(helper.getItemCount()));
					} catch (Exception e) {
						stationInfoHelper.setItemCount("0");
					}
					try {
						stationInfoHelper.setPageCount(String.valueOf(helper.getPageCount()));
					} catch (Exception e) {
						stationInfoHelper.setPageCount("0");
					}
				}
				if (stationInfoHelper != null) {
					stationInfoHelper.setStations(stations);
				}
				if (listFragment != null) {
					// Both fragments are marked for refresh, but only the visible one redraws now.
					// The map redraws when the list fragment is hidden, with its first argument
					// telling it whether this was a first page.
					listFragment.needRefresh = true;
				}
				if (mapFragment != null) {
					mapFragment.pendingRefresh = true;
				}
				if (listFragment != null && !listFragment.isHidden()) {
					listFragment.refreshList();
				} else {
					mapFragment.resetMarkers(firstPage, true);
				}
				// The count tip appears only for a first page with results. It slides up from one
				// own height below to its place, and TextViewFadeRunnable runs 2 seconds later.
				if (firstPage && stationInfoHelper != null && stationInfoHelper.getItemCount() > 0) {
					TextView countView = (TextView) findViewById(R.id.station_count_tip);
					countView.setText(stationInfoHelper.getItemCount() + "座充电站");
					slideViewVertical(countView, 1.0F, 0.0F, false);
					if (listFragment != null && listFragment.listView != null) {
						listFragment.listView.setSelection(0);
					}
					new Handler().postDelayed(new TextViewFadeRunnable(this, countView), 2000L);
				}
				// From here on, proSearch asks for the next page unless something sets firstPage
				// again.
				firstPage = false;
				listFragment.updateNoMoreData();
			} else {
				// A failed response still redraws both views when it was for the first page; a
				// failed later page leaves the shown stations alone.
				if (firstPage) {
					if (listFragment != null) {
						listFragment.needRefresh = true;
					}
					if (mapFragment != null) {
						mapFragment.pendingRefresh = true;
					}
					if (listFragment != null && !listFragment.isHidden()) {
						listFragment.refreshList();
					} else {
						mapFragment.resetMarkers(true, true);
					}
				}
				CommonUtils.checkResponse(this, content);
			}
			listFragment.finishLoading(false);
			// When no stations are held after this response, SearchRefreshRunnable runs 200 ms
			// later.
			if (listFragment != null && (stationInfoHelper == null || stationInfoHelper.getStations() == null || stationInfoHelper.getStations().size() <= 0)) {
				new Handler().postDelayed(new SearchRefreshRunnable(this), 200L);
			}
			break;
		}
		case 8: {
			// Request 8 succeeded: the temporary car's flag and the power range are saved, and the
			// cached condition strings are dropped. Car flags are synced, then the user conditions
			// are reloaded as request 12, whose handler hides the loading view.
			BaseBean tempBaseBean = CommonUtils.parseBaseBean(content);
			if (CommonUtils.isSameText(tempBaseBean.getState(), "1")) {
				PreferenceHelper helpText = new PreferenceHelper(this);
				if (tempCarType != null) {
					helpText.putBoolean("USESTATIONCON_TEMPLOVECAR", tempCarType.isSearchSelected());
				}
				helpText.remove("USESTATIONCON_CON").remove("USESTATIONCON_CON2").putString("MIN_POWER_VALUE", filterAdapter.minPower)
						.putString("MAX_POWER_VALUE", filterAdapter.maxPower).commit();
				syncCarSelection();
				setAnimLoadingFlag(false);
				requestUserStationConditions(12);
				break;
			}
			DensityUtil.showIconToast(this, tempBaseBean.getErrmsg(), R.drawable.dialog_icon_failed);
			break;
		}
		case 11:
		case 12:
			parseUserSearchConditions(content, reqNo, true);
			break;
		case 54: {
			// Request 54 starts navigation from the last known location to the returned station
			// and records a "shake" navigation event. When no station comes back, the no-station
			// dialog appears once per activity.
			AMapLocation location = LocationHelper.getLastLocation(this);
			BaseBean tempBaseBean = CommonUtils.parseBaseBean(content);
			if (CommonUtils.isSameText(tempBaseBean.getState(), "1")) {
				StationInfo info = JSONObject.parseObject(tempBaseBean.getData(), StationInfo.class);
				if (info != null) {
					LatLng target = LocationHelper.parseLatLng(info.getLat(), info.getLng());
					LocationHelper.startNavigation(this, new LatLng(location.getLatitude(), location.getLongitude()), target);
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("navigationType", "shake");
					EventTracker.trackEvent(this, getString(R.string.event_station_navigation), hashMap);
					break;
				}
				if (!navigationDialogShown) {
					teldBaseLayout.hideLoading();
					showNoStationDialog();
				}
			} else {
				teldBaseLayout.hideLoading();
				if (!navigationDialogShown) {
					showNoStationDialog();
				}
			}
			teldBaseLayout.hideLoading();
			break;
		}
		case 55: {
			// Request 55 clears AppState.myCarList first. Success with cars stores them. An empty
			// list stores an empty list and opens the authentication screen. Failure drops the
			// cached car preference and then either opens authentication (errcode "403") or shows
			// the bind-car dialog. The car filter is rebuilt in every case.
			PreferenceHelper helpText = new PreferenceHelper(this);
			BaseBean tempBaseBean = CommonUtils.parseBaseBean(content);
			AppState.myCarList = null;
			if (CommonUtils.isSameText(tempBaseBean.getState(), "1")) {
				List<MyCarListModel> carList = JSONObject.parseArray(tempBaseBean.getData(), MyCarListModel.class);
				if (carList != null && carList.size() > 0) {
					AppState.myCarList = carList;
				} else {
					AppState.myCarList = new ArrayList<MyCarListModel>();
					startNextActivity(null, MyCarAuthenticateActivity.class);
				}
			} else {
				helpText.remove("USER_MYLOVECARINFO").commit();
				if ("403".equals(tempBaseBean.getErrcode())) {
					startNextActivity(null, MyCarAuthenticateActivity.class);
				} else {
					showUnboundCarDialog();
				}
			}
			updateCarTypeFilter();
			break;
		}
		case 58:
		case 59:
			onCarInfoLoaded(content, reqNo);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理车型电池信息，58为爱车列表，59为临时车型
	 */
	private void onCarInfoLoaded(String content, int reqNo) {
		// Every car is marked as having had its power data requested before the response is
		// checked, so updateCarTypeFilter will not ask again even when this response fails or
		// leaves some types without data.
		if (reqNo == 58) {
			for (int i = 0; i < AppState.myCarList.size(); i++) {
				AppState.myCarList.get(i).setCarPowAsFlag(true);
			}
		}
		PreferenceHelper helpText = new PreferenceHelper(this);
		BaseBean tempBaseBean = CommonUtils.parseBaseBean(content);
		if (CommonUtils.isSameText(tempBaseBean.getState(), "1")) {
			List<CarPowerAsset> assets = JSONObject.parseArray(tempBaseBean.getData(), CarPowerAsset.class);
			if (assets != null && assets.size() > 0) {
				// For request 58, each returned asset goes to every car with the same type id, and
				// the car filter is rebuilt after each match. The method then returns without
				// touching the temporary car.
				if (reqNo == 58) {
					for (int i = 0; i < assets.size(); i++) {
						for (int j = 0; j < AppState.myCarList.size(); j++) {
							if (TextUtils.equals(AppState.myCarList.get(j).getCarType(), assets.get(i).getCarTypeID())) {
								AppState.myCarList.get(j).setCarPowerAsset(assets.get(i));
								updateCarTypeFilter();
							}
						}
					}
					return;
				}
				if (assets != null && assets.size() > 0) {
					// For request 59, the first asset belongs to the temporary car. The power and
					// charge type selections are recomputed from it and the car is saved with its
					// new data.
					tempCarType.setCarPowerAsset(assets.get(0));
					updatePowerFilters();
					updateChargeTypeFilter();
				}
				helpText.putString("STATION_TEMPCAR", JSONObject.toJSONString(tempCarType)).commit();
			}
		}
	}

	public final void showUnboundCarDialog() {
		// The dialog's buttons read "去绑定" and "取消"; BindCarDialogListener gets the dialog so it
		// can handle the choice and dismiss it.
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setButtonTexts("去绑定", "取消");
		dialog.setMessage("您尚未绑定爱车信息");
		dialog.setCallback(new BindCarDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * Parses the city filter conditions. With saveFlag the raw response, city code and timestamp
	 * are saved first. If the response then reports no update (hasUpdate other than "TRUE", in any
	 * case), the previous searchConInfo is kept. If reading hasUpdate throws, the conditions are
	 * applied anyway. The three power-related groups are taken out by type name before
	 * ConditionsReadyTask is posted.
	 */
	public final void parseSearchConditions(String searchCon, boolean saveFlag) {
		BaseBean tempBaseBean = CommonUtils.parseBaseBean(searchCon);
		if (CommonUtils.isSameText(tempBaseBean.getState(), "1")) {
			if (!TextUtils.isEmpty(tempBaseBean.getData())) {
				SearchConInfo tempSearchCon = JSONObject.parseObject(tempBaseBean.getData(), SearchConInfo.class);

				if (saveFlag && tempSearchCon != null) {
					PreferenceHelper helpText = new PreferenceHelper(this);
					helpText.putString("STATIONSEARCH_CON", searchCon)
							.putString("STATIONSEARCH_CON_CITYCODE", AppState.currentCity.getCityCode())
							.putString("STATIONSEARCH_TIMPSTAMP", tempSearchCon.getTimestamp()).commit();

					try {
						if (!TextUtils.equals(tempSearchCon.getHasUpdate().toUpperCase(), "TRUE"))
							return;
					} catch (Exception e) {
					}
				}

				searchConInfo = tempSearchCon;

				for (int i = 0; i < searchConInfo.getFilter().size(); i++) {
					if (TextUtils.equals(searchConInfo.getFilter().get(i).getFilterTypeName(), "powerAuxiliary")) {
						powerAuxFilter = searchConInfo.getFilter().get(i);
					} else if (TextUtils.equals(searchConInfo.getFilter().get(i).getFilterTypeName(), "voltage")) {
						voltageFilter = searchConInfo.getFilter().get(i);
					} else if (TextUtils.equals(searchConInfo.getFilter().get(i).getFilterTypeName(), "chargeType")) {
						chargeTypeFilter = searchConInfo.getFilter().get(i);
					}
				}

				// Called after the group scan so the owner helper is built from the complete
				// filter list.
				searchConInfo.addOwnerSearchConInfoHelper();

				new Handler().post(new ConditionsReadyTask(this));

			}
		} else {
			CommonUtils.checkResponse(this, searchCon);
		}
	}

	/**
	 * Parses the saved user conditions. Device groups are put before the other saved groups. With
	 * saveFlag the raw response is saved, and each car whose id equals a car filter item code
	 * takes that item's flag. Request 12 then hides the loading view; any other number posts
	 * UserConditionsReadyTask, whether parsing succeeded or not.
	 */
	public final void parseUserSearchConditions(String userSearchCon, int index, boolean saveFlag) {
		BaseBean tempBaseBean = CommonUtils.parseBaseBean(userSearchCon);
		if (CommonUtils.isSameText(tempBaseBean.getState(), "1")) {
			if (TextUtils.isEmpty(tempBaseBean.getData())) {
				return;
			}
			this.userSearchCon = JSONObject.parseObject(tempBaseBean.getData(), SearchConInfoUser.class);

			if (saveFlag) {
				PreferenceHelper helpText = new PreferenceHelper(this);
				helpText.putString("USESTATIONCON_CON2", userSearchCon).commit();
			}

			if (this.userSearchCon.getDevice() != null) {
				// Inserting at index 0 keeps device groups first, so putUserFilterParams writes
				// their keys again with the same values when it loops over getFilter().
				this.userSearchCon.getFilter().addAll(0, this.userSearchCon.getDevice());
			}

			if (saveFlag && this.userSearchCon != null && carTypeFilter != null) {

				if (AppState.myCarList != null && AppState.myCarList.size() > 0) {
					for (int i = 0; i < AppState.myCarList.size(); i++) {
						for (int j = 0; j < carTypeFilter.getFilterItem().size(); j++) {
							if (TextUtils.equals(AppState.myCarList.get(i).getId(), carTypeFilter.getFilterItem().get(j).getItemCode())) {
								AppState.myCarList.get(i).setSearchSelected(carTypeFilter.getFilterItem().get(j).isSelectedFlag());
							}
						}
					}
				}
			}
		} else {
			CommonUtils.checkResponse(this, userSearchCon);
		}
		if (index == 12) {
			teldBaseLayout.hideLoading();
		} else {
			new Handler().post(new UserConditionsReadyTask(this));
		}
	}

	@Override
	public void configActionBar() {
		// The loading animation gets a 94 dp left margin; the flag is switched on and then off, so
		// it starts hidden.
		setAnimMagin(DensityUtil.dpToPx(94.0F), 0, 0, 0);
		setAnimLoadingFlag(true);
		setAnimLoadingFlag(false);
	}

	/**
	 * Adds the live filter selection to the search parameters. Nothing is added and the tab
	 * highlight is left as it is until city conditions exist. The power flag records whether any
	 * filter parameter was added and decides the tab highlight at the end.
	 */
	private void putFilterParams(HashMap<String, String> paramMap) {
		if (searchConInfo == null) {
			return;
		}

		boolean power = false;

		// 车型列表
		String qType = "";
		if (carTypeFilter != null) {
			for (int i = 0; i < carTypeFilter.getFilterItem().size(); i++) {
				ScreeningMode2 item = carTypeFilter.getFilterItem().get(i);
				// Selected codes are joined with a trailing comma, and a code already in the list
				// is skipped. For example, A and B give "A,B,", trimmed below to "A,B".
				qType = item.isSelectedFlag() && !("," + qType).contains("," + item.getItemCode() + ",") ? qType + item.getItemCode() + "," : qType;
			}
			if (!TextUtils.isEmpty(qType) && qType.length() > 0) {
				qType = qType.substring(0, qType.length() - 1);
				power = true;
				paramMap.put("carTypeIDs", qType);
			}

		}

		// The temporary car is added when selected and its id is not already in the joined string.
		// For example, "A,B" plus id "C" gives "A,B,C". The test is a substring check on the whole
		// string.
		if (tempCarType != null && tempCarType.isSearchSelected()) {
			String type = paramMap.get("carTypeIDs");
			String temp = TextUtils.isEmpty(type) ? "" : type + ",";
			if (!temp.contains(tempCarType.getTypeId())) {
				paramMap.put("carTypeIDs", temp + tempCarType.getTypeId());
				power = true;
			}
		}

		// 功率范围最大最小封装数据(全市场)
		if (!TextUtils.equals(filterAdapter.minPower, "0") && !TextUtils.equals(filterAdapter.maxPower, "0") && !TextUtils.isEmpty(filterAdapter.minPower)
				&& !TextUtils.isEmpty(filterAdapter.maxPower)) {
			paramMap.put("power", filterAdapter.minPower + "-" + filterAdapter.maxPower);
		}

		// 封装筛选条件，根据筛选条件拆分
		for (int groupIndex = 0; groupIndex < searchConInfo.getFilter().size(); groupIndex++) {
			String itemCode = "";
			SearchConInfoHelper helper = searchConInfo.getFilter().get(groupIndex);
			// The power group is skipped because its range comes from the adapter values above
			// rather than from item flags.
			if (!TextUtils.equals(helper.getFilterTypeName(), "power")) {
				// 遍历其子值
				for (int j = 0; j < helper.getFilterItem().size(); j++) {
					ScreeningMode2 smartMode = helper.getFilterItem().get(j);
					itemCode = smartMode.isSelectedFlag() ? itemCode + smartMode.getItemCode() + "," : itemCode;
				}
				if (!TextUtils.isEmpty(itemCode) && itemCode.length() > 0) {
					itemCode = itemCode.substring(0, itemCode.length() - 1);
					power = true;
					paramMap.put(helper.getFilterTypeName(), itemCode);
				}
			}
		}

		// 电站拥有者
		if (searchConInfo.stationOwnerHelper != null) {
			String itemCode = "";
			List<ScreeningMode2> list = searchConInfo.stationOwnerHelper.getFilterItem();
			boolean found = false;
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).isSelectedFlag()) {
					found = true;
					itemCode = itemCode + list.get(j).getItemCode() + ",";
				}
			}

			if (found && !TextUtils.isEmpty(itemCode) && itemCode.length() > 0) {
				itemCode = itemCode.substring(0, itemCode.length() - 1);
				power = true;
				paramMap.put(searchConInfo.stationOwnerHelper.getFilterTypeName(), itemCode);
			}
		}

		if (power) {
			filterTextView.setSelected(true);

			switch (AppState.skinType) {
			case 1:
				tabArrowThird.setBackgroundResource(R.drawable.tab_arrow_selected_skin1);
				break;
			case 2:
				tabArrowThird.setBackgroundResource(R.drawable.tab_arrow_selected_skin2);
				break;
			default:
				break;
			}
		} else {
			filterTextView.setSelected(false);
			tabArrowThird.setBackgroundResource(R.drawable.tab_arrow_normal);
		}
	}

	/**
	 * Adds the saved user conditions as search parameters, using plain string codes and skipping
	 * empty and "all" entries. A later put for the same key replaces an earlier one. Car types
	 * come from the live car filter without duplicate removal and without the temporary car.
	 * Owners come from the live owner helper.
	 */
	private void putUserFilterParams(HashMap<String, String> paramMap) {
		if (userSearchCon == null) {
			return;
		}

		String qType = "";
		boolean power = false;
		for (int i = 0; i < userSearchCon.getDevice().size(); i++) {
			qType = "";
			if (i < userSearchCon.getDevice().size()) {

				SearchConInfoHelperUser helper = userSearchCon.getDevice().get(i);

				for (int j = 0; j < helper.getFilterItem().size(); j++) {
					qType = !TextUtils.isEmpty(helper.getFilterItem().get(j)) && !TextUtils.equals(helper.getFilterItem().get(j), "all") ? qType
							+ helper.getFilterItem().get(j) + "," : qType;
				}
				if (!TextUtils.isEmpty(qType) && qType.length() > 0) {
					power = true;
					paramMap.put(helper.getFilterTypeName(), qType.substring(0, qType.length() - 1));
				}
			}

		}

		if (carTypeFilter != null) {
			qType = "";
			for (int i = 0; i < carTypeFilter.getFilterItem().size(); i++) {

				ScreeningMode2 item = carTypeFilter.getFilterItem().get(i);
				if (item.isSelectedFlag()) {
					qType = qType + item.getItemCode() + ",";
				}
			}
			// The trailing comma is trimmed: items A and B give "A,B".
			if (!TextUtils.isEmpty(qType) && qType.length() > 0) {
				qType = qType.substring(0, qType.length() - 1);
				power = true;
				paramMap.put("carTypeIDs", qType);
			}

		}

		// 功率范围最大最小封装数据(全市场)
		if (!TextUtils.equals(filterAdapter.minPower, "0") && !TextUtils.equals(filterAdapter.maxPower, "0") && !TextUtils.isEmpty(filterAdapter.minPower)
				&& !TextUtils.isEmpty(filterAdapter.maxPower)) {
			paramMap.put("power", filterAdapter.minPower + "-" + filterAdapter.maxPower);
		}

		// 封装筛选条件，根据筛选条件拆分
		for (int groupIndex = 0; groupIndex < userSearchCon.getFilter().size(); groupIndex++) {
			String itemCode = "";
			SearchConInfoHelperUser helper = userSearchCon.getFilter().get(groupIndex);
			// 遍历其子值
			for (int j = 0; j < helper.getFilterItem().size(); j++) {
				itemCode = !TextUtils.isEmpty(helper.getFilterItem().get(j)) && !TextUtils.equals(helper.getFilterItem().get(j), "all") ? itemCode
						+ helper.getFilterItem().get(j) + "," : itemCode;
			}
			if (!TextUtils.isEmpty(itemCode) && itemCode.length() > 0) {
				itemCode = itemCode.substring(0, itemCode.length() - 1);
				power = true;
				paramMap.put(helper.getFilterTypeName(), itemCode);
			}
		}

		// 电站拥有者
		if (searchConInfo != null && searchConInfo.stationOwnerHelper != null) {
			String itemCode = "";
			List<ScreeningMode2> list = searchConInfo.stationOwnerHelper.getFilterItem();
			boolean found = false;
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).isSelectedFlag()) {
					found = true;
					itemCode = itemCode + list.get(j).getItemCode() + ",";
				}
			}

			if (found && !TextUtils.isEmpty(itemCode) && itemCode.length() > 0) {
				itemCode = itemCode.substring(0, itemCode.length() - 1);
				power = true;
				paramMap.put(searchConInfo.stationOwnerHelper.getFilterTypeName(), itemCode);
			}
		}

		if (power) {
			filterTextView.setSelected(true);
			switch (AppState.skinType) {
			case 1:
				tabArrowThird.setBackgroundResource(R.drawable.tab_arrow_selected_skin1);
				break;
			case 2:
				tabArrowThird.setBackgroundResource(R.drawable.tab_arrow_selected_skin2);
				break;
			default:
				break;
			}
		} else {
			filterTextView.setSelected(false);
			tabArrowThird.setBackgroundResource(R.drawable.tab_arrow_normal);
		}
	}

	@Override
	public void skinConfig() {
		// Reapplies skin resources and runs from onResume, possibly before initViews. That is why
		// every panel view is null-checked here, while the tab text views are looked up from the
		// layout each time.
		findViewById(R.id.layout_bar).setBackgroundResource(R.color.bgcolor_topfoot);

		switch (AppState.skinType) {
		case 1: {
			if (sortResetButton != null) {
				sortResetButton.setBackgroundResource(R.drawable.btn_read_all_skin1);
			}
			if (rangeResetButton != null) {
				rangeResetButton.setBackgroundResource(R.drawable.btn_read_all_skin1);
			}
			if (sortArrowFirst != null) {
				sortArrowFirst.setBackgroundResource(R.drawable.sort_arrow_skin1);
			}
			if (sortArrowSecond != null) {
				sortArrowSecond.setBackgroundResource(R.drawable.sort_arrow_skin1);
			}
			if (sortArrowThird != null) {
				sortArrowThird.setBackgroundResource(R.drawable.sort_arrow_skin1);
			}
			if (districtIcon != null) {
				districtIcon.setBackgroundResource(R.drawable.station_district_icon_skin1);
			}
			if (rangePanelToggle != null) {
				rangePanelToggle.setBackgroundResource(R.drawable.toggle_save_skin1);
			}
			ColorStateList stateList = getResources().getColorStateList(R.color.skin1_stationsearch_toptext);
			((TextView) findViewById(R.id.station_sort_desc)).setTextColor(stateList);
			((TextView) findViewById(R.id.station_filter_desc)).setTextColor(stateList);
			break;
		}
		case 2: {
			if (sortResetButton != null) {
				sortResetButton.setBackgroundResource(R.drawable.btn_read_all_skin2);
			}
			if (rangeResetButton != null) {
				rangeResetButton.setBackgroundResource(R.drawable.btn_read_all_skin2);
			}
			if (sortArrowFirst != null) {
				sortArrowFirst.setBackgroundResource(R.drawable.sort_arrow_skin2);
			}
			if (sortArrowSecond != null) {
				sortArrowSecond.setBackgroundResource(R.drawable.sort_arrow_skin2);
			}
			if (sortArrowThird != null) {
				sortArrowThird.setBackgroundResource(R.drawable.sort_arrow_skin2);
			}
			if (districtIcon != null) {
				districtIcon.setBackgroundResource(R.drawable.station_district_icon_skin2);
			}
			if (rangePanelToggle != null) {
				rangePanelToggle.setBackgroundResource(R.drawable.toggle_save_skin2);
			}
			ColorStateList stateList = getResources().getColorStateList(R.color.skin2_stationsearch_toptext);
			((TextView) findViewById(R.id.station_sort_desc)).setTextColor(stateList);
			((TextView) findViewById(R.id.station_filter_desc)).setTextColor(stateList);
			break;
		}
		default:
			break;
		}
		// The filter tab arrow keeps its highlight after a skin change when the filter text is
		// still marked selected by the last search.
		if (filterTextView != null && tabArrowThird != null && filterTextView.isSelected()) {
			switch (AppState.skinType) {
			case 1:
				tabArrowThird.setBackgroundResource(R.drawable.tab_arrow_selected_skin1);
				break;
			case 2:
				tabArrowThird.setBackgroundResource(R.drawable.tab_arrow_selected_skin2);
				break;
			default:
				break;
			}
		}

		// Every child is cast to SearchTopTagView because buildHomeTags adds only those views.
		if (tagContainer != null) {
			for (int i = 0; i < tagContainer.getChildCount(); i++) {
				((SearchTopTagView) tagContainer.getChildAt(i)).applyTheme();
			}
		}

		// Redraws the filter panel and the no-data footer tags so both pick up the skin.
		filterAdapter.notifyDataSetChanged();
		refreshFilterTags();
	}

	/**
	 * 弹出导航方式选择
	 */
	void showNaviPopup() {
		// The first entry is a title row and the second is voice navigation. Map apps are added
		// only when installed, and of the two AMap package names the first one found wins. Each
		// later entry fills the next visible item row.
		List<NaviHelper> list = new ArrayList<NaviHelper>();
		list.add(new NaviHelper("title", ""));
		list.add(new NaviHelper("", "语音导航"));
		if (DensityUtil.isAppInstalled("com.baidu.BaiduMap")) {
			list.add(new NaviHelper("com.baidu.BaiduMap", "百度地图"));
		}
		if (DensityUtil.isAppInstalled("com.autonavi.minimap")) {
			list.add(new NaviHelper("com.autonavi.minimap", "高德地图"));
		} else if (DensityUtil.isAppInstalled("com.autonavi.xmgd.navigator")) {
			list.add(new NaviHelper("com.autonavi.xmgd.navigator", "高德地图"));
		}
		View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_naviselect, null);
		((Button) view.findViewById(R.id.navi_cancel_button)).setOnClickListener(new DismissClickListener2(this));
		// The number of visible rows follows the list size, and the last visible row takes the
		// bottom background. For example, with only the Baidu map installed the size is 3, so the
		// title and two items are shown.
		switch (list.size()) {
		case 2:
			view.findViewById(R.id.navi_title_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item1_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item2_layout).setVisibility(View.GONE);
			view.findViewById(R.id.navi_item3_layout).setVisibility(View.GONE);
			view.findViewById(R.id.navi_item4_layout).setVisibility(View.GONE);
			view.findViewById(R.id.navi_title_layout).setBackgroundResource(R.drawable.pop_item_top_bg);
			view.findViewById(R.id.navi_item1_layout).setBackgroundResource(R.drawable.pop_item_bottom_bg);
			((TextView) view.findViewById(R.id.navi_item1_text)).setText(list.get(1).appValue);
			break;
		case 3:
			view.findViewById(R.id.navi_title_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item1_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item2_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item3_layout).setVisibility(View.GONE);
			view.findViewById(R.id.navi_item4_layout).setVisibility(View.GONE);
			view.findViewById(R.id.navi_title_layout).setBackgroundResource(R.drawable.pop_item_top_bg);
			view.findViewById(R.id.navi_item1_layout).setBackgroundResource(R.drawable.pop_item_middle_bg);
			view.findViewById(R.id.navi_item2_layout).setBackgroundResource(R.drawable.pop_item_bottom_bg);
			((TextView) view.findViewById(R.id.navi_item1_text)).setText(list.get(1).appValue);
			((TextView) view.findViewById(R.id.navi_item2_text)).setText(list.get(2).appValue);
			break;
		case 4:
			view.findViewById(R.id.navi_title_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item1_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item2_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item3_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item4_layout).setVisibility(View.GONE);
			view.findViewById(R.id.navi_title_layout).setBackgroundResource(R.drawable.pop_item_top_bg);
			view.findViewById(R.id.navi_item1_layout).setBackgroundResource(R.drawable.pop_item_middle_bg);
			view.findViewById(R.id.navi_item2_layout).setBackgroundResource(R.drawable.pop_item_middle_bg);
			view.findViewById(R.id.navi_item3_layout).setBackgroundResource(R.drawable.pop_item_bottom_bg);
			((TextView) view.findViewById(R.id.navi_item1_text)).setText(list.get(1).appValue);
			((TextView) view.findViewById(R.id.navi_item2_text)).setText(list.get(2).appValue);
			((TextView) view.findViewById(R.id.navi_item3_text)).setText(list.get(3).appValue);
			break;
		case 5:
			view.findViewById(R.id.navi_title_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item1_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item2_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item3_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_item4_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.navi_title_layout).setBackgroundResource(R.drawable.pop_item_top_bg);
			view.findViewById(R.id.navi_item1_layout).setBackgroundResource(R.drawable.pop_item_middle_bg);
			view.findViewById(R.id.navi_item2_layout).setBackgroundResource(R.drawable.pop_item_middle_bg);
			view.findViewById(R.id.navi_item3_layout).setBackgroundResource(R.drawable.pop_item_middle_bg);
			view.findViewById(R.id.navi_item4_layout).setBackgroundResource(R.drawable.pop_item_bottom_bg);
			((TextView) view.findViewById(R.id.navi_item1_text)).setText(list.get(1).appValue);
			((TextView) view.findViewById(R.id.navi_item2_text)).setText(list.get(2).appValue);
			((TextView) view.findViewById(R.id.navi_item3_text)).setText(list.get(3).appValue);
			((TextView) view.findViewById(R.id.navi_item4_text)).setText(list.get(4).appValue);
			break;
		default:
			break;
		}
		naviPopupWindow = new NaviPopupWindow2(this, view, view);
		naviPopupWindow.setOnDismissListener(new PopupDismissListener4(this));
		CommonUtils.setupPopup(naviPopupWindow);
		// Item 1 is always voice navigation. Items 2 and 3 get listeners only when the list has
		// those entries, and the listeners receive the list to look up their app.
		view.findViewById(R.id.navi_item1_layout).setOnClickListener(new NavigateClickListener2(this));
		if (list.size() > 2) {
			view.findViewById(R.id.navi_item2_layout).setOnClickListener(new NaviItemTwoClickListener(this, list));
			if (list.size() > 3) {
				view.findViewById(R.id.navi_item3_layout).setOnClickListener(new NaviItemThreeClickListener(this, list));
			}
		}
	}

	/**
	 * 调用第三方地图导航到选中的充电站
	 */
	void startMapNavigation(NaviHelper helper) {
		// Navigation needs a selected map marker that holds a StationInfo; otherwise a failure
		// toast appears. Baidu gets an intent URI with both ends as GCJ-02 coordinates in driving
		// mode. Either AMap package gets a VIEW intent and the method returns whether it starts or
		// fails.
		if (mapFragment.selectedMarker != null && mapFragment.selectedMarker.getObject() != null && mapFragment.selectedMarker.getObject() instanceof StationInfo) {
			StationInfo station = (StationInfo) mapFragment.selectedMarker.getObject();
			AMapLocation location = LocationHelper.getLastLocation(this);
			String uri;
			if (TextUtils.equals(helper.appName, "com.baidu.BaiduMap")) {
				uri = "intent://map/direction?origin=latlng:" + location.getLatitude() + "," + location.getLongitude()
						+ "|name:我的位置&destination=latlng:" + station.getLat() + "," + station.getLng()
						+ "|name:" + Uri.encode(station.getName()) + "&coord_type=gcj02&mode=driving&src="
						+ DensityUtil.getSourceName(this)
						+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			} else {
				if (TextUtils.equals(helper.appName, "com.autonavi.minimap")
						|| TextUtils.equals(helper.appName, "com.autonavi.xmgd.navigator")) {
					try {
						String amapUri = "androidamap://navi?sourceApplication=示例充电&lat=" + station.getLat()
								+ "&lon=" + station.getLng() + "&dev=0&style=2";
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(amapUri));
						intent.setPackage("com.autonavi.minimap");
						startActivity(intent);
						return;
					} catch (Exception e) {
						DensityUtil.showToast(this, "调用" + helper.appValue + "地图失败", 0);
						e.printStackTrace();
						return;
					}
				}
				uri = "";
			}
			try {
				startActivity(Intent.getIntent(uri));
			} catch (Exception e) {
				DensityUtil.showToast(this, "调用" + helper.appValue + "地图失败", 0);
				e.printStackTrace();
			}
		} else {
			DensityUtil.showToast(this, "调用" + helper.appValue + "地图失败", 0);
		}
	}

	private void switchTab(int tab) {
		// An open panel is closed at once without its filter handling before the new one opens.
		// The mask fades in only if it is not already visible, so switching tabs does not replay
		// the fade.
		if (hasSelectedFilter()) {
			dismissPanels(false, true);
		}
		switch (tab) {
		case 0:
			tabArrowFirst.setSelected(true);
			if (maskView.getVisibility() != View.VISIBLE) {
				fadeView(maskView, 0.0F, 1.0F);
			}
			showTabPanel(0);
			areaAdapter.notifyDataSetChanged();
			break;
		case 2:
			tabArrowSecond.setSelected(true);
			if (maskView.getVisibility() != View.VISIBLE) {
				fadeView(maskView, 0.0F, 1.0F);
			}
			showTabPanel(2);
			break;
		case 3:
			tabArrowThird.setSelected(true);
			if (maskView.getVisibility() != View.VISIBLE) {
				fadeView(maskView, 0.0F, 1.0F);
			}
			showTabPanel(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 恢复筛选器为上次确认的选中状态
	 */
	public final void restoreFilterSelection() {
		// Reverts every filter item to its last confirmed flag and syncs the home tags from the
		// confirmed state. The saved power range is restored when the loop reaches the
		// third-from-last group. For example, with six groups that happens at index 3.
		if (rangePanelToggle != null) {
			rangePanelToggle.setSelected(false);
		}

		if (tempCarType == null) {
			String tempCar = new PreferenceHelper(this).getString("STATION_TEMPCAR", "");
			if (!TextUtils.isEmpty(tempCar)) {
				tempCarType = JSONObject.parseObject(tempCar, CarTypeModel.class);
			}

		}

		for (int i = 0; i < filterAdapter.filterList.size(); i++) {
			if (i == filterAdapter.filterList.size() - 3) {
				filterAdapter.restoreSavedRange();
			}
			// Each group is handled in its own catch, so one broken group does not stop the others
			// from reverting.
			try {
				List<ScreeningMode2> helperList = filterAdapter.filterList.get(i).getFilterItem();
				if (helperList != null) {
					for (int j = 0; j < helperList.size(); j++) {
						helperList.get(j).setSelectedFlag(helperList.get(j).isLastSelectedFlag());
						updateHomeTag(filterAdapter.filterList.get(i).getFilterTypeName(), helperList.get(j), true);
					}

					if (filterAdapter.filterList.get(i).getSearch4ItemAdapter() != null) {
						filterAdapter.filterList.get(i).getSearch4ItemAdapter().notifyDataSetChanged();
					}
				}

			} catch (Throwable e) {
			}
		}

		if (carTypeFilter != null) {
			for (int j = 0; j < carTypeFilter.getFilterItem().size(); j++) {
				carTypeFilter.getFilterItem().get(j).setSelectedFlag(carTypeFilter.getFilterItem().get(j).isLastSelectedFlag());
			}
		}
		// The owner group is refreshed to match the reverted operator types without restoring its
		// own items' last flags.
		updateOwnerFilter(false);
	}

	private boolean hasSelectedFilter() {
		// Returns false before initViews has bound the arrows, so back and tab handling work
		// before the tab bar exists.
		return tabArrowFirst != null && tabArrowSecond != null && tabArrowThird != null && (tabArrowFirst.isSelected() || tabArrowSecond.isSelected() || tabArrowThird.isSelected());
	}

	/**
	 * 刷新区域筛选面板的按钮状态
	 *
	 * @param reset
	 *            是否先重置区域选择
	 */
	public final void refreshSortPanel(boolean reset) {

		// Does nothing until initViews inflates sortPanel. The mode bar is hidden when there are
		// no distance items. In the current areaAdapter.tabType mode (0 distance, 1 district, 2
		// business) that button is disabled and light, its arrow shows, and the others stay
		// enabled and dark.
		if (sortPanel != null) {
			Button leftButton = (Button) sortPanel.findViewById(R.id.area_mode_distance);
			Button centerButton = (Button) sortPanel.findViewById(R.id.area_mode_district);
			Button rightButton = (Button) sortPanel.findViewById(R.id.area_mode_business);

			if (reset) {
				areaAdapter.initScreeningItems();
			}

			if (areaAdapter.distanceItems.size() > 0) {
				sortPanel.findViewById(R.id.area_mode_bar).setVisibility(View.VISIBLE);
			} else {
				sortPanel.findViewById(R.id.area_mode_bar).setVisibility(View.GONE);
			}

			switch (areaAdapter.tabType) {
			case 0:
				indicatorView.setVisibility(View.GONE);
				sortArrowFirst.setVisibility(View.VISIBLE);
				sortArrowSecond.setVisibility(View.GONE);
				sortArrowThird.setVisibility(View.GONE);

				leftButton.setEnabled(false);
				centerButton.setEnabled(true);
				rightButton.setEnabled(true);

				leftButton.setBackgroundColor(getResources().getColor(R.color.pop_bgcolor_light));
				centerButton.setBackgroundColor(getResources().getColor(R.color.pop_bgcolor_deep));
				rightButton.setBackgroundColor(getResources().getColor(R.color.pop_bgcolor_deep));
				break;
			case 1:
				indicatorView.setVisibility(View.VISIBLE);
				sortArrowFirst.setVisibility(View.GONE);
				sortArrowSecond.setVisibility(View.VISIBLE);
				sortArrowThird.setVisibility(View.GONE);

				leftButton.setEnabled(true);
				centerButton.setEnabled(false);
				rightButton.setEnabled(true);

				leftButton.setBackgroundColor(getResources().getColor(R.color.pop_bgcolor_deep));
				centerButton.setBackgroundColor(getResources().getColor(R.color.pop_bgcolor_light));
				rightButton.setBackgroundColor(getResources().getColor(R.color.pop_bgcolor_deep));
				break;
			case 2:
				indicatorView.setVisibility(View.VISIBLE);
				sortArrowFirst.setVisibility(View.GONE);
				sortArrowSecond.setVisibility(View.GONE);
				sortArrowThird.setVisibility(View.VISIBLE);

				leftButton.setEnabled(true);
				centerButton.setEnabled(true);
				rightButton.setEnabled(false);
				leftButton.setBackgroundColor(getResources().getColor(R.color.pop_bgcolor_deep));
				centerButton.setBackgroundColor(getResources().getColor(R.color.pop_bgcolor_deep));
				rightButton.setBackgroundColor(getResources().getColor(R.color.pop_bgcolor_light));
				break;
			default:
				break;
			}

			areaAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 生成顶部快捷筛选标签
	 */
	public final void buildHomeTags() {
		// Rebuilds one tag per home filter entry, in order. Child index i must match home filter
		// index i, because refreshHomeTags and updateHomeTag look tags up by position. The first
		// tag has no left margin and each later one has 10 dp.
		if (tagContainer != null && searchConInfo != null && searchConInfo.getHomeFilter() != null) {
			tagContainer.removeAllViews();
			for (int i = 0; i < searchConInfo.getHomeFilter().size(); i++) {
				SearchTopTagView tagView = new SearchTopTagView(this);
				tagView.applyTheme();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				if (i == 0) {
					params.leftMargin = 0;
				} else {
					params.leftMargin = DensityUtil.dpToPx(10.0F);
				}
				tagView.setLayoutParams(params);
				tagView.setText(searchConInfo.getHomeFilter().get(i).getFilterItemName());
				tagView.setOnClickListener(new HomeTagClickListener(this, i, tagView));
				tagContainer.addView(tagView);
			}
		}
	}

	public final void onHomeTagClick(SearchConTagItem item) {
		// The car tag first makes sure there is something to select when no temporary car exists.
		// Without a login it opens login, without a loaded list it fetches cars, and with an empty
		// list it offers binding. Only then are the car flags set.
		if (TextUtils.equals(item.getFilterTypeName(), "carTypeIDs")) {
			if (tempCarType == null) {
				if (AppState.currentUser == null) {
					startNextActivity(null, LoginActivity.class);
					return;
				}
				if (AppState.myCarList == null) {
					requestMyCarList();
					return;
				}
				if (AppState.myCarList.size() <= 0) {
					showUnboundCarDialog();
					return;
				}
			}

			if (carTypeFilter != null) {
				for (int j = 0; j < carTypeFilter.getFilterItem().size(); j++) {

					// The three placeholder codes are skipped, so they never become selected or
					// end up in carTypeIDs.
					if (TextUtils.equals(carTypeFilter.getFilterItem().get(j).getItemCode(), "%%")
							|| TextUtils.equals(carTypeFilter.getFilterItem().get(j).getItemCode(), "**")
							|| TextUtils.equals(carTypeFilter.getFilterItem().get(j).getItemCode(), "~~")) {
						continue;
					}

					carTypeFilter.getFilterItem().get(j).setSelectedFlag(item.isSelectedFlag());
				}

				if (carTypeFilter.getSearch4ItemAdapter() != null) {
					carTypeFilter.getSearch4ItemAdapter().notifyDataSetChanged();
				}

				// After the car items change, the flags go back to the cars and the power and
				// charge type selections are recomputed from them.
				syncCarSelection();
				updatePowerFilters();
				updateChargeTypeFilter();
			}

			return;
		}

		for (int i = 0; i < filterAdapter.filterList.size(); i++) {
			if (TextUtils.equals(filterAdapter.filterList.get(i).getFilterTypeName(), item.getFilterTypeName())) {

				List<ScreeningMode2> helperList = filterAdapter.filterList.get(i).getFilterItem();

				// Home tag code "200" sets every item in the group whose name contains "快充"; any
				// other code sets only the item with that exact code and then refreshes the owner
				// group.
				if (TextUtils.equals(item.getFilterItemCode(), "200")) {
					for (int j = 0; j < helperList.size(); j++) {
						if (!helperList.get(j).getItemName().contains("快充")) {
							continue;
						}
						helperList.get(j).setSelectedFlag(item.isSelectedFlag());
					}

					if (filterAdapter.filterList.get(i).getSearch4ItemAdapter() != null) {
						filterAdapter.filterList.get(i).getSearch4ItemAdapter().notifyDataSetChanged();
					}
					return;
				}

				for (int j = 0; j < helperList.size(); j++) {
					if (TextUtils.equals(helperList.get(j).getItemCode(), item.getFilterItemCode())) {
						helperList.get(j).setSelectedFlag(item.isSelectedFlag());
						updateOwnerFilter(false);

						if (filterAdapter.filterList.get(i).getSearch4ItemAdapter() != null) {
							filterAdapter.filterList.get(i).getSearch4ItemAdapter().notifyDataSetChanged();
							return;
						}
						if (filterAdapter.filterList.get(i).getSearch4ItemAdapter() != null) {
							filterAdapter.filterList.get(i).getSearch4ItemAdapter().notifyDataSetChanged();
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * 根据筛选项的选中状态同步顶部快捷标签
	 */
	public final void updateHomeTag(String filterName, ScreeningMode2 originMode, boolean click) {
		// Syncs the home tags with one filter item. The car tag is selected when any car item is.
		// The chargeType tag is selected when any selected chargeType item's name contains "快充".
		// Other tags match by type name and item code, taking the last confirmed flag when click
		// is true and the current flag otherwise.
		if (searchConInfo == null || searchConInfo.getHomeFilter() == null) {
			return;
		}

		for (int k = 0; k < searchConInfo.getHomeFilter().size(); k++) {

			if (TextUtils.equals(filterName, "carTypeIDs")) {
				if (TextUtils.equals("carTypeIDs", searchConInfo.getHomeFilter().get(k).getFilterTypeName())) {
					boolean found = false;

					for (int i = 0; i < carTypeFilter.getFilterItem().size(); i++) {
						if (carTypeFilter.getFilterItem().get(i).isSelectedFlag()) {
							found = true;
							break;
						}
					}

					searchConInfo.getHomeFilter().get(k).setSelectedFlag(found);
					refreshHomeTags();

					return;
				}
			} else {
				if (TextUtils.equals(filterName, "chargeType") && TextUtils.equals(searchConInfo.getHomeFilter().get(k).getFilterTypeName(), "chargeType")) {
					for (int i = 0; i < filterAdapter.filterList.size(); i++) {
						if (TextUtils.equals("chargeType", filterAdapter.filterList.get(i).getFilterTypeName())) {

							List<ScreeningMode2> filterItem = filterAdapter.filterList.get(i).getFilterItem();
							boolean found = false;
							for (int j = 0; j < filterItem.size(); j++) {
								ScreeningMode2 mode = filterItem.get(j);
								if (mode.getItemName().contains("快充") && mode.isSelectedFlag()) {
									found = true;
									break;
								}
							}

							searchConInfo.getHomeFilter().get(k).setSelectedFlag(found);
							refreshHomeTags();
							return;
						}
					}
				}

				if (TextUtils.equals(filterName, searchConInfo.getHomeFilter().get(k).getFilterTypeName())
						&& TextUtils.equals(searchConInfo.getHomeFilter().get(k).getFilterItemCode(), originMode.getItemCode())) {
					if (click) {
						searchConInfo.getHomeFilter().get(k).setSelectedFlag(originMode.isLastSelectedFlag());
					} else {
						searchConInfo.getHomeFilter().get(k).setSelectedFlag(originMode.isSelectedFlag());
					}
					// When a matching tag view exists, the loop stops after the first match; the
					// final refreshHomeTags then redraws all tags from their flags.
					if (tagContainer != null && tagContainer.getChildCount() > k) {
						tagContainer.getChildAt(k).setSelected(searchConInfo.getHomeFilter().get(k).isSelectedFlag());
						break;
					}
				}
			}
		}

		refreshHomeTags();
	}

	final void refreshHomeTags() {
		// Relies on tagContainer having no more children than there are home filter entries;
		// buildHomeTags creates exactly one child per entry.
		if (tagContainer == null || searchConInfo == null || searchConInfo.getHomeFilter() == null) {
			return;
		}
		for (int i = 0; i < tagContainer.getChildCount(); i++) {
			tagContainer.getChildAt(i).setSelected(searchConInfo.getHomeFilter().get(i).isSelectedFlag());
		}
	}

	/**
	 * 将城市筛选条件填充到区域与筛选器适配器
	 */
	protected final void applySearchConditions() {

		// Fills the area adapter with districts and business districts, and rebuilds the filter
		// list with the car filter first and the server groups after it. Home tags are synced from
		// the current flags, and the owner group is then inserted where it belongs. Each area list
		// is loaded in its own catch, so a missing list leaves that part empty.
		if (searchConInfo == null || areaAdapter == null) {
			return;
		}

		areaAdapter.areaItems.clear();
		try {
			areaAdapter.areaItems.addAll(searchConInfo.getPositionDistrict());
		} catch (Exception e) {
		}

		areaAdapter.sortItems.clear();
		try {
			areaAdapter.sortItems.addAll(searchConInfo.getPositionBusinessDistrict());
		} catch (Exception e) {
		}

		areaAdapter.notifyDataSetChanged();

		// Car flags are synced before the list is rebuilt so the car items and AppState.myCarList
		// agree when the adapter redraws.
		syncCarSelection();
		filterAdapter.filterList.clear();

		filterAdapter.filterList.add(carTypeFilter);
		if (searchConInfo.getFilter() != null && searchConInfo.getFilter().size() > 0) {
			filterAdapter.filterList.addAll(searchConInfo.getFilter());
			try {
				for (int k = 0; k < searchConInfo.getFilter().size(); k++) {
					for (int o = 0; o < searchConInfo.getFilter().get(k).getFilterItem().size(); o++) {
						try {
							updateHomeTag(searchConInfo.getFilter().get(k).getFilterTypeName(),
									searchConInfo.getFilter().get(k).getFilterItem().get(o), false);
						} catch (Throwable e) {
						}
					}
				}

			} catch (Throwable e) {
			}
		}

		updateOwnerFilter(false);
		filterAdapter.notifyDataSetChanged();
	}

	/**
	 * 将用户保存的筛选条件应用到当前筛选项
	 */
	public final void applyUserSearchConditions() {
		// Applies saved user conditions to the live items; both the saved and the city conditions
		// must be loaded. Cars are selected exactly when their type is in the saved carTypeIDs
		// list, and the car filter is then rebuilt. Other groups take the saved codes by type
		// name. Saved stationOwner codes go to the owner list of every operatorType item.
		if (userSearchCon == null || searchConInfo == null) {
			return;
		}

		// 车型
		for (int i = 0; i < userSearchCon.getFilter().size(); i++) {
			SearchConInfoHelperUser originHelper = userSearchCon.getFilter().get(i);

			if (TextUtils.equals(originHelper.getFilterTypeName(), "carTypeIDs")) {

				if (AppState.myCarList != null && AppState.myCarList.size() > 0) {
					// 初始化
					for (int o = 0; o < AppState.myCarList.size(); o++) {
						AppState.myCarList.get(o).setSearchSelected(false);
						for (int p = 0; p < originHelper.getFilterItem().size(); p++) {
							if (TextUtils.equals(AppState.myCarList.get(o).getCarType(), originHelper.getFilterItem().get(p))) {
								AppState.myCarList.get(o).setSearchSelected(true);
							}
						}
					}
				}

				updateCarTypeFilter();

				break;
			}
		}

		List<String> ownerCodes = null;
		List<ScreeningMode2> operatorItems = null;

		for (int j = 0; j < searchConInfo.getFilter().size(); j++) {
			SearchConInfoHelper helper = searchConInfo.getFilter().get(j);

			if (!TextUtils.equals("stationOwner", searchConInfo.getFilter().get(j).getFilterTypeName())) {
				if (TextUtils.equals("operatorType", searchConInfo.getFilter().get(j).getFilterTypeName())) {
					operatorItems = searchConInfo.getFilter().get(j).getFilterItem();
				}

				for (int k = 0; k < userSearchCon.getFilter().size(); k++) {
					if (TextUtils.equals("stationOwner", userSearchCon.getFilter().get(k).getFilterTypeName())) {
						ownerCodes = userSearchCon.getFilter().get(k).getFilterItem();
					} else if (TextUtils.equals(helper.getFilterTypeName(), userSearchCon.getFilter().get(k).getFilterTypeName())) {
						selectMatchingItems(helper.getFilterItem(), userSearchCon.getFilter().get(k).getFilterItem());
						break;
					}
				}

			}
		}

		if (operatorItems != null && ownerCodes != null) {
			for (int i = 0; i < operatorItems.size(); i++) {
				selectMatchingItems(operatorItems.get(i).getStationOwner(), ownerCodes);
			}
		}
	}

	/**
	 * Selects exactly the items whose code is in the saved list and clears all others. For
	 * example, items A, B and C with saved [B] leave only B selected. A null list changes nothing.
	 */
	private static void selectMatchingItems(List<ScreeningMode2> filterItem, List<String> userFilterItem) {
		if (filterItem == null || userFilterItem == null) {
			return;
		}

		for (int i = 0; i < filterItem.size(); i++) {
			ScreeningMode2 mode = filterItem.get(i);
			mode.setSelectedFlag(false);

			for (int j = 0; j < userFilterItem.size(); j++) {
				if (TextUtils.equals(mode.getItemCode(), userFilterItem.get(j))) {
					mode.setSelectedFlag(true);
					break;
				}
			}
		}
	}

	/**
	 * Visibility changes only when the 400 ms fade ends: GONE when fading to 0, otherwise VISIBLE.
	 * A view faded in stays at its old visibility until the fade finishes.
	 */
	public final void fadeView(final View view, float fromAlpha, final float toAlpha) {
		AnimationSet as = new AnimationSet(true);
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (toAlpha == 0) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
		animation.setDuration(400L);
		as.addAnimation(animation);
		view.startAnimation(as);
	}

	private void showTabPanel(int tab) {
		// Reopening the tab whose panel is already built replays the slide without rebuilding it.
		// Tab 0 saves the area selection state each time it opens. Tab 3 leaves currentTab at -1,
		// so the filter panel is refreshed on every open. When the filter panel is visible, the
		// container waits 120 ms through ShowAreaPanelTask or ShowSortPanelTask.
		if (currentTab == tab) {

			switch (tab) {
			case 0:
				areaAdapter.saveSelectionState();
				break;
			default:
				break;
			}
			slideOutView(contentContainer);
			return;
		}

		currentTab = -1;
		switch (tab) {
		case 0:
			currentTab = tab;
			contentContainer.removeAllViews();
			areaAdapter.saveSelectionState();
			contentContainer.addView(sortPanel);
			if (rangePanel.getVisibility() == View.VISIBLE) {
				new Handler().postDelayed(new ShowAreaPanelTask(this), 120L);
			} else {
				slideOutView(contentContainer);
			}
			break;
		case 2:
			currentTab = tab;
			contentContainer.removeAllViews();
			contentContainer.addView(filterPanel);
			if (rangePanel.getVisibility() == View.VISIBLE) {
				new Handler().postDelayed(new ShowSortPanelTask(this), 120L);
			} else {
				slideOutView(contentContainer);
			}
			break;
		case 3:
			new Handler().post(new FilterRefreshRunnable(this));
			slideOutView(rangePanel);
			break;
		default:
			break;
		}
	}

	/**
	 * 面板自上方滑入
	 */
	void slideOutView(View view) {
		// Slides the view down from one own height above its place to its place over 300 ms;
		// fillAfter keeps it at the end position, and SlideInListener receives the view.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300L);
		animation.setAnimationListener(new SlideInListener(this, view));
		set.addAnimation(animation);

		set.setFillAfter(true);
		view.startAnimation(set);
	}

	/**
	 * 面板向上方滑出并隐藏
	 */
	private void slideOutWithDuration(final View view, long d) {
		// Slides the view up by its own height over d milliseconds and sets it GONE at the end; no
		// fillAfter is needed because the view disappears.
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(d);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		set.addAnimation(animation);

		view.startAnimation(set);
	}

	/**
	 * Closes whichever panel is open. With withFilter the matching close task is posted and a
	 * first-page search runs when needRefresh is set. needRefresh is cleared in every case.
	 * needGone adds the mask fade and a 300 ms slide; otherwise the panel leaves in 10 ms and the
	 * mask is left alone.
	 */
	void dismissPanels(boolean needGone, boolean withFilter) {

		if (withFilter) {
			if (tabArrowFirst.isSelected()) {
				new Handler().post(new AreaPanelCloseTask(this));
			} else if (tabArrowThird.isSelected()) {
				new Handler().post(new FilterPanelCloseTask(this));
			}

			if (needRefresh) {
				firstPage = true;
				proSearch(false, true, true, armLatitude, armLongitude);
			}
		}

		needRefresh = false;

		View view;

		// The panel must be chosen before the arrows are cleared below, because the third arrow's
		// state is what tells the filter panel from the container.
		if (tabArrowThird.isSelected()) {
			view = rangePanel;
		} else {
			view = contentContainer;
		}

		tabArrowFirst.setSelected(false);
		tabArrowSecond.setSelected(false);
		tabArrowThird.setSelected(false);

		if (view.getVisibility() != View.GONE) {
			if (needGone) {
				fadeView(maskView, 1.0F, 0.0F);
				slideOutWithDuration(view, 300L);
			} else {
				slideOutWithDuration(view, 10L);
			}
		}
	}

	/**
	 * 已选筛选项变化时重建列表底部的标签
	 */
	public final void refreshFilterTags() {
		// Compares the two lists left by the last collectSelectedItems call, matching items by
		// code and name. They count as equal only when both are non-empty, the same size, and
		// every current item is found. For example, [A] and [A] skip the rebuild, while two empty
		// lists rebuild.
		boolean modeEqual = true;
		if (selectedItems.size() > 0 && previousSelectedItems.size() > 0) {
			if (selectedItems.size() == previousSelectedItems.size()) {
				for (int i = 0; i < selectedItems.size(); i++) {
					ScreeningMode2 mode1 = selectedItems.get(i);
					boolean found = false;
					for (int j = 0; j < previousSelectedItems.size(); j++) {
						ScreeningMode2 mode2 = previousSelectedItems.get(j);
						if (TextUtils.equals(mode1.getItemCode(), mode2.getItemCode()) && TextUtils.equals(mode1.getItemName(), mode2.getItemName())) {
							found = true;
							break;
						}
					}

					if (!found) {
						modeEqual = false;
						System.out.println("没有找到" + mode1.getItemCode() + "  " + mode1.getItemName());
						break;
					}
				}
			} else {
				modeEqual = false;
			}
		} else {
			modeEqual = false;
		}
		if (!modeEqual) {
			TextView loadingText = (TextView) footerView.findViewById(R.id.nodata_text);
			// A disabled no-data text means a tag rebuild is already pending, so a second request
			// is ignored.
			if (!loadingText.isEnabled()) {
				return;
			}
			loadingText.setEnabled(false);

			LinearLayout tagLayout = (LinearLayout) footerView.findViewById(R.id.nodata_tag_layout);
			Button retryButton = (Button) footerView.findViewById(R.id.nodata_clear_button);
			retryButton.setTextColor(getResources().getColorStateList(R.color.topbarright_text));
			retryButton.setBackgroundResource(R.drawable.btn_query_other_date);

			retryButton.setOnClickListener(new ClearFilterClickListener(this));

			// The selection is collected, and previousSelectedItems updated, before the tag area
			// is cleared; the row counters reset so addTagView starts a fresh first row.
			collectSelectedItems();

			tagLayout.removeAllViews();

			tagRowWidth = 0;
			rowCount = 0;

			new Handler().postDelayed(new LoadTagsRunnable(this, tagLayout, loadingText, retryButton), 100L);
		}
	}

	/**
	 * 清空筛选条件，-1为全部，0为区域，1为筛选器
	 */
	void resetFilters(int type) {
		// Does nothing before the city conditions exist. The area part selects the first distance
		// item and clears districts and business districts. The filter part clears cars, the
		// temporary car, all group items and the car and chargeType home tags, then restores owner
		// items to their last confirmed flags. Each block has its own catch, so one failure does
		// not skip the next.
		if (searchConInfo == null) {
			return;
		}
		if (type == -1 || type == 0) {
			try {
				for (int i = 0; i < areaAdapter.distanceItems.size(); i++) {
					if (i == 0) {
						areaAdapter.distanceItems.get(0).setSelectedFlag(true);
					} else {
						areaAdapter.distanceItems.get(i).setSelectedFlag(false);
					}
				}
				areaAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			try {
				if (searchConInfo.getPositionBusinessDistrict() != null) {
					for (int i = 0; i < searchConInfo.getPositionBusinessDistrict().size(); i++) {
						searchConInfo.getPositionBusinessDistrict().get(i).setSelectedFlag(false);
					}
					districtIcon.setSelected(true);
					areaAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
			try {
				if (searchConInfo.getPositionDistrict() != null) {
					for (int i = 0; i < searchConInfo.getPositionDistrict().size(); i++) {
						searchConInfo.getPositionDistrict().get(i).setSelectedFlag(false);
					}
					districtIcon.setSelected(true);
					areaAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
		}
		if (type == -1 || type == 1) {
			try {
				if (carTypeFilter != null) {
					if (AppState.myCarList != null) {
						for (int i = 0; i < AppState.myCarList.size(); i++) {
							AppState.myCarList.get(i).setSearchSelected(false);
						}
					}
					if (tempCarType != null) {
						tempCarType.setSearchSelected(false);
					}
					for (int i = 0; i < carTypeFilter.getFilterItem().size(); i++) {
						carTypeFilter.getFilterItem().get(i).setSelectedFlag(false);
					}
					for (int i = 0; i < searchConInfo.getHomeFilter().size(); i++) {
						if (TextUtils.equals("carTypeIDs", searchConInfo.getHomeFilter().get(i).getFilterTypeName())) {
							searchConInfo.getHomeFilter().get(i).setSelectedFlag(false);
							refreshHomeTags();
						}
					}
				}
			} catch (Exception e) {
			}
			try {
				if (searchConInfo.getFilter() != null) {
					for (int i = 0; i < searchConInfo.getFilter().size(); i++) {
						if (searchConInfo.getFilter().get(i) != null && searchConInfo.getFilter().get(i).getFilterItem() != null) {
							List<ScreeningMode2> filterItem = searchConInfo.getFilter().get(i).getFilterItem();
							for (int j = 0; j < filterItem.size(); j++) {
								filterItem.get(j).setSelectedFlag(false);
								updateHomeTag(searchConInfo.getFilter().get(i).getFilterTypeName(), filterItem.get(j), false);
							}
						}
					}
					for (int i = 0; i < searchConInfo.getHomeFilter().size(); i++) {
						if (TextUtils.equals(searchConInfo.getHomeFilter().get(i).getFilterTypeName(), "chargeType")) {
							searchConInfo.getHomeFilter().get(i).setSelectedFlag(false);
							refreshHomeTags();
							break;
						}
					}
				}
				filterAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			updateOwnerFilter(true);
		}
	}

	/**
	 * 计算已选过滤器
	 */
	private void collectSelectedItems() {
		// The current selection moves to previousSelectedItems before being rebuilt, which is what
		// refreshFilterTags compares later.
		previousSelectedItems.clear();
		previousSelectedItems.addAll(selectedItems);

		selectedItems.clear();

		try {
			// At most one distance item is collected, the first selected one not named "全市".
			for (int i = 0; i < areaAdapter.distanceItems.size(); i++) {
				if (!TextUtils.equals(areaAdapter.distanceItems.get(i).getItemName(), "全市") && areaAdapter.distanceItems.get(i).isSelectedFlag()) {
					selectedItems.add(areaAdapter.distanceItems.get(i));
					break;
				}
			}
		} catch (Exception e) {
		}

		try {
			if (searchConInfo.getPositionBusinessDistrict() != null) {
				for (int i = 0; i < searchConInfo.getPositionBusinessDistrict().size(); i++) {
					if (searchConInfo.getPositionBusinessDistrict().get(i).isSelectedFlag()) {
						selectedItems.add(searchConInfo.getPositionBusinessDistrict().get(i));
					}
				}
			}
		} catch (Exception e) {
		}

		try {
			if (searchConInfo.getPositionDistrict() != null) {
				for (int i = 0; i < searchConInfo.getPositionDistrict().size(); i++) {
					if (searchConInfo.getPositionDistrict().get(i).isSelectedFlag()) {
						selectedItems.add(searchConInfo.getPositionDistrict().get(i));
					}
				}
			}

		} catch (Exception e) {
		}

		try {
			if (searchConInfo.getFilter() != null) {
				for (int i = 0; i < searchConInfo.getFilter().size(); i++) {
					if (searchConInfo.getFilter().get(i) == null || searchConInfo.getFilter().get(i).getFilterItem() == null) {
						continue;
					}
					List<ScreeningMode2> tempItems = searchConInfo.getFilter().get(i).getFilterItem();
					for (int j = 0; j < tempItems.size(); j++) {
						if (tempItems.get(j).isSelectedFlag()) {
							selectedItems.add(tempItems.get(j));
						}
					}
				}

				// Car and owner items are collected only when the city filter list exists, because
				// they sit inside that null check.
				if (carTypeFilter != null) {
					for (int j = 0; j < carTypeFilter.getFilterItem().size(); j++) {
						if (carTypeFilter.getFilterItem().get(j).isSelectedFlag()) {
							selectedItems.add(carTypeFilter.getFilterItem().get(j));
						}
					}
				}

				if (searchConInfo.stationOwnerHelper != null) {
					List<ScreeningMode2> list = searchConInfo.stationOwnerHelper.getFilterItem();
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).isSelectedFlag()) {
							selectedItems.add(list.get(j));
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 根据运营商类型刷新电站拥有者筛选项
	 */
	public final void updateOwnerFilter(boolean restoreLastSelection) {

		// Rebuilds the owner group from the current operator types. An empty group is removed from
		// the filter list. Otherwise its items optionally revert to their last confirmed flags, it
		// is inserted at ownerIndex if absent, and the list scrolls to the row before it. For
		// example, ownerIndex 4 scrolls to position 3.
		if (searchConInfo == null || searchConInfo.stationOwnerHelper == null) {
			return;
		}

		searchConInfo.updateOwnerFilterList();

		if (searchConInfo.stationOwnerHelper == null || searchConInfo.stationOwnerHelper.getFilterItem().size() <= 0) {

			if (filterAdapter.filterList.contains(searchConInfo.stationOwnerHelper)) {
				filterAdapter.filterList.remove(searchConInfo.stationOwnerHelper);
				filterAdapter.notifyDataSetChanged();
			}

			try {
				rangeListView.setSelection(rangeListView.getSelectedItemPosition());
			} catch (Throwable e) {
			}

			return;
		}

		// restoreLastSelection puts owner items back to their last confirmed state.
		if (restoreLastSelection) {
			for (int i = 0; i < searchConInfo.stationOwnerHelper.getFilterItem().size(); i++) {
				searchConInfo.stationOwnerHelper.getFilterItem().get(i).setSelectedFlag(searchConInfo.stationOwnerHelper.getFilterItem().get(i).isLastSelectedFlag());
			}
		}

		if (!filterAdapter.filterList.contains(searchConInfo.stationOwnerHelper)) {
			filterAdapter.filterList.add(searchConInfo.ownerIndex, searchConInfo.stationOwnerHelper);
		}

		if (searchConInfo.stationOwnerHelper.getSearch4ItemAdapter() != null) {
			searchConInfo.stationOwnerHelper.getSearch4ItemAdapter().notifyDataSetChanged();
		}
		filterAdapter.notifyDataSetChanged();

		try {
			rangeListView.setSelection(searchConInfo.ownerIndex - 1);
		} catch (Throwable e) {
		}
	}

	/**
	 * Adds one removable tag for a selected item to the footer rows. The background is the text
	 * width plus 56 dp. When tagLayout is null the tag starts the first row. At most three rows
	 * are added; a tag that would start a fourth row is dropped.
	 */
	public final void addTagView(ScreeningMode2 mode, LinearLayout tagLayout, LinearLayout container) {

		View tagView = LayoutInflater.from(this).inflate(R.layout.layout_clearfilter_item, null);
		View tagBackground = tagView.findViewById(R.id.clear_filter_tag_bg);
		View closeIcon = tagView.findViewById(R.id.clear_filter_tag_close);
		TextView itemView = (TextView) tagView.findViewById(R.id.clear_filter_tag_text);

		switch (AppState.skinType) {
		case 1:
			tagBackground.setBackgroundResource(R.drawable.filter_tag_bg_skin1);
			itemView.setTextColor(getResources().getColor(R.color.skin1));
			closeIcon.setBackgroundResource(R.drawable.filter_tag_close_skin1);
			break;
		case 2:
			itemView.setTextColor(getResources().getColor(R.color.skin2));
			tagBackground.setBackgroundResource(R.drawable.filter_tag_bg_skin2);
			closeIcon.setBackgroundResource(R.drawable.filter_tag_close_skin2);
			break;
		default:
			break;
		}

		// "收费" and "免费" get the longer labels shown here. All other names get a trailing space,
		// and the width is measured with that text.
		if (TextUtils.equals("收费", mode.getItemName())) {
			itemView.setText("停车收费");
		} else if (TextUtils.equals("免费", mode.getItemName())) {
			itemView.setText("停车免费 ");
		} else {
			itemView.setText(mode.getItemName() + " ");
		}

		// UNSPECIFIED specs make the text report its natural single-line width, which the
		// background and row width are based on.
		itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));

		tagBackground.getLayoutParams().width = itemView.getMeasuredWidth() + DensityUtil.dpToPx(56.0F);

		tagView.setOnClickListener(new FilterTagClickListener(this, mode));

		// Each tag costs its text width plus 65dp, and a row may use displayWidth minus 30dp. If
		// displayWidth is 1080 and 1dp is 3px, the limit is 990px. Tags with 120px text cost 315px
		// each, so three share a row (945px) and the fourth starts a new row.
		if (tagRowWidth + (itemView.getMeasuredWidth() + DensityUtil.dpToPx(65.0F)) < ConstantValues.displayWidth - DensityUtil.dpToPx(30.0F)) {
			tagRowWidth += itemView.getMeasuredWidth() + DensityUtil.dpToPx(65.0F);
			if (tagLayout == null) {
				tagLayout = new LinearLayout(this);
				tagLayout.setOrientation(LinearLayout.HORIZONTAL);
				tagLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(30.0F)));

				rowCount++;
				if (rowCount > 3) {
					return;
				}
				container.addView(tagLayout);
			}
			tagLayout.addView(tagView);
			((LinearLayout.LayoutParams) tagView.getLayoutParams()).leftMargin = DensityUtil.dpToPx(10.0F);
		} else {
			// A tag that does not fit opens a new row 5 dp below the previous one, and the row
			// width restarts from this tag alone.
			LinearLayout temp = new LinearLayout(this);
			temp.setOrientation(LinearLayout.HORIZONTAL);
			temp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(30.0F)));
			temp.addView(tagView);

			rowCount++;
			if (rowCount > 3) {
				return;
			}
			container.addView(temp);
			((LinearLayout.LayoutParams) temp.getLayoutParams()).topMargin = DensityUtil.dpToPx(5.0F);
			tagRowWidth = itemView.getMeasuredWidth() + DensityUtil.dpToPx(65.0F);
		}
		// The label is set again after placement; it differs from the measured text only for "免费",
		// which loses its trailing space.
		if (TextUtils.equals("收费", mode.getItemName())) {
			itemView.setText("停车收费");
		} else if (TextUtils.equals("免费", mode.getItemName())) {
			itemView.setText("停车免费");
		} else {
			itemView.setText(mode.getItemName() + " ");
		}

		itemView.invalidate();
	}

	/**
	 * The deltas are fractions of the view's own height. For example, 1.0 to 0.0 rises from one
	 * height below into place over 500 ms. fillAfter holds the end position, and SlideTipListener
	 * receives the hide flag.
	 */
	public final void slideViewVertical(View view, float fromYDelta, float toYDelta, boolean hide) {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
		animation.setAnimationListener(new SlideTipListener(this, view, hide));
		animation.setDuration(500L);
		set.addAnimation(animation);
		set.setFillAfter(true);
		view.startAnimation(set);
	}

	private void showNoStationDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		// The flag and navigation mode 3 are set before showing. If show throws, both are rolled
		// back to false and 2 so a later response can try again.
		navigationDialogShown = true;
		AppState.navigationMode = 3;
		dialog.setMessage("您附近十公里没有空闲的公共站");
		dialog.setSingleButton(true);
		dialog.setLockedButtonText("确定");
		dialog.setCallback(new NoStationDialogListener(this, dialog));
		try {
			dialog.show();
		} catch (Exception e) {
			navigationDialogShown = false;
			AppState.navigationMode = 2;
		}
	}

	/**
	 * 取消某个已选筛选项
	 */
	void removeSelectedItem(ScreeningMode2 mode) {
		// Clears the first matching selection and returns. Distance items match by name from index
		// 1, and the first item is selected again as the fallback. Districts and business
		// districts match by code and name. Cars clear every item with the code, plus the matching
		// cars and temporary car. Group items clear one match per group, and owner items are
		// handled last.
		try {
			for (int i = 1; i < areaAdapter.distanceItems.size(); i++) {
				if (TextUtils.equals(mode.getItemName(), areaAdapter.distanceItems.get(i).getItemName())) {
					areaAdapter.distanceItems.get(i).setSelectedFlag(false);
					areaAdapter.distanceItems.get(0).setSelectedFlag(true);
					areaAdapter.notifyDataSetChanged();
					return;
				}
			}
		} catch (Exception e) {
		}
		try {
			if (searchConInfo.getPositionBusinessDistrict() != null) {
				for (int i = 0; i < searchConInfo.getPositionBusinessDistrict().size(); i++) {
					if (TextUtils.equals(searchConInfo.getPositionBusinessDistrict().get(i).getItemCode(), mode.getItemCode())
							&& TextUtils.equals(searchConInfo.getPositionBusinessDistrict().get(i).getItemName(), mode.getItemName())) {
						searchConInfo.getPositionBusinessDistrict().get(i).setSelectedFlag(false);
						areaAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
		} catch (Exception e) {
		}
		try {
			if (searchConInfo.getPositionDistrict() != null) {
				for (int i = 0; i < searchConInfo.getPositionDistrict().size(); i++) {
					if (TextUtils.equals(searchConInfo.getPositionDistrict().get(i).getItemCode(), mode.getItemCode())
							&& TextUtils.equals(searchConInfo.getPositionDistrict().get(i).getItemName(), mode.getItemName())) {
						searchConInfo.getPositionDistrict().get(i).setSelectedFlag(false);
						areaAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
		} catch (Exception e) {
		}
		try {
			if (carTypeFilter != null) {
				for (int i = 0; i < carTypeFilter.getFilterItem().size(); i++) {
					if (TextUtils.equals(mode.getItemCode(), carTypeFilter.getFilterItem().get(i).getItemCode())) {
						carTypeFilter.getFilterItem().get(i).setSelectedFlag(false);
					}
				}
				// The null check is part of the loop condition, so a missing car list simply skips
				// the loop.
				for (int i = 0; AppState.myCarList != null && i < AppState.myCarList.size(); i++) {
					if (TextUtils.equals(mode.getItemCode(), AppState.myCarList.get(i).getCarType())) {
						AppState.myCarList.get(i).setSearchSelected(false);
					}
				}
				if (tempCarType != null && TextUtils.equals(mode.getItemCode(), tempCarType.getTypeId())) {
					tempCarType.setSearchSelected(false);
				}
				try {
					carTypeFilter.getSearch4ItemAdapter().notifyDataSetChanged();
				} catch (Throwable e) {
				}
			}
			if (searchConInfo.getFilter() != null) {
				for (int i = 0; i < searchConInfo.getFilter().size(); i++) {
					if (searchConInfo.getFilter().get(i) != null && searchConInfo.getFilter().get(i).getFilterItem() != null) {
						List<ScreeningMode2> filterItem = searchConInfo.getFilter().get(i).getFilterItem();
						for (int j = 0; j < filterItem.size(); j++) {
							if (TextUtils.equals(filterItem.get(j).getItemCode(), mode.getItemCode())
									&& TextUtils.equals(filterItem.get(j).getItemName(), mode.getItemName())) {
								filterItem.get(j).setSelectedFlag(false);
								updateHomeTag(searchConInfo.getFilter().get(i).getFilterTypeName(), filterItem.get(j), false);
								// Clearing an operator type rebuilds the owner list, because the
								// owners offered depend on the selected operator types.
								if (TextUtils.equals(searchConInfo.getFilter().get(i).getFilterTypeName(), "operatorType")) {
									searchConInfo.updateOwnerFilterList();
									filterAdapter.notifyDataSetChanged();
								}
								break;
							}
						}
					}
					try {
						searchConInfo.getFilter().get(i).getSearch4ItemAdapter().notifyDataSetChanged();
					} catch (Exception e) {
					}
				}
			}
			// Reaching the owner group ends the method whether or not an owner matched, since it
			// is the last place an item can come from.
			if (searchConInfo.stationOwnerHelper != null) {
				for (int i = 0; i < searchConInfo.stationOwnerHelper.getFilterItem().size(); i++) {
					if (TextUtils.equals(searchConInfo.stationOwnerHelper.getFilterItem().get(i).getItemCode(), mode.getItemCode())
							&& TextUtils.equals(searchConInfo.stationOwnerHelper.getFilterItem().get(i).getItemName(), mode.getItemName())) {
						searchConInfo.stationOwnerHelper.getFilterItem().get(i).setSelectedFlag(false);
						if (searchConInfo.stationOwnerHelper.getSearch4ItemAdapter() != null) {
							searchConInfo.stationOwnerHelper.getSearch4ItemAdapter().notifyDataSetChanged();
						}
						return;
					}
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
