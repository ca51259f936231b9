/*
 * Runs the app's main screen: a bottom bar of four tab fragments plus a center button, and a hub
 * for network requests and their JSON answers. Each request is built with WebHelper and WebParam
 * and sent through connWebService with an integer code. callJsonBack handles some codes itself
 * (city list, server skin, charge state, ads, upgrade check) and forwards the ranges 0–9, 11–20
 * and 50–80 to the home, mine and community fragments. State shared with the rest of the app lives
 * in AppState statics and in preference keys such as the cached skin JSON and the last-city
 * record. Tab switching relies on initTabs having created the find, community and mine fragments;
 * onCreate only creates the home one.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PopViewPagerAdapter;
import com.zenvonex.teld.app.bean.ChargingStationModel;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.bean.NoticeInfo;
import com.zenvonex.teld.app.bean.NoticeSysInfo;
import com.zenvonex.teld.app.bean.SerSkinInfo;
import com.zenvonex.teld.app.bean.TeldAppBean;
import com.zenvonex.teld.app.callback.PopupListener;
import com.zenvonex.teld.app.callback.ResultCallback;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.fragment.CommunityFragment;
import com.zenvonex.teld.app.fragment.FindFragment;
import com.zenvonex.teld.app.fragment.HomeFragment;
import com.zenvonex.teld.app.fragment.UserMyFragment;
import com.zenvonex.teld.app.helper.GuideMianDialog;
import com.zenvonex.teld.app.service.HomeKeyDownReceivcer;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.AppUpdater;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.app.widget.OnSubmitListener;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.util.StatusBarUtils;
import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ResultCallback, PopupListener, OnSubmitListener {
	/**
	 * Regular tab icons. updateTabs sets their selected state, and when a server skin is allowed
	 * it swaps in the skin's default or selected image through ImageLoader.
	 */
	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	private ImageView tabIcon4;
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private TextView tabText4;
	/**
	 * Overlay images shown above the tabs only while a server skin is active. applySerSkin makes
	 * all four visible, and updateSkinIcons or skinConfig sets them to GONE again.
	 */
	private ImageView skinIcon1;
	private ImageView skinIcon2;
	private ImageView skinIcon3;
	private ImageView skinIcon4;
	/**
	 * Center button image. skinConfig shows the charging variant when the signed-in user's
	 * charging state is "0" and the scan variant otherwise.
	 */
	private ImageView centerIcon;

	/**
	 * homeFragment is created in onCreate. The other three fragments stay null until initTabs
	 * runs, so every use outside tab switching checks them for null first.
	 */
	HomeFragment homeFragment;
	UserMyFragment mineFragment;
	FindFragment findFragment;
	public CommunityFragment communityFragment;
	/**
	 * Comment input panel. doComment stores a four-element parameter array on it, and onSubmit
	 * reads that array back to decide where the reply goes.
	 */
	public FaceView faceView;
	/**
	 * skinConfig shows either chargingView or scanView, never both, and clears the animation of
	 * the one it hides.
	 */
	View chargingView, scanView, pulseView;

	/**
	 * Parsed server skin. While it is null or allowedShowSerSkin returns false, the tab bar uses
	 * the built-in yellow or red drawables picked by AppState.skinType.
	 */
	public SerSkinInfo serSkinInfo;
	/**
	 * Read by updateMessageBadge. A total system count above zero turns on the mine tab's message
	 * badge.
	 */
	public NoticeSysInfo noticeSysInfo = null;
	/**
	 * Last value passed to StatusBarUtils.setStatusBarDarkIcon. It lets showSelectedFragment skip
	 * the call when the home or mine tab asks for the value already in place.
	 */
	public boolean statusBarDark = false;

	/**
	 * Time of the last back press that showed the exit toast. A second press less than 2000 ms
	 * later closes the app.
	 */
	private long backPressTime = 0;

	/**
	 * Visible tab, 1 to 4: 1 shows homeFragment, 2 findFragment, 3 communityFragment and 4
	 * mineFragment, as the switch in showSelectedFragment maps them.
	 */
	public int currentTab;

	/**
	 * Popup ad pager, its dot indicators and its button. handleActionAd fills them, and onKeyDown
	 * hides the popup on back.
	 */
	RelativeLayout popupLayout;
	ViewPager adPager;
	LinearLayout indicatorLayout;
	Button popupButton;
	/**
	 * True when popup ads arrived while a tab other than home was visible. The next click on tab 1
	 * then shows the popup and clears the flag.
	 */
	boolean adPending = false;
	/**
	 * Upgrade helper. Its version answer, notification cancel and install are driven from
	 * callJsonBack, onKeyDown and onNewIntent.
	 */
	AppUpdater dataManager;

	public int pendingCount = 0;
	/**
	 * Zero until the first onResume, which comes right after onCreate. Only later resumes check
	 * the MAIN_CHANGECITYFLAG preference.
	 */
	private int resumeCount = 0;
	/**
	 * Together with AppState.geoUploadEnabled, decides whether onResume schedules a
	 * LocationRunnable.
	 */
	private int adShownCount = 0;
	/**
	 * True once skinConfig has painted all four tab icons from the server skin. Later calls then
	 * redraw only the center button, and a disallowed skin resets it to false.
	 */
	private boolean skinApplied;

	public final String webCacheDir = "/webcache";

	// 回到前台后需要重新定位
	boolean returnToFront = false;

	public static void emptyStatic() {
	}

	/**
	 * Builds the screen in a fixed order: window and status bar, an optional city-list request,
	 * resolving the current city, push and background loaders, the home fragment, view lookups,
	 * the cached skin, then the server-skin and notice work. applySerSkin(null, false) must come
	 * after the skinIcon lookups because it sets their visibility.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Public flags in AppState let other screens know the main screen exists, and disable geo
		// upload until something else turns it on. onResume reads geoUploadEnabled.
		AppState.mainActivityCreated = true;
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentViewNoStatus(R.layout.activity_main);
		setTopStatusBarBg(0, false, true);

		AppState.geoUploadEnabled = false;

		PreferenceHelper preferenceHelper = new PreferenceHelper(this);
		String lastCityString = preferenceHelper.getString("CITYINFO_LASTCITYFLAG", "");
		String cityTimestamp = preferenceHelper.getString("ChoiceCity_Timestamp", "");
		// The full city list is requested only when no city timestamp has ever been stored, with
		// an empty timestamp parameter. The answer comes back under code 104, and callJsonBack
		// saves it on a CityListSaveThread.
		if (TextUtils.isEmpty(cityTimestamp)) {
			WebHelper webHelper = new WebHelper();
			webHelper.setNeedSIDFlag(0);
			webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
			webHelper.setModule("GetAllCities/StaV3");
			webHelper.setMethod(WebHelper.WebMethod.GET);
			List<WebParam> aParams = new ArrayList<WebParam>();
			aParams.add(new WebParam("timestamp", ""));
			connWebService(webHelper, aParams, 104);
		}

		// The current city is resolved in this order: a value already in AppState, then the stored
		// last-city record, then the located city if its hasStation is "Y", then a city from the
		// boolean constructor. Both fallbacks persist the choice with lastLocationFlag true and an
		// empty compare name, which onShow reads later.
		if (AppState.currentCity == null) {
			if (!TextUtils.isEmpty(lastCityString)) {
				// fastjson returns null for an unparseable or empty record, so the null check lets
				// the fallbacks below run.
				LastCityChangeHelper lastCityChangeHelper = JSONObject.parseObject(lastCityString, LastCityChangeHelper.class);
				if (lastCityChangeHelper != null) {
					AppState.currentCity = lastCityChangeHelper.getLastLocationCityInfo();
				}
			}

			if (AppState.currentCity == null) {
				if (LocationHelper.matchedCity != null && TextUtils.equals(LocationHelper.matchedCity.getHasStation(), "Y")) {

					AppState.currentCity = LocationHelper.matchedCity;

					LastCityChangeHelper lastCityChangeHelper = new LastCityChangeHelper();
					lastCityChangeHelper.setLastLocationCityInfo(AppState.currentCity);
					lastCityChangeHelper.setLastTime(System.currentTimeMillis());
					lastCityChangeHelper.setLastLocationFlag(true);
					lastCityChangeHelper.setCampareCityName("");

					preferenceHelper.putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(lastCityChangeHelper)).commit();
				} else {
					AppState.currentCity = new CityInfo(true);

					LastCityChangeHelper lastCityChangeHelper = new LastCityChangeHelper();
					lastCityChangeHelper.setLastLocationCityInfo(AppState.currentCity);
					lastCityChangeHelper.setLastTime(System.currentTimeMillis());
					lastCityChangeHelper.setLastLocationFlag(true);
					lastCityChangeHelper.setCampareCityName("");

					preferenceHelper.putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(lastCityChangeHelper)).commit();
				}
			}
		}

		faceView = (FaceView) findViewById(R.id.commentView);
		faceView.setOnSubmitListener(this);
		// Push is initialized and turned on with the application context, and TurnOffPushRunnable
		// is posted 3000 ms later.
		PushManager.getInstance().initialize(this.getApplicationContext());
		PushManager.getInstance().turnOnPush(this.getApplicationContext());
		// Both background loaders share one MainHandler bound to this activity, so their results
		// are delivered through the same handler.
		MainHandler mHandler = new MainHandler(this);
		UserInfoLoader userLoader = new UserInfoLoader(this, mHandler);
		userLoader.start();

		FacePackLoaderRunnable facePackLoaderRunnable = new FacePackLoaderRunnable(this, mHandler);
		Thread facePackLoaderThread = new Thread(facePackLoaderRunnable);
		facePackLoaderThread.start();
		// Only the home fragment is added here. commitAllowingStateLoss avoids an
		// IllegalStateException if the state was already saved, at the cost of the transaction
		// being lost on restore.
		currentTab = 1;
		homeFragment = new HomeFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.containerMain, homeFragment).commitAllowingStateLoss();

		tabIcon1 = (ImageView) findViewById(R.id.tabImg1);
		tabIcon2 = (ImageView) findViewById(R.id.tabImg2);
		tabIcon3 = (ImageView) findViewById(R.id.tabImg3);
		tabIcon4 = (ImageView) findViewById(R.id.tabImg4);

		skinIcon1 = (ImageView) findViewById(R.id.tabSkinImg1);
		skinIcon2 = (ImageView) findViewById(R.id.tabSkinImg2);
		skinIcon3 = (ImageView) findViewById(R.id.tabSkinImg3);
		skinIcon4 = (ImageView) findViewById(R.id.tabSkinImg4);

		centerIcon = (ImageView) findViewById(R.id.tabCenterImg);

		tabText1 = (TextView) findViewById(R.id.tabTxt1);
		tabText2 = (TextView) findViewById(R.id.tabTxt2);
		tabText3 = (TextView) findViewById(R.id.tabTxt3);
		tabText4 = (TextView) findViewById(R.id.tabTxt4);

		scanView = findViewById(R.id.viewScanning);
		chargingView = findViewById(R.id.viewCharging);
		pulseView = findViewById(R.id.viewPulse);

		adPager = (ViewPager) findViewById(R.id.vpPopup);
		popupLayout = (RelativeLayout) findViewById(R.id.layoutPopup);
		indicatorLayout = (LinearLayout) findViewById(R.id.layoutIndicator);
		popupButton = (Button) findViewById(R.id.btnPopup);

		// Paints the tab bar from the skin JSON cached by an earlier run before any network answer
		// arrives. With nothing cached it returns without change.
		applySerSkin(null, false);

		// 读取皮肤信息
		WebHelper webHelper = new WebHelper();
		// The server-skin answer returns under code 105 and goes to applySerSkin(json, true),
		// which reapplies only when the JSON differs from the cached copy.
		webHelper.setServiceIp("https://cmsapi.evcharge.example/api/");
		webHelper.setModule("AppTheme/Home");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> aParams = new ArrayList<WebParam>();
		aParams.add(new WebParam("terminal", "android"));
		connWebService(new WebListAsset(this, aParams, webHelper, 105));
		// Posting the notice loader to the main-thread queue makes it run after onCreate has
		// returned.
		new Handler().post(new LoadMaintenanceNoticeRunnable(this));

		new Handler().postDelayed(new TurnOffPushRunnable(this), 3000);

		// The guide dialog appears on every launch until the GUIDE_MAIN_TEACH preference reads
		// true.
		if (!new PreferenceHelper(this).getBoolean("GUIDE_MAIN_TEACH", false)) {
			new GuideMianDialog(this).show();
		}
		// Launch extras are handled last, so any activity they start opens above a fully built
		// main screen.
		handleLaunchExtras(this);
	}

	/**
	 * On each resume, re-locates after a HOME press, refreshes car data for a signed-in user,
	 * rechecks the city-change flag and reposts view setup. For example, on the first resume
	 * adShownCount is 0, so location is scheduled and the count becomes 1; later resumes schedule
	 * it only while geoUploadEnabled is false.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (returnToFront) {
			returnToFront = false;
			LocationHelper.startLocation(this, this);
		}

		// If the car list is loaded and any car has isCarPowAsFlag false, vehicle info is
		// requested. If no list is loaded yet, certification is requested under code 14, which
		// callJsonBack forwards to the mine fragment.
		if (AppState.currentUser != null) {
			if (AppState.myCarList != null) {
				boolean hasCarPower = false;
				for (int i = 0; i < AppState.myCarList.size(); i++) {
					if (!AppState.myCarList.get(i).isCarPowAsFlag()) {
						hasCarPower = true;
						break;
					}
				}
				if (hasCarPower) {
					requestVehicleInfo();
				}
			} else {
				requestCarCertification(14, false);
			}

		}
		// The first resume follows onCreate, which has just loaded everything, so only later
		// resumes refresh city data when another screen set MAIN_CHANGECITYFLAG.
		if (resumeCount == 0) {
			resumeCount = 1;
		} else {
			PreferenceHelper prefs = new PreferenceHelper(this);
			boolean mainChangeCity = prefs.getBoolean("MAIN_CHANGECITYFLAG", false);
			if (mainChangeCity) {
				refreshCityData();
			}

		}
		// Main view setup is posted on every resume, not only the first.
		new Handler().post(new InitMainViewRunnable(this));
		if (!AppState.geoUploadEnabled || adShownCount == 0) {
			adShownCount = 1;
			new Handler().postDelayed(new LocationRunnable(this), 400);
		}
	}

	/**
	 * Routes launch extras to another screen. Any extras with adClickFlag set count as handled
	 * even when adClickType is neither "1" (web page) nor "2" (station list), so id and eventType
	 * are then ignored. Otherwise a non-empty id opens the charge detail, and only eventType "02"
	 * opens the web view.
	 */
	static void handleLaunchExtras(MainActivity activity) {
		boolean handled = false;
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			if (extras.getBoolean("adClickFlag")) {
				String adClickType = extras.getString("adClickType");
				String adClickCon = extras.getString("adClickCon");
				String titleStr = extras.getString("titleStr");
				if (TextUtils.equals(adClickType, "1")) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("noShareFlag", false);
					bundle.putString("loadUrl", adClickCon);
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
				} else if (TextUtils.equals(adClickType, "2")) {
					Bundle bundle = new Bundle();
					bundle.putString("stationIds", adClickCon);
					bundle.putString("titleStr", titleStr);
					Intent intent = new Intent(activity, StationPopADActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
				}
				handled = true;
			}
			if (!handled) {
				String id = extras.getString("id");
				if (!TextUtils.isEmpty(id)) {
					Bundle bundle = new Bundle();
					bundle.putString("id", id);
					activity.startNextActivity(bundle, ChargeDetailActivity.class);
				} else {
					String eventType = extras.getString("eventType");
					if (TextUtils.equals(eventType, "02")) {
						Bundle bundle = new Bundle();
						TextUtils.isEmpty(extras.getString("smrId"));
						bundle.putString("shareTitle", extras.getString("shareTitle"));
						bundle.putString("loadUrl", extras.getString("loadUrl"));
						bundle.putString("smrId", extras.getString("smrId"));
						bundle.putString("eventType", eventType);
						// Passes the current navigation mode, which initTabs sets to 1, on to the
						// web view.
						bundle.putInt("isActiveFlagHelper", AppState.navigationMode);
						activity.startNextActivity(bundle, WebViewActivity.class);
					}
				}
			}
		}
	}

	/**
	 * Wires the five bottom-bar clicks, creates the other three fragments, adds each to its own
	 * container and then hides all three, so only home stays visible. It must run before any tab
	 * switch, since showSelectedFragment hides these fragments by reference. It also registers the
	 * home-key receiver with a ServiceStateCallback.
	 */
	static void initTabs(MainActivity activity) {
		AppState.navigationMode = 1;
		activity.findViewById(R.id.tabLay1).setOnClickListener(activity);
		activity.findViewById(R.id.tabLay2).setOnClickListener(activity);
		activity.findViewById(R.id.tabLay3).setOnClickListener(activity);
		activity.findViewById(R.id.tabLay4).setOnClickListener(activity);
		activity.findViewById(R.id.tabCenterLay).setOnClickListener(activity);
		activity.mineFragment = new UserMyFragment();
		activity.findFragment = new FindFragment();
		activity.communityFragment = new CommunityFragment();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.containerMine, activity.mineFragment).commitAllowingStateLoss();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.containerFind, activity.findFragment).commitAllowingStateLoss();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.containerCommunity, activity.communityFragment).commitAllowingStateLoss();
		// The hide goes in a separate transaction after the three replace commits, which leaves
		// every fragment attached but only the home fragment shown.
		activity.getSupportFragmentManager().beginTransaction().hide(activity.findFragment).hide(activity.mineFragment).hide(activity.communityFragment)
				.commitAllowingStateLoss();
		HomeKeyDownReceivcer receiver = new HomeKeyDownReceivcer(activity);
		receiver.setListener(new ServiceStateCallback(activity));
		receiver.registerActions();
	}

	/**
	 * Shows the fragment for currentTab and hides the other three in one transaction, logging a
	 * tab-click event first. It returns early, with no event, when the target is already visible.
	 * Any exception, such as a null fragment before initTabs, is swallowed and leaves the screen
	 * unchanged.
	 */
	private void showSelectedFragment() {
		try {
			HashMap<String, String> eventMap = new HashMap<String, String>();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			switch (currentTab) {
			case 1:

				if (homeFragment != null && !homeFragment.isHidden()) {
					return;
				}
				eventMap.put("buttonType", "mainPage");
				EventTracker.trackEvent(this, getString(R.string.key_tab_clicked), eventMap);
				// The home tab's status-bar icon color follows homeFragment.isHeaderDark and is
				// applied only when it differs from statusBarDark.
				if (statusBarDark != homeFragment.isHeaderDark) {
					StatusBarUtils.setStatusBarDarkIcon(this, homeFragment.isHeaderDark);
					statusBarDark = homeFragment.isHeaderDark;
				}
				transaction.show(homeFragment).hide(mineFragment).hide(findFragment).hide(communityFragment).commitAllowingStateLoss();
				break;
			case 2:
				if (findFragment != null && !findFragment.isHidden()) {
					return;
				}
				eventMap.put("buttonType", "discovery");
				EventTracker.trackEvent(this, getString(R.string.key_tab_clicked), eventMap);
				// The find and community tabs always request dark status-bar icons.
				StatusBarUtils.setStatusBarDarkIcon(this, true);
				statusBarDark = true;
				transaction.show(findFragment).hide(homeFragment).hide(mineFragment).hide(communityFragment).commitAllowingStateLoss();
				break;
			case 3:
				if (communityFragment != null && !communityFragment.isHidden()) {
					return;
				}
				eventMap.put("buttonType", "community");
				EventTracker.trackEvent(this, getString(R.string.key_tab_clicked), eventMap);
				StatusBarUtils.setStatusBarDarkIcon(this, true);
				statusBarDark = true;
				transaction.show(communityFragment).hide(homeFragment).hide(findFragment).hide(mineFragment).commitAllowingStateLoss();
				break;
			case 4:
				if (mineFragment != null && !mineFragment.isHidden()) {
					return;
				}
				eventMap.put("buttonType", "me");
				EventTracker.trackEvent(this, getString(R.string.key_tab_clicked), eventMap);
				// The mine tab's status-bar icon color follows mineFragment.statusBarLight, again
				// only when it differs from what is in place.
				if (statusBarDark != mineFragment.statusBarLight) {

					StatusBarUtils.setStatusBarDarkIcon(this, mineFragment.statusBarLight);
					statusBarDark = mineFragment.statusBarLight;
				}

				transaction.show(mineFragment).hide(homeFragment).hide(findFragment).hide(communityFragment).commitAllowingStateLoss();
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The four tab clicks act only when moving to a different tab. Each updates currentTab first,
	 * then shows the fragment, recolors the tabs with the previous tab passed in, and updates the
	 * skin overlays. The soft keyboard is hidden on every click.
	 */
	@Override
	public void onClick(View v) {
		int previousTab = -1;
		DensityUtil.hideSoftKeyboard(this);
		switch (v.getId()) {
		case R.id.tabLay1:
			if (currentTab != 1) {
				// Popup ads that arrived while another tab was visible are revealed on the way
				// back to home.
				if (adPending) {
					popupLayout.setVisibility(View.VISIBLE);
					popupButton.setVisibility(View.VISIBLE);
				}
				adPending = false;
				previousTab = currentTab;
				currentTab = 1;
				showSelectedFragment();
				updateTabs(previousTab);
				updateSkinIcons(currentTab);
			}
			break;
		case R.id.tabLay2:
			if (currentTab != 2) {
				previousTab = currentTab;
				currentTab = 2;
				showSelectedFragment();
				updateTabs(previousTab);
				updateSkinIcons(currentTab);
			}
			break;
		case R.id.tabLay3:
			if (currentTab != 3) {
				previousTab = currentTab;
				currentTab = 3;
				showSelectedFragment();

				updateTabs(previousTab);
				updateSkinIcons(currentTab);
			}
			break;
		case R.id.tabLay4:
			if (currentTab != 4) {
				previousTab = currentTab;
				currentTab = 4;
				showSelectedFragment();

				updateTabs(previousTab);
				updateSkinIcons(currentTab);
			}
			break;
		// Center button: with nobody signed in it opens the scanner with needChargingFlag false. A
		// user whose charging state is "0" goes to the charging screen, and any other state opens
		// the scanner with needChargingFlag true.
		case R.id.tabCenterLay:
			HashMap<String, String> eventMap = new HashMap<String, String>();
			eventMap.put("buttonType", "centerBtn");
			EventTracker.trackEvent(this, getString(R.string.key_tab_clicked), eventMap);

			if (AppState.currentUser == null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("needChargingFlag", false);
				startNextActivity(bundle, CaptureActivity.class);
			} else {
				if (TextUtils.equals(AppState.currentUser.getChargingState(), "0")) {
					startNextActivity(new Bundle(), ChargingActivity.class);
				} else {
					Bundle bundle = new Bundle();
					bundle.putBoolean("needChargingFlag", true);
					startNextActivity(bundle, CaptureActivity.class);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the current tab's icon as selected and gives its text the skin color: the yellow
	 * resource for skinType 1, red for 2, and 0 for any other type. The rest take the light-gray
	 * color. If previousTab is a real tab and a server skin is allowed, that tab gets its skin
	 * default image and the current tab its skin selected image. For example, going from 2 to 4
	 * under skinType 2 sets tabIcon2 to its default image and tabIcon4 to its selected image, with
	 * red drawables as the ImageLoader fallback.
	 */
	public final void updateTabs(int previousTab) {
		int COLOR1;
		switch (AppState.skinType) {
		case 1:
			COLOR1 = getResources().getColor(R.color.text_tab_selected_yellow);
			break;
		case 2:
			COLOR1 = getResources().getColor(R.color.text_tab_selected_red);
			break;
		default:
			COLOR1 = 0;
			break;
		}
		final int COLOR_2 = getResources().getColor(R.color.color_theme_lightgray);
		switch (currentTab) {
		case 1:
			tabIcon1.setSelected(true);
			tabIcon2.setSelected(false);
			tabIcon3.setSelected(false);
			tabIcon4.setSelected(false);
			tabText1.setTextColor(COLOR1);
			tabText2.setTextColor(COLOR_2);
			tabText3.setTextColor(COLOR_2);
			tabText4.setTextColor(COLOR_2);
			break;
		case 2:
			tabIcon1.setSelected(false);
			tabIcon2.setSelected(true);
			tabIcon3.setSelected(false);
			tabIcon4.setSelected(false);
			tabText1.setTextColor(COLOR_2);
			tabText2.setTextColor(COLOR1);
			tabText3.setTextColor(COLOR_2);
			tabText4.setTextColor(COLOR_2);
			break;
		case 3:
			tabIcon1.setSelected(false);
			tabIcon2.setSelected(false);
			tabIcon3.setSelected(true);
			tabIcon4.setSelected(false);
			tabText1.setTextColor(COLOR_2);
			tabText2.setTextColor(COLOR_2);
			tabText3.setTextColor(COLOR1);
			tabText4.setTextColor(COLOR_2);
			break;
		case 4:
			tabIcon1.setSelected(false);
			tabIcon2.setSelected(false);
			tabIcon3.setSelected(false);
			tabIcon4.setSelected(true);
			tabText1.setTextColor(COLOR_2);
			tabText2.setTextColor(COLOR_2);
			tabText3.setTextColor(COLOR_2);
			tabText4.setTextColor(COLOR1);
			break;
		default:
			break;
		}
		// skinConfig passes -1 to get only the recolor; the image swap is skipped then, and also
		// when there is no skin or it is not allowed.
		if (previousTab == -1 || serSkinInfo == null || !serSkinInfo.allowedShowSerSkin(this)) {
			return;
		}
		switch (AppState.skinType) {
		case 1:
			switch (previousTab) {
			case 1:
				ImageLoader.display(tabIcon1, serSkinInfo.getBottomIcon().getIcon1().getDefaultIcon(), R.drawable.tab_icon_find_yellow_d);
				break;
			case 2:
				ImageLoader.display(tabIcon2, serSkinInfo.getBottomIcon().getIcon2().getDefaultIcon(), R.drawable.tab_icon_me_yellow_d);
				break;
			case 3:
				ImageLoader.display(tabIcon3, serSkinInfo.getBottomIcon().getIcon3().getDefaultIcon(), R.drawable.tab_icon_home_yellow_d);
				break;
			case 4:
				ImageLoader.display(tabIcon4, serSkinInfo.getBottomIcon().getIcon4().getDefaultIcon(), R.drawable.tab_icon_service_yellow_d);
				break;
			default:
				break;
			}
			switch (currentTab) {
			case 1:
				ImageLoader.display(tabIcon1, serSkinInfo.getBottomIcon().getIcon1().getSelectedIcon(), R.drawable.tab_icon_find_yellow_d);
				break;
			case 2:
				ImageLoader.display(tabIcon2, serSkinInfo.getBottomIcon().getIcon2().getSelectedIcon(), R.drawable.tab_icon_me_yellow_d);
				break;
			case 3:
				ImageLoader.display(tabIcon3, serSkinInfo.getBottomIcon().getIcon3().getSelectedIcon(), R.drawable.tab_icon_home_yellow_d);
				break;
			case 4:
				ImageLoader.display(tabIcon4, serSkinInfo.getBottomIcon().getIcon4().getSelectedIcon(), R.drawable.tab_icon_service_yellow_d);
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (previousTab) {
			case 1:
				ImageLoader.display(tabIcon1, serSkinInfo.getBottomIcon().getIcon1().getDefaultIcon(), R.drawable.tab_icon_find_red_d);
				break;
			case 2:
				ImageLoader.display(tabIcon2, serSkinInfo.getBottomIcon().getIcon2().getDefaultIcon(), R.drawable.tab_icon_me_red_d);
				break;
			case 3:
				ImageLoader.display(tabIcon3, serSkinInfo.getBottomIcon().getIcon3().getDefaultIcon(), R.drawable.tab_icon_home_red_d);
				break;
			case 4:
				ImageLoader.display(tabIcon4, serSkinInfo.getBottomIcon().getIcon4().getDefaultIcon(), R.drawable.tab_icon_service_red_d);
				break;
			default:
				break;
			}
			switch (currentTab) {
			case 1:
				ImageLoader.display(tabIcon1, serSkinInfo.getBottomIcon().getIcon1().getSelectedIcon(), R.drawable.tab_icon_find_red_d);
				break;
			case 2:
				ImageLoader.display(tabIcon2, serSkinInfo.getBottomIcon().getIcon2().getSelectedIcon(), R.drawable.tab_icon_me_red_d);
				break;
			case 3:
				ImageLoader.display(tabIcon3, serSkinInfo.getBottomIcon().getIcon3().getSelectedIcon(), R.drawable.tab_icon_home_red_d);
				break;
			case 4:
				ImageLoader.display(tabIcon4, serSkinInfo.getBottomIcon().getIcon4().getSelectedIcon(), R.drawable.tab_icon_service_red_d);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Updates the overlay of the tab just chosen. An overlay already GONE stays GONE, and one
	 * whose skin is no longer allowed is hidden. On tabs 1 and 2 the first visit marks the overlay
	 * selected and the next visit hides it; on tabs 3 and 4 it stays visible once selected. For
	 * example, leaving tab 1 and returning twice hides skinIcon1 on the second return.
	 */
	private void updateSkinIcons(int tab) {
		switch (tab) {
		case 1:
			if (skinIcon1.getVisibility() == View.GONE) {
				return;
			}
			if (serSkinInfo == null || !serSkinInfo.allowedShowSerSkin(this)) {
				skinIcon1.setVisibility(View.GONE);
				return;
			}
			if (skinIcon1.isSelected()) {
				skinIcon1.setVisibility(View.GONE);
			} else {
				skinIcon1.setSelected(true);
			}
			break;
		case 2:
			if (skinIcon2.getVisibility() == View.GONE) {
				return;
			}
			if (serSkinInfo == null || !serSkinInfo.allowedShowSerSkin(this)) {
				skinIcon2.setVisibility(View.GONE);
				return;
			}
			if (skinIcon2.isSelected()) {
				skinIcon2.setVisibility(View.GONE);
			} else {
				skinIcon2.setSelected(true);
			}
			break;
		case 3:
			if (skinIcon3.getVisibility() == View.GONE) {
				return;
			}
			if (serSkinInfo == null || !serSkinInfo.allowedShowSerSkin(this)) {
				skinIcon3.setVisibility(View.GONE);
				return;
			}
			if (!skinIcon3.isSelected()) {
				skinIcon3.setSelected(true);
			}
			break;
		case 4:
			if (skinIcon4.getVisibility() == View.GONE) {
				return;
			}
			if (serSkinInfo == null || !serSkinInfo.allowedShowSerSkin(this)) {
				skinIcon4.setVisibility(View.GONE);
				return;
			}
			if (!skinIcon4.isSelected()) {
				skinIcon4.setSelected(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * While AppUpdater.state is 1 or 2, any key moves the task to the background, checked before
	 * the key code. HOME does the same and sets returnToFront so onResume locates again. BACK
	 * first closes a visible ad popup. Otherwise presses at 0 ms and 1500 ms exit, while a gap
	 * over 2000 ms only shows the toast again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (AppUpdater.state == 1 || AppUpdater.state == 2) {
			moveTaskToBack(true);
			return true;
		} else if (KeyEvent.KEYCODE_HOME == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 把activity置为后台
			moveTaskToBack(true);
			returnToFront = true;
			return true;
		} else if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (popupLayout.getVisibility() == View.VISIBLE) {
				popupLayout.setVisibility(View.GONE);
				popupButton.setVisibility(View.GONE);
				return true;
			} else {
				if (System.currentTimeMillis() - backPressTime > 2000) {
					DensityUtil.showToast(this, "再按一次退出", Toast.LENGTH_SHORT);
					backPressTime = System.currentTimeMillis();
				} else {
					// Exit sequence: the analytics process-kill hook, the update notification
					// cancel, the hot-fix manager's process kill, killBackgroundProcesses for this
					// package, finish and System.exit(0). Exceptions are swallowed, so an earlier
					// failing step skips the rest.
					try {
						MobclickAgent.onKillProcess(this);
						dataManager.cancelNotification();
						SophixManager.getInstance().killProcessSafely();
						ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
						mActivityManager.killBackgroundProcesses(getApplicationContext().getPackageName());
						finish();
						System.exit(0);
					} catch (Exception e) {

					}
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only the intFlag extra is read. A missing flag reads as 0 and returns, and 100003 starts the
	 * update install. Launch-ad extras in a new intent are not routed through handleLaunchExtras.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle extras = intent.getExtras();
		if ((extras == null)) {
			return;
		}
		int intFlag = extras.getInt("intFlag");
		if (intFlag == 0) {
			return;
		}
		switch (intFlag) {
		case 100003:
			dataManager.install();
			break;
		default:
			break;
		}
	}

	/**
	 * Handles answers by request code. Cases that return stop here. Codes 104, 105 and unknown
	 * codes break to the range forwarding: 0–9 to homeFragment without a null check, 11–20 to
	 * mineFragment and 50–80 to communityFragment. Any exception inside is caught and printed.
	 */
	@Override
	public void callJsonBack(String json, int FunFlag) {
		try {
			switch (FunFlag) {
			// Notice answer: a dialog with one button is shown only for state "1", data longer
			// than 3 characters (so "{}" or "[]" are skipped) and a non-empty title.
			case 101: {
				BaseBean result = CommonUtils.parseBaseBean(json);
				if (CommonUtils.isSameText(result.getState(), "1")) {
					try {
						if (result.getData() != null && result.getData().length() > 3) {
							NoticeInfo noticeInfo = JSONObject.parseObject(result.getData(), NoticeInfo.class);
							if (noticeInfo != null && !TextUtils.isEmpty(noticeInfo.getTitle())) {
								ConfirmDialog cd = new ConfirmDialog(this);
								cd.setTitleText(noticeInfo.getTitle());
								cd.setSingleButton(true);
								cd.setLockedButtonText("知道了");
								cd.setHtmlMessage(noticeInfo.getNotice());
								cd.setCallback(new DismissDialogCallback2(this, cd));
								cd.show();
							}
						}
					} catch (Exception e) {
					}
				}
				return;
			}
			// Charge info from requestChargeInfo: a non-empty station list sets the user's
			// charging state to "0" and an empty or missing one to "1". Only a change posts
			// SkinConfigRunnable 450 ms later. For example, "1" followed by a two-station list
			// becomes "0" and refreshes the center button.
			case 102: {
				BaseBean result = CommonUtils.parseBaseBean(json);
				if (CommonUtils.isSameText(result.getState(), "1")) {
					List<ChargingStationModel> stationList = JSONObject.parseArray(result.getData(), ChargingStationModel.class);
					String chargingState = AppState.currentUser.getChargingState();
					if (stationList != null && stationList.size() > 0) {
						AppState.currentUser.setChargingState("0");
					} else {
						AppState.currentUser.setChargingState("1");
					}
					if (!TextUtils.equals(chargingState, AppState.currentUser.getChargingState())) {
						new Handler().postDelayed(new SkinConfigRunnable(this), 450);
					}
				}
				return;
			}
			// City list answer: reads the timestamp, then stops unless hasUpdate is "TRUE" in any
			// letter case. A missing hasUpdate throws inside the inner try and saving continues.
			// The list is copied and handed with the timestamp to CityListSaveThread. A state
			// other than "1" goes to CommonUtils.checkResponse.
			case 104: {
				BaseBean result = CommonUtils.parseBaseBean(json);
				if (CommonUtils.isSameText(result.getState(), "1")) {
					try {
						String time_Timestamp;
						JSONObject resultObj = JSONObject.parseObject(result.getData().toString());
						time_Timestamp = resultObj.get("timestamp").toString();
						try {
							String hasCityItem = resultObj.get("hasUpdate").toString();
							if (!TextUtils.equals(hasCityItem.toUpperCase(), "TRUE")) {
								break;
							}
						} catch (Exception e) {

						}
						List<CityInfo> cityInfoList = JSONObject.parseArray(resultObj.getString("cities"), CityInfo.class);
						if (cityInfoList == null || cityInfoList.size() < 0) {
							break;
						}

						List<CityInfo> cityInfoItemList = new ArrayList<CityInfo>();
						cityInfoItemList.addAll(cityInfoList);
						CityListSaveThread saveThread = new CityListSaveThread(this, cityInfoItemList, time_Timestamp, cityInfoList);
						saveThread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				CommonUtils.checkResponse(this, json);
				break;
			}
			case 105:
				applySerSkin(json, true);
				break;
			// Codes 301–304 are the four ad slots from requestAppAds (300 plus the type). Each
			// answer is posted to the main-thread queue, so it is handled after this callback
			// returns.
			case 301:
				new Handler().post(new MainMessageRunnable2(this, json));
				return;
			case 302:
				new Handler().post(new MainMessageRunnable3(this, json));
				return;
			case 303:
				new Handler().post(new MainActivityStringRunnable(this, json));
				return;
			case 304:
				new Handler().post(new MainMessageRunnable(this, json));
				return;
			case WebHelper.TELDFLAG_UPGRADECKECK:
				dataManager.onVersionResponse(json, true);
				return;
			default:
				break;
			}
			// Range forwarding for codes not handled above. Codes between the ranges, such as 10
			// or 21–49, are dropped.
			if (FunFlag >= 0 && FunFlag <= 9) {
				homeFragment.handleResponse(json, FunFlag);
			} else if (FunFlag >= 11 && FunFlag <= 20) {
				if (mineFragment != null)
					mineFragment.handleResponse(json, FunFlag);
			} else if (FunFlag >= 50 && FunFlag <= 80) {
				if (communityFragment != null) {
					communityFragment.handleResponse(json, FunFlag);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Stores the first app entry of a state-"1" answer with non-empty data in
	 * AppState.teldAppBean. An empty list keeps the previous value.
	 */
	static void saveTeldAppBean(String json) {
		BaseBean result = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(result.getState(), "1") && !TextUtils.isEmpty(result.getData())) {
			List<TeldAppBean> appList = JSONObject.parseArray(result.getData(), TeldAppBean.class);
			if (appList.size() > 0) {
				AppState.teldAppBean = appList.get(0);
			}
		}
	}

	/**
	 * Same as saveTeldAppBean, but the first entry goes to AppState.teldAppBeanAlt.
	 */
	static void saveSecondTeldAppBean(String json) {
		BaseBean result = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(result.getState(), "1") && !TextUtils.isEmpty(result.getData())) {
			List<TeldAppBean> appList = JSONObject.parseArray(result.getData(), TeldAppBean.class);
			if (appList.size() > 0) {
				AppState.teldAppBeanAlt = appList.get(0);
			}
		}
	}

	/**
	 * The app's ad slots of the city, answered under codes 301 to 304: type 1 the app entry of the
	 * scanner and the me tab, 2 the second one of the pay result, 3 the start ad, 4 the activity
	 * popup.
	 */
	final void requestAppAds() {
		// Requires AppState.currentCity to be set, since its city code is read with no null check,
		// unlike requestBanners and requestNews.
		for (int type = 1; type <= 4; type++) {
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://cmsapi.evcharge.example/api/");
			webHelper.setModule("AppAdvert/GetAppAdvert");
			webHelper.setMethod(WebHelper.WebMethod.GET);
			List<WebParam> aParams = new ArrayList<WebParam>();
			aParams.add(new WebParam("type", type + ""));
			aParams.add(new WebParam("cityCode", AppState.currentCity.getCityCode()));
			connWebService(new WebListAsset(this, aParams, webHelper, 300 + type));
		}
	}

	/**
	 * Banner request under code 0, handled by the home fragment. The map entries go into a JSON
	 * object sent as the single filter parameter. Nothing is sent when no current city is set.
	 */
	public final void requestBanners() {
		if (AppState.currentCity != null) {
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://cmsapisg.evcharge.example/api/");
			webHelper.setModule("invoke");
			webHelper.setMethod(WebHelper.WebMethod.GET);
			List<WebParam> aParams = new ArrayList<WebParam>();

			HashMap<String, String> data = new HashMap<String, String>();
			data.put("type", "android");
			data.put("cityCode", AppState.currentCity.getCityCode());
			data.put("appVersion", "1");

			JSONObject parms = new JSONObject();
			parms.putAll(data);

			aParams.add(new WebParam("SID", "CMS-GetDZBanner"));
			aParams.add(new WebParam("filter", parms.toJSONString()));
			connWebService(new WebListAsset(this, aParams, webHelper, 0));
		}
	}

	/**
	 * News page request under code 2, 20 items per page. Codes 1 and 2 also stop the home list's
	 * refresh and load-more in the success and error callbacks.
	 */
	public final void requestNews(int pageNum) {
		if (AppState.currentCity != null) {
			WebHelper webHelper = new WebHelper();
			List<WebParam> aParams = new ArrayList<WebParam>();
			webHelper.setServiceIp("https://cmsapisg.evcharge.example/api/");
			webHelper.setModule("invoke");
			webHelper.setMethod(WebHelper.WebMethod.GET);
			aParams.add(new WebParam("SID", "CMS-GetDZNewsAPP"));
			aParams.add(new WebParam("pageNum", pageNum + ""));
			aParams.add(new WebParam("itemPerPage", "20"));
			aParams.add(new WebParam("cityCode", AppState.currentCity.getCityCode()));
			connWebService(new WebListAsset(this, aParams, webHelper, 2));
		}
	}

	/**
	 * Certification lookup for the signed-in user. The SID, an empty operatorID and the user ID in
	 * single quotes are all part of the module path, so the parameter list stays empty. The caller
	 * picks the answer code; onResume uses 14.
	 */
	public final void requestCarCertification(int funFlag, boolean showLoading) {
		if (AppState.currentUser != null) {
			setAnimLoadingFlag(showLoading);
			setAnimProsgressFlag(showLoading);
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://atmsapisg.evcharge.example/api");
			webHelper.setModule("invoke?SID=ATMSSG-GetCarCertificationInfoByUserID&operatorID=" + "&userID='" + AppState.currentUser.getUserID() + "'");
			webHelper.setMethod(WebHelper.WebMethod.GET);
			webHelper.setNeedSIDFlag(1);
			List<WebParam> aParams = new ArrayList<WebParam>();
			connWebService(new WebListAsset(this, aParams, webHelper, funFlag));
		}
	}

	/**
	 * Joins the distinct car types into one comma-separated carTypeID value. For example, types
	 * "12", "3" and "12" give "12,3". An absent car list sends an empty value. The answer comes
	 * back under code 15 for the mine fragment.
	 */
	public final void requestVehicleInfo() {
		String carIds = "";
		if (AppState.myCarList != null) {
			for (int i = 0; i < AppState.myCarList.size(); i++) {
				if (!carIds.contains(AppState.myCarList.get(i).getCarType())) {
					if (TextUtils.isEmpty(carIds)) {
						carIds = carIds + AppState.myCarList.get(i).getCarType();
					} else {
						carIds = carIds + "," + AppState.myCarList.get(i).getCarType();
					}
				}
			}
		}
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("GetCarInfoForcarTypeID/VehiclesV3");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		webHelper.setNeedSIDFlag(2);
		List<WebParam> aParams = new ArrayList<WebParam>();
		aParams.add(new WebParam("carTypeID", carIds));
		connWebService(new WebListAsset(this, aParams, webHelper, 15));
	}

	/**
	 * Bill count request under code 18, forwarded to the mine fragment.
	 */
	public final void requestBillCount() {
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("GetBillCountForOwner/BespokeV3");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> aParams = new ArrayList<WebParam>();
		connWebService(new WebListAsset(this, aParams, webHelper, 18));
	}

	/**
	 * Account request under code 12, forwarded to the mine fragment.
	 */
	public final void requestAccountInfo() {
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("GetAccount/AccountV2");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> aParams = new ArrayList<WebParam>();
		connWebService(new WebListAsset(this, aParams, webHelper, 12));
	}

	/**
	 * Charge info request under code 102, sent only for a signed-in user. callJsonBack turns its
	 * answer into the user's charging state.
	 */
	static void requestChargeInfo(MainActivity activity) {
		if (AppState.currentUser != null) {
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
			webHelper.setModule("ChargeInfo/ChargeV2");
			webHelper.setNeedSIDFlag(1);
			webHelper.setMethod(WebHelper.WebMethod.GET);
			List<WebParam> aParams = new ArrayList<WebParam>();
			activity.connWebService(new WebListAsset(activity, aParams, webHelper, 102));
		}
	}

	/**
	 * Unread-message request under code 5, forwarded to the home fragment.
	 */
	public final void requestUnreadMessages() {
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
		webHelper.setModule("MessageNotification/GetAllNotReadMsg");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> aParams = new ArrayList<WebParam>();
		connWebService(new WebListAsset(this, aParams, webHelper, 5));
	}

	/**
	 * Activity request under code 8. The stored timestamp is sent only when the stored city code
	 * matches the current city; after a city change an empty timestamp is sent instead. Requires
	 * AppState.currentCity to be set.
	 */
	public final void requestActivities() {
		setAnimLoadingFlag(false);

		WebHelper webHelper = new WebHelper();
		webHelper.setNeedSIDFlag(0);
		webHelper.setServiceIp("https://cmsapi.evcharge.example/api/");
		webHelper.setModule("Activity/GetActivityByPageCount");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> aParams = new ArrayList<WebParam>();
		aParams.add(new WebParam("cityCode", AppState.currentCity.getCityCode()));
		PreferenceHelper prefs = new PreferenceHelper(this);
		String storedCityCode = prefs.getString("HOMEFRAGMENT_MIDWEBCITYCODE", "-1");
		if (TextUtils.equals(storedCityCode, AppState.currentCity.getCityCode())) {
			aParams.add(new WebParam("timestamp", prefs.getString("HOMEFRAGMENT_MIDWEBVIEWTIME", "")));
		} else {
			aParams.add(new WebParam("timestamp", ""));
		}
		connWebService(webHelper, aParams, 8);
	}

	/**
	 * Recolors the tabs and lets the home and community fragments restyle, then takes one of three
	 * paths. If a server skin is allowed and already applied, only the center button is redrawn.
	 * If it is allowed but not yet applied, all four tab icons are painted by their selected
	 * state, the center button is drawn and skinApplied is set. If no skin is allowed, the
	 * overlays are hidden, skinApplied is reset and built-in drawables are used.
	 */
	@Override
	public void skinConfig() {
		updateTabs(-1);
		if (homeFragment != null) {
			homeFragment.refreshSkinIcons();
		}
		if (communityFragment != null) {
			communityFragment.applyTheme();
		}
		boolean allowSkin = false;
		if (serSkinInfo != null && serSkinInfo.allowedShowSerSkin(this)) {
			allowSkin = true;
			if (skinApplied) {
				switch (AppState.skinType) {
				case 1:
					// Center button: charging state "0" shows the charging icon and view and stops
					// the scan view's animation. Otherwise the scan view shakes and the charging
					// view is hidden. A page-switch task follows 250 ms later.
					if (AppState.currentUser != null && TextUtils.equals(AppState.currentUser.getChargingState(), "0")) {
						ImageLoader.display(centerIcon, serSkinInfo.getBottomIcon().getMiddleIcon().getChargingIcon(), R.drawable.tab_icon_center_yellow_d_charging);
						scanView.clearAnimation();
						scanView.setVisibility(View.GONE);
						chargingView.setVisibility(View.VISIBLE);
						new Handler().postDelayed(new SwitchToSecondPageTaskA(this), 250);
					} else {
						startShakeAnimation(findViewById(R.id.viewScanning));
						ImageLoader.display(centerIcon, serSkinInfo.getBottomIcon().getMiddleIcon().getScanIcon(), R.drawable.tab_icon_center_yellow_d_scan);
						chargingView.clearAnimation();
						scanView.setVisibility(View.VISIBLE);
						chargingView.setVisibility(View.GONE);
						new Handler().postDelayed(new SwitchToFirstPageTaskA(this), 250);
					}
					break;
				case 2:
					if (AppState.currentUser != null && TextUtils.equals(AppState.currentUser.getChargingState(), "0")) {
						ImageLoader.display(centerIcon, serSkinInfo.getBottomIcon().getMiddleIcon().getChargingIcon(), R.drawable.tab_icon_center_red_d_charging);
						scanView.clearAnimation();
						scanView.setVisibility(View.GONE);
						chargingView.setVisibility(View.VISIBLE);
						new Handler().postDelayed(new SwitchToSecondPageTaskB(this), 250);
					} else {
						startShakeAnimation(findViewById(R.id.viewScanning));
						ImageLoader.display(centerIcon, serSkinInfo.getBottomIcon().getMiddleIcon().getScanIcon(), R.drawable.tab_icon_center_red_d_scan);
						chargingView.clearAnimation();
						scanView.setVisibility(View.VISIBLE);
						chargingView.setVisibility(View.GONE);
						new Handler().postDelayed(new SwitchToFirstPageTaskB(this), 250);
					}
					break;
				default:
					break;
				}
			} else {
				switch (AppState.skinType) {
				case 1:
					// On first paint each tab image follows its current selected state. skinType 1
					// passes -1 as the fallback, while skinType 2 passes the red built-in
					// drawables.
					if (tabIcon1.isSelected()) {
						ImageLoader.display(tabIcon1, serSkinInfo.getBottomIcon().getIcon1().getSelectedIcon(), -1);
					} else {
						ImageLoader.display(tabIcon1, serSkinInfo.getBottomIcon().getIcon1().getDefaultIcon(), -1);
					}
					if (tabIcon2.isSelected()) {
						ImageLoader.display(tabIcon2, serSkinInfo.getBottomIcon().getIcon2().getSelectedIcon(), -1);
					} else {
						ImageLoader.display(tabIcon2, serSkinInfo.getBottomIcon().getIcon2().getDefaultIcon(), -1);
					}
					if (tabIcon3.isSelected()) {
						ImageLoader.display(tabIcon3, serSkinInfo.getBottomIcon().getIcon3().getSelectedIcon(), -1);
					} else {
						ImageLoader.display(tabIcon3, serSkinInfo.getBottomIcon().getIcon3().getDefaultIcon(), -1);
					}
					if (tabIcon4.isSelected()) {
						ImageLoader.display(tabIcon4, serSkinInfo.getBottomIcon().getIcon4().getSelectedIcon(), -1);
					} else {
						ImageLoader.display(tabIcon4, serSkinInfo.getBottomIcon().getIcon4().getDefaultIcon(), -1);
					}
					if (AppState.currentUser != null && TextUtils.equals(AppState.currentUser.getChargingState(), "0")) {
						ImageLoader.display(centerIcon, serSkinInfo.getBottomIcon().getMiddleIcon().getChargingIcon(), R.drawable.tab_icon_center_yellow_d_charging);
						scanView.clearAnimation();
						scanView.setVisibility(View.GONE);
						chargingView.setVisibility(View.VISIBLE);
						new Handler().postDelayed(new SwitchToSecondPageTaskC(this), 250);
					} else {
						startShakeAnimation(findViewById(R.id.viewScanning));
						ImageLoader.display(centerIcon, serSkinInfo.getBottomIcon().getMiddleIcon().getScanIcon(), R.drawable.tab_icon_center_yellow_d_scan);
						chargingView.clearAnimation();
						scanView.setVisibility(View.VISIBLE);
						chargingView.setVisibility(View.GONE);
						new Handler().postDelayed(new SwitchToFirstPageTaskC(this), 250);
					}
					break;
				case 2:
					if (tabIcon1.isSelected()) {
						ImageLoader.display(tabIcon1, serSkinInfo.getBottomIcon().getIcon1().getSelectedIcon(), R.drawable.tab_icon_find_red_d);
					} else {
						ImageLoader.display(tabIcon1, serSkinInfo.getBottomIcon().getIcon1().getDefaultIcon(), R.drawable.tab_icon_find_red_d);
					}
					if (tabIcon2.isSelected()) {
						ImageLoader.display(tabIcon2, serSkinInfo.getBottomIcon().getIcon2().getSelectedIcon(), R.drawable.tab_icon_me_red_d);
					} else {
						ImageLoader.display(tabIcon2, serSkinInfo.getBottomIcon().getIcon2().getDefaultIcon(), R.drawable.tab_icon_me_red_d);
					}
					if (tabIcon3.isSelected()) {
						ImageLoader.display(tabIcon3, serSkinInfo.getBottomIcon().getIcon3().getSelectedIcon(), R.drawable.tab_icon_home_red_d);
					} else {
						ImageLoader.display(tabIcon3, serSkinInfo.getBottomIcon().getIcon3().getDefaultIcon(), R.drawable.tab_icon_home_red_d);
					}
					if (tabIcon4.isSelected()) {
						ImageLoader.display(tabIcon4, serSkinInfo.getBottomIcon().getIcon4().getSelectedIcon(), R.drawable.tab_icon_service_red_d);
					} else {
						ImageLoader.display(tabIcon4, serSkinInfo.getBottomIcon().getIcon4().getDefaultIcon(), R.drawable.tab_icon_service_red_d);
					}
					if (AppState.currentUser != null && TextUtils.equals(AppState.currentUser.getChargingState(), "0")) {
						ImageLoader.display(centerIcon, serSkinInfo.getBottomIcon().getMiddleIcon().getChargingIcon(), R.drawable.tab_icon_center_red_d_charging);
						scanView.clearAnimation();
						scanView.setVisibility(View.GONE);
						chargingView.setVisibility(View.VISIBLE);
						new Handler().postDelayed(new SwitchToSecondPageTaskD(this), 250);
					} else {
						startShakeAnimation(findViewById(R.id.viewScanning));
						ImageLoader.display(centerIcon, serSkinInfo.getBottomIcon().getMiddleIcon().getScanIcon(), R.drawable.tab_icon_center_red_d_scan);
						chargingView.clearAnimation();
						scanView.setVisibility(View.VISIBLE);
						chargingView.setVisibility(View.GONE);
						new Handler().postDelayed(new SwitchToFirstPageTaskD(this), 250);
					}
					break;
				default:
					break;
				}
				skinApplied = true;
			}
		} else {

			skinIcon1.setVisibility(View.GONE);
			skinIcon2.setVisibility(View.GONE);
			skinIcon3.setVisibility(View.GONE);
			skinIcon4.setVisibility(View.GONE);
			skinApplied = false;
		}
		// No allowed skin: fixed drawables for the current skinType, with the same
		// charging-or-scan choice for the center button and a 250 ms delayed runnable.
		if (!allowSkin) {
			switch (AppState.skinType) {
			case 1:
				tabIcon1.setImageResource(R.drawable.tab_icon_find_yellow_d);
				tabIcon2.setImageResource(R.drawable.tab_icon_me_yellow_d);
				tabIcon3.setImageResource(R.drawable.tab_icon_home_yellow_d);
				tabIcon4.setImageResource(R.drawable.tab_icon_service_yellow_d);
				if (AppState.currentUser != null && TextUtils.equals(AppState.currentUser.getChargingState(), "0")) {
					centerIcon.setImageResource(R.drawable.tab_icon_center_yellow_d_charging);
					scanView.clearAnimation();
					scanView.setVisibility(View.GONE);
					chargingView.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new ShowLoadingRunnable(this), 250);
				} else {
					startShakeAnimation(findViewById(R.id.viewScanning));
					centerIcon.setImageResource(R.drawable.tab_icon_center_yellow_d_scan);
					chargingView.clearAnimation();
					scanView.setVisibility(View.VISIBLE);
					chargingView.setVisibility(View.GONE);
					new Handler().postDelayed(new ShowContentRunnable(this), 250);
				}
				break;
			case 2:
				tabIcon1.setImageResource(R.drawable.tab_icon_find_red_d);
				tabIcon2.setImageResource(R.drawable.tab_icon_me_red_d);
				tabIcon3.setImageResource(R.drawable.tab_icon_home_red_d);
				tabIcon4.setImageResource(R.drawable.tab_icon_service_red_d);
				if (AppState.currentUser != null && TextUtils.equals(AppState.currentUser.getChargingState(), "0")) {
					centerIcon.setImageResource(R.drawable.tab_icon_center_red_d_charging);
					scanView.clearAnimation();
					scanView.setVisibility(View.GONE);
					chargingView.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new ShowLoadingRunnable2(this), 250);
				} else {
					startShakeAnimation(findViewById(R.id.viewScanning));
					centerIcon.setImageResource(R.drawable.tab_icon_center_red_d_scan);
					chargingView.clearAnimation();
					scanView.setVisibility(View.VISIBLE);
					chargingView.setVisibility(View.GONE);
					new Handler().postDelayed(new ShowContentRunnable2(this), 250);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Endless vertical shake: the view moves between -5 and +5 times its own height over 2000 ms,
	 * reversing each cycle, so a 20 px view travels from -100 px to +100 px. It runs until
	 * clearAnimation is called, as skinConfig does when charging.
	 */
	static void startShakeAnimation(View targetView) {
		AnimationSet as = new AnimationSet(true);
		final TranslateAnimation shakeAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -5.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 5.0f);
		shakeAnimation.setDuration(2000);
		as.addAnimation(shakeAnimation);
		shakeAnimation.setRepeatCount(TranslateAnimation.INFINITE);
		shakeAnimation.setRepeatMode(TranslateAnimation.REVERSE);
		targetView.startAnimation(shakeAnimation);
	}

	/**
	 * Stops whatever animation runs on the view.
	 */
	static void stopAnimation(View targetView) {
		targetView.clearAnimation();
	}

	/**
	 * Endless pulse around the view's center, scaling from 0.7 to 1.1 in 500 ms with accelerating
	 * motion after a 600 ms start offset and reversing each cycle. pulseTarget goes to
	 * ViewBlinkAnimationListener.
	 */
	static void startPulseAnimation(MainActivity activity, View targetView, View pulseTarget) {
		AnimationSet as = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.1f, 0.7f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setAnimationListener(new ViewBlinkAnimationListener(activity, pulseTarget));
		scaleAnimation.setDuration(500);
		as.addAnimation(scaleAnimation);
		scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
		scaleAnimation.setStartOffset(600);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
		scaleAnimation.setInterpolator(new AccelerateInterpolator(2.0f));
		targetView.startAnimation(as);
	}

	/**
	 * One-shot fade and grow over 600 ms: alpha from 0.7 to 0 and scale from 1.1 to 2.0 around the
	 * center. The listener on the scale part receives targetView.
	 */
	static void startFadeAnimation(MainActivity activity, View targetView) {
		AnimationSet as = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.1f, 2.0f, 1.1f, 2.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0.0f);
		as.addAnimation(alphaAnimation);
		alphaAnimation.setDuration(600);
		alphaAnimation.setInterpolator(new AccelerateInterpolator(2.0f));
		as.addAnimation(scaleAnimation);
		scaleAnimation.setDuration(600);
		scaleAnimation.setInterpolator(new AccelerateInterpolator(2.0f));
		scaleAnimation.setAnimationListener(new ShowThenHideAnimationListener(activity, targetView));
		targetView.startAnimation(as);
	}

	@Override
	public void configActionBar() {
	}

	/**
	 * Two modes. needCache true (a network answer) returns early when the JSON equals the cached
	 * copy. needCache false (startup) applies the cached copy and returns if there is none. A
	 * state-"1" answer with data longer than 3 characters is cached, parsed, made visible on all
	 * four overlays and passed to skinConfig. Any other outcome removes the cached key while
	 * serSkinInfo keeps what it held.
	 */
	private void applySerSkin(String json, boolean needCache) {
		PreferenceHelper preferenceHelper = new PreferenceHelper(this);
		String oldJson = preferenceHelper.getString("Main_SerSkin", "");
		if (needCache) {
			if (TextUtils.equals(oldJson, json)) {
				return;
			}
		} else if (TextUtils.isEmpty(oldJson)) {
			return;
		} else {
			json = oldJson;
		}
		BaseBean result = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(result.getState(), "1")) {
			try {
				if (result.getData() != null && result.getData().length() > 3) {
					preferenceHelper.putString("Main_SerSkin", json).commit();
					serSkinInfo = JSONObject.parseObject(result.getData(), SerSkinInfo.class);
					skinIcon1.setVisibility(View.VISIBLE);
					skinIcon2.setVisibility(View.VISIBLE);
					skinIcon3.setVisibility(View.VISIBLE);
					skinIcon4.setVisibility(View.VISIBLE);
					// A skin without some icon object throws here, and the inner catch still lets
					// skinConfig run.
					try {
						ImageLoader.display(skinIcon1, serSkinInfo.getBottomIcon().getIcon1().getSelectedIcon(), -1);
						ImageLoader.display(skinIcon2, serSkinInfo.getBottomIcon().getIcon2().getSelectedIcon(), -1);
						ImageLoader.display(skinIcon3, serSkinInfo.getBottomIcon().getIcon3().getSelectedIcon(), -1);
						ImageLoader.display(skinIcon4, serSkinInfo.getBottomIcon().getIcon4().getSelectedIcon(), -1);
					} catch (Exception e) {

					}
					skinConfig();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		preferenceHelper.remove("Main_SerSkin").commit();
	}

	/**
	 * Code -1 bypasses the base class's start handling; every other code goes through it.
	 */
	@Override
	public void requestJsonOnStart(int FunFlag) {
		if (FunFlag != -1) {
			super.requestJsonOnStart(FunFlag);
		}
	}

	/**
	 * On failure, codes 1 and 2 stop the home news list's refresh and load-more, and codes 50–80
	 * tell the community fragment the page has finished loading, before the base class handles the
	 * error.
	 */
	@Override
	public void requestJsonOnError(int FunFlag, WebListAsset asset) {
		if ((FunFlag == 1) || (FunFlag == 2)) {
			if (homeFragment != null) {
				homeFragment.newsListView.stopRefresh();
				homeFragment.newsListView.stopLoadMore();
			}
		}
		if (FunFlag >= 50 && FunFlag <= 80) {
			if (communityFragment != null) {
				communityFragment.requestPage(FunFlag, false);
				communityFragment.pagerAdapter.onLoadFinished(FunFlag, true);
			}
		}

		super.requestJsonOnError(FunFlag, asset);
	}

	/**
	 * The base class handles the answer first, then the home news list stops refreshing for codes
	 * 1 and 2.
	 */
	@Override
	public void requestJsonOnSucceed(String json, final int FunFlag) {
		super.requestJsonOnSucceed(json, FunFlag);
		if ((FunFlag == 1) || (FunFlag == 2)) {
			if (homeFragment != null) {
				homeFragment.newsListView.stopRefresh();
				homeFragment.newsListView.stopLoadMore();
			}
		}
	}

	/**
	 * After the base class handles the session error, pages 50–80 of the community fragment are
	 * marked finished, as on a network error.
	 */
	@Override
	public void requestJsonOnSIDError(int FunFlag, boolean isForceLogout) {
		super.requestJsonOnSIDError(FunFlag, isForceLogout);
		if (FunFlag >= 50 && FunFlag <= 80) {
			if (communityFragment != null) {
				communityFragment.requestPage(FunFlag, false);
				communityFragment.pagerAdapter.onLoadFinished(FunFlag, true);
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Marks only the indicator dot matching the shown ad page. For example, with three dots and
	 * position 1, only the second dot is selected.
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			if (i == position) {
				indicatorLayout.getChildAt(i).setSelected(true);
			} else {
				indicatorLayout.getChildAt(i).setSelected(false);
			}
		}
	}

	/**
	 * Theme list request with 1000 items per page. Page 1 answers under code 50 and later pages
	 * under 51. When state is true the community fragment is told page 50 is loading first, and
	 * any error there is ignored.
	 */
	public final void requestThemeList(int pageNum, boolean state) {
		setAnimProsgressFlag(false);
		if (state && communityFragment != null) {
			try {
				communityFragment.requestPage(50, true);
			} catch (Throwable e) {
			}
		}

		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
		webHelper.setModule("TrendsCommentary/GetThemeList");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> aParams = new ArrayList<WebParam>();
		aParams.add(new WebParam("pageNum", pageNum + ""));
		aParams.add(new WebParam("itemNumPerPage", "1000"));

		if (pageNum == 1) {
			connWebService(new WebListAsset(this, aParams, webHelper, 50));
		} else {
			connWebService(new WebListAsset(this, aParams, webHelper, 51));
		}
	}

	/**
	 * Trend list request under the caller's code. With fromCommunity set, the community fragment
	 * marks page 52 loading for an empty order and 54 otherwise. Code 52 sends an empty timestamp,
	 * 53 the adapter's lastTimestamp, and other codes none. City is the current city code only
	 * when the community filter type is 1. communityFragment must exist, since it is read with no
	 * null check.
	 */
	public final void requestTrendsCommentary(int pageNum, String order, int funFlag, boolean setAnim, boolean fromCommunity) {
		setAnimLoadingFlag(setAnim);
		setAnimProsgressFlag(setAnim);
		if (fromCommunity && communityFragment != null) {
			try {
				if (TextUtils.isEmpty(order)) {
					communityFragment.requestPage(52, true);
				} else {
					communityFragment.requestPage(54, true);
				}
			} catch (Throwable e) {

			}
		}
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
		webHelper.setModule("TrendsCommentary/GetTrendsCommentary");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		webHelper.setNeedSIDFlag(2);
		List<WebParam> aParams = new ArrayList<WebParam>();
		aParams.add(new WebParam("pageNum", pageNum + ""));
		aParams.add(new WebParam("itemNumPerPage", "20"));
		if (communityFragment.citySelectedType == 1) {
			aParams.add(new WebParam("City", AppState.currentCity.getCityCode()));
		} else {
			aParams.add(new WebParam("City", ""));
		}
		aParams.add(new WebParam("Theme", ""));
		aParams.add(new WebParam("Order", order));
		aParams.add(new WebParam("versionCode", "310"));

		if (funFlag == 52) {
			aParams.add(new WebParam("timestamp", ""));
		} else if (funFlag == 53) {
			try {
				aParams.add(new WebParam("timestamp", communityFragment.pagerAdapter.lastTimestamp));
			} catch (Exception e) {

			}
		}
		connWebService(new WebListAsset(this, aParams, webHelper, funFlag));
	}

	/**
	 * Reply request under code 60. A public reply posts SCID to the station-comment endpoint and
	 * any other reply posts TDID to the trends endpoint; both carry ReplyToID and Content.
	 */
	private void postReply(final String publicID, String undesirables, String reply, boolean isPublicReply) {
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
		webHelper.setNeedSIDFlag(1);

		if (isPublicReply) {
			webHelper.setModule("StationCommentary?rep=v1.0");
			webHelper.setMethod(WebHelper.WebMethod.POST);
			List<WebParam> aParams = new ArrayList<WebParam>();
			aParams.add(new WebParam("SCID", publicID));
			aParams.add(new WebParam("ReplyToID", undesirables));
			aParams.add(new WebParam("Content", reply));
			connWebService(new WebListAsset(this, aParams, webHelper, 60));
		} else {
			webHelper.setModule("Trends/PostinsertTrendsReply");
			webHelper.setMethod(WebHelper.WebMethod.POST);
			List<WebParam> aParams = new ArrayList<WebParam>();
			aParams.add(new WebParam("TDID", publicID));
			aParams.add(new WebParam("ReplyToID", undesirables));
			aParams.add(new WebParam("Content", reply));
			connWebService(new WebListAsset(this, aParams, webHelper, 60));
		}
	}

	/**
	 * Praise request under code 59. A public reply POSTs SCID with the praise flag as a query
	 * value in the module path. Otherwise it sends a GET with TDID and praiseType.
	 */
	public final void sendPraise(String publicID, String praiseFlag, boolean isPublicReply) {
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
		webHelper.setNeedSIDFlag(1);
		if (isPublicReply) {
			webHelper.setModule("StationCommentary?prais=v1.0&type=" + praiseFlag);
			webHelper.setMethod(WebHelper.WebMethod.POST);
			List<WebParam> aParams = new ArrayList<WebParam>();
			aParams.add(new WebParam("SCID", publicID));
			connWebService(new WebListAsset(this, aParams, webHelper, 59));
		} else {
			webHelper.setModule("Trends/GetTrendsPraise");
			webHelper.setMethod(WebHelper.WebMethod.GET);
			List<WebParam> aParams = new ArrayList<WebParam>();
			aParams.add(new WebParam("TDID", publicID));
			aParams.add(new WebParam("praiseType", praiseFlag));
			connWebService(new WebListAsset(this, aParams, webHelper, 59));
		}
	}

	/**
	 * Offers to switch to the located city when its name differs from the current one. Only an
	 * explicit hasStation of "N" suppresses the offer, unlike onCreate, which requires "Y". The
	 * dialog appears when there is no stored record, when the stored compare name is empty or
	 * different, or when the name matches but more than 86,400,000 ms have passed since the
	 * record's lastTime. Requires AppState.currentCity to be set, which onCreate ensures.
	 */
	@Override
	public final void onShow() {
		if (LocationHelper.matchedCity != null) {
			if (!TextUtils.equals(LocationHelper.matchedCity.getCityName(), AppState.currentCity.getCityName())) {
				CityInfo city = LocationHelper.matchedCity;
				if (TextUtils.equals(city.getHasStation(), "N")) {
					return;
				}
				String lastCityString = new PreferenceHelper(this).getString("CITYINFO_LASTCITYFLAG", "");

				final LastCityChangeHelper lastCityChangeHelper;
				if (TextUtils.isEmpty(lastCityString)) {
					lastCityChangeHelper = null;
				} else {
					lastCityChangeHelper = JSONObject.parseObject(lastCityString, LastCityChangeHelper.class);
				}

				if (lastCityChangeHelper == null) {
					LastCityChangeHelper lastCityChangehelper = new LastCityChangeHelper();
					lastCityChangehelper.setCampareCityName(city.getCityName());
					confirmCitySwitch(city, lastCityChangehelper);
				} else if (TextUtils.isEmpty(lastCityChangeHelper.getCampareCityName()) || !TextUtils.equals(lastCityChangeHelper.getCampareCityName(), city.getCityName())) {
					lastCityChangeHelper.setCampareCityName(city.getCityName());
					confirmCitySwitch(city, lastCityChangeHelper);
				} else {
					long oneDay = 24 * 60 * 60 * 1000;
					long lastCityTime = lastCityChangeHelper.getLastTime();

					if (System.currentTimeMillis() - lastCityTime > oneDay) {
						lastCityChangeHelper.setCampareCityName(city.getCityName());
						confirmCitySwitch(city, lastCityChangeHelper);
					}
				}
			}
		}
	}

	/**
	 * Reloads city-dependent content, but only once the home fragment's city label exists. The
	 * community list refreshes when its filter type is 1 and the cached ad entry is cleared.
	 * Offline, cached mid-page web content is loaded first. Then the label updates, home paging
	 * resets to page 1, news, banners and activities are requested, and the find page reloads.
	 */
	final void refreshCityData() {
		if (homeFragment != null && homeFragment.cityNameView != null) {
			if (communityFragment != null && communityFragment.pagerAdapter != null && 1 == communityFragment.citySelectedType) {
				communityFragment.pagerAdapter.refresh();
			}
			new PreferenceHelper(this).putString("Main_AppAd2", null).commit();
			if (!DensityUtil.isNetworkAvailable(this)) {
				homeFragment.loadCachedMidWeb();
			}
			homeFragment.cityNameView.setText(AppState.currentCity.getCityName());
			homeFragment.pageNum = 1;
			homeFragment.isRefreshing = true;
			requestNews(1);
			requestBanners();
			requestActivities();
			if (findFragment != null) {
				findFragment.loadUrl();
			}
		}
	}

	/**
	 * The message names the city from LocationHelper.getLastLocation rather than the city
	 * argument. CityChoiceCallback receives the city, the record with its updated compare name and
	 * the dialog itself.
	 */
	private void confirmCitySwitch(CityInfo city, final LastCityChangeHelper lastCityChangeHelper) {
		ConfirmDialog cd = new ConfirmDialog(this);
		cd.setButtonTexts("切换", "取消");
		cd.setMessage("系统定位您在" + LocationHelper.getLastLocation(this).getCity() + "，是否切换？");
		cd.setCallback(new CityChoiceCallback(this, city, lastCityChangeHelper, cd));
		cd.show();
	}

	/**
	 * For a state-"1" answer with a non-empty ad list, caches the JSON and the first ad's small
	 * image URL and shows that image. Every other outcome stores null under Main_AppAd2.
	 */
	static void handleAppAd(MainActivity activity, String json) {
		BaseBean result = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(result.getState(), "1")) {
			if (TextUtils.isEmpty(result.getData())) {
				new PreferenceHelper(activity).putString("Main_AppAd2", null).commit();
			} else {
				List<TeldAppBean> adList = JSONObject.parseArray(result.getData(), TeldAppBean.class);
				if (adList != null && adList.size() > 0) {
					new PreferenceHelper(activity).putString("Main_AppAd2", json).putString("Main_AppAd2Url", adList.get(0).getLittleImgUrl()).commit();
					ImageLoader.display((ImageView) activity.findViewById(R.id.img_app_ad), adList.get(0).getLittleImgUrl(), -1);
				} else {
					new PreferenceHelper(activity).putString("Main_AppAd2", null).commit();
				}
			}
		} else {
			new PreferenceHelper(activity).putString("Main_AppAd2", null).commit();
		}
	}

	/**
	 * Builds the popup ad pager from a state-"1" answer. Main_ActionAdJson2 holds a
	 * comma-separated list of closed ad ids, and the first ad matching each id is dropped. For
	 * example, closed "a,c" with ads a, b and c leaves only b, so there is a single page and no
	 * indicators. The popup is posted 400 ms later on the home tab, otherwise adPending is set. An
	 * empty answer stores an empty string there, and a failed one stores null.
	 */
	static void handleActionAd(MainActivity activity, String json) {
		BaseBean result = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(result.getState(), "1")) {
			if (TextUtils.isEmpty(result.getData())) {
				new PreferenceHelper(activity).putString("Main_ActionAdJson2", "").commit();
			} else {
				List<TeldAppBean> adList = JSONArray.parseArray(result.getData(), TeldAppBean.class);
				if (adList != null && adList.size() > 0) {
					String closedIds = new PreferenceHelper(activity).getString("Main_ActionAdJson2", null);
					String[] closedIdArray;
					if (!TextUtils.isEmpty(closedIds)) {
						closedIdArray = closedIds.split(",");
					} else {
						closedIdArray = null;
					}
					// 去掉已关闭过的广告
					if (closedIdArray != null && closedIdArray.length > 0) {
						for (int i = 0; i < closedIdArray.length; i++) {
							for (int j = 0; j < adList.size(); j++) {
								if (TextUtils.equals(closedIdArray[i], adList.get(j).getId())) {
									adList.remove(j);
									break;
								}
							}
						}
					}
					if (adList.size() > 0) {
						PopViewPagerAdapter adapter = new PopViewPagerAdapter(activity, adList);
						activity.adPager.setAdapter(adapter);
						adapter.setClickListener(new AdItemClickListener(activity, adList));
						int size = adList.size();
						if (size > 1) {
							activity.indicatorLayout.removeAllViews();
							// One LayoutParams object is shared by every indicator, so the margins
							// set inside the loop apply to all of them.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(7.0f), DensityUtil.dp2px(7.0f));
							for (int i = 0; i < size; i++) {
								ImageView indicator = new ImageView(activity);
								indicator.setLayoutParams(params);
								params.leftMargin = DensityUtil.dp2px(4.0f);
								params.rightMargin = DensityUtil.dp2px(4.0f);
								indicator.setBackgroundResource(R.drawable.point_indicator);
								activity.indicatorLayout.addView(indicator);
							}
							for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
								if (i == 0) {
									activity.indicatorLayout.getChildAt(i).setSelected(true);
								} else {
									activity.indicatorLayout.getChildAt(i).setSelected(false);
								}
							}
							activity.adPager.setCurrentItem(0, true);
						}
						activity.findViewById(R.id.btnPopupClose).setOnClickListener(new AdCloseClickListener(activity));
						activity.adPager.setOnPageChangeListener(activity);
						if (activity.currentTab == 1) {
							new Handler().postDelayed(new AdShowRunnable(activity), 400);
							activity.adPending = false;
						} else {
							activity.adPending = true;
						}
					}
				} else {
					new PreferenceHelper(activity).putString("Main_ActionAdJson2", null).commit();
				}
			}
		} else {
			CommonUtils.checkResponse(activity, json);
			new PreferenceHelper(activity).putString("Main_ActionAdJson2", null).commit();
		}
	}

	/**
	 * Dispatches results by request code. 1001 refreshes city data when the reFreshFlag extra is
	 * true. 1002 reloads trends page 1 under code 52. 1004 applies a dynamic result only while the
	 * community fragment has a selected model. 1005 merges updated entries into the community
	 * lists. 1006 passes the extras to updateFromPlantDetail.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			if (resultCode == Activity.RESULT_OK && data != null && data.getExtras().getBoolean("reFreshFlag", false)) {
				try {
					refreshCityData();
				} catch (Exception e) {
				}
			}

			break;
		case 1002:
			requestTrendsCommentary(1, "", 52, false, false);
			break;
		case 1004:
			if (data != null && data.getExtras() != null) {
				if (communityFragment != null && communityFragment.selectDyModel2 != null) {
					Bundle bundle = data.getExtras();
					communityFragment.applyDynamicResult(bundle);
				}
			}
			break;
		case 1005:
			if (data != null && data.getExtras() != null) {
				if (communityFragment != null) {
					Bundle bundle = data.getExtras();
					CommunityFragment fragment = communityFragment;
					List<DynamicModel> updateList = (List<DynamicModel>) bundle.getSerializable("updateList");
					if (updateList != null && updateList.size() > 0) {
						// 用详情页返回的数据替换列表中相同ID的条目
						for (int i = 0; i < updateList.size(); i++) {
							// Removing the old entry and inserting the new one at j keeps list
							// size and position, and every entry with a matching ID is replaced.
							// For example, a match at index 2 of a five-item list leaves five
							// items with the new model at index 2.
							DynamicModel model = updateList.get(i);
							for (int j = 0; j < fragment.pagerAdapter.replies.size(); j++) {
								DynamicModel oldModel = fragment.pagerAdapter.replies.get(j);
								if (TextUtils.equals(model.getID(), oldModel.getID())) {
									fragment.pagerAdapter.replies.remove(oldModel);
									fragment.pagerAdapter.replies.add(j, model);
								}
							}
							for (int j = 0; j < fragment.pagerAdapter.dynamics.size(); j++) {
								DynamicModel oldModel = fragment.pagerAdapter.dynamics.get(j);
								if (TextUtils.equals(model.getID(), oldModel.getID())) {
									fragment.pagerAdapter.dynamics.remove(oldModel);
									fragment.pagerAdapter.dynamics.add(j, model);
								}
							}
						}
						// Only the adapter of the visible community tab (index 1 for dynamics, 2
						// for replies) is notified, together with the pager adapter.
						if (fragment.communityLayout.tabIndex == 1) {
							fragment.pagerAdapter.dynamicAdapter.notifyDataSetChanged();
							fragment.pagerAdapter.notifyDataSetChanged();
						} else if (fragment.communityLayout.tabIndex == 2) {
							fragment.pagerAdapter.replyAdapter.notifyDataSetChanged();
							fragment.pagerAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			break;
		case 1006:
			if (data != null && data.getExtras() != null) {
				if (communityFragment != null) {
					Bundle bundle = data.getExtras();
					communityFragment.updateFromPlantDetail(bundle);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads back the array from doComment: element 3 is "1" for a public reply. doComment's first
	 * argument becomes postReply's id (SCID or TDID) and its third becomes ReplyToID.
	 */
	@Override
	public final void onSubmit(String draft) {
		String[] paramStr = faceView.getParamStr();
		if (TextUtils.equals(paramStr[3], "1")) {
			postReply(paramStr[0], paramStr[1], draft, true);
		} else {
			postReply(paramStr[0], paramStr[1], draft, false);
		}
	}

	/**
	 * Packs the reply target into faceView as {first argument, publicID, hint, "1" or "0"} and
	 * opens the panel with the given title and hint. For example, doComment(a, t, b, h, true)
	 * stores {a, b, h, "1"}, so onSubmit later sends SCID=a and ReplyToID=b.
	 */
	public final void doComment(String undesirables, String title, String publicID, String hint, boolean isPublicReply) {

		String[] param = new String[4];
		param[0] = undesirables;
		param[1] = publicID;
		param[2] = hint;
		if (isPublicReply) {
			param[3] = "1";
		} else {
			param[3] = "0";
		}
		faceView.setParamStr(param);
		faceView.show(title, "", hint);
	}

	/**
	 * The mine tab's message badge is shown only while noticeSysInfo reports a total system count
	 * above zero, and hidden otherwise.
	 */
	public final void updateMessageBadge() {
		if (noticeSysInfo != null && noticeSysInfo.getTotalSysCount() > 0) {
			if (homeFragment != null && homeFragment.searchBox != null) {
				homeFragment.searchBox.setVisibility(View.GONE);
			}

			if (mineFragment != null && mineFragment.messageBadge != null) {
				mineFragment.messageBadge.setVisibility(View.VISIBLE);
			}
		} else {
			if (homeFragment != null && homeFragment.searchBox != null) {
				homeFragment.searchBox.setVisibility(View.GONE);
			}
			if (mineFragment != null && mineFragment.messageBadge != null) {
				mineFragment.messageBadge.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onHide() {
	}

	/**
	 * Deletes a reply under code 61, which callJsonBack forwards to the community fragment. The id
	 * is stored in communityFragment.deleteReplyId before the request, and the loading indicators
	 * are shown. A public reply uses the station-comment delete with ID, and any other reply uses
	 * the trends delete with trendReplyId.
	 */
	@Override
	public final void onResult(final String undesirables, boolean isPublicReply) {
		communityFragment.deleteReplyId = undesirables;
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		webHelper.setNeedSIDFlag(1);

		List<WebParam> aParams = new ArrayList<WebParam>();

		if (isPublicReply) {
			webHelper.setModule("StationCommentary/DelMySCRByID");
			aParams.add(new WebParam("ID", undesirables));
		} else {
			webHelper.setModule("Trends/DelTrendReply");
			aParams.add(new WebParam("trendReplyId", undesirables));
		}
		connWebService(new WebListAsset(this, aParams, webHelper, 61));
	}

}
