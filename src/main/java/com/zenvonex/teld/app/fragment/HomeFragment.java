/*
 * Builds the home screen: a pull-to-refresh news list whose header carries an ad carousel, an
 * embedded web banner and five shortcut icons. Scrolling recolours the top bar and status-bar
 * icons. Server replies come back through handleResponse, keyed by a command number (0 ads, 2 news
 * page, 4 one-key navigation, 5 unread count, 8 web banner). Ad and banner replies are cached in
 * preferences and replayed at startup, so the screen shows content before the network answers.
 * onCreateView must run before onActivityCreated, because rootView is filled there and every later
 * view lookup depends on it. Almost every request, screen launch and location call goes through
 * the host MainActivity.
 */
package com.zenvonex.teld.app.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.BaseFragment;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.TeldCarApplication;
import com.zenvonex.teld.app.activity.ChoiceCityActivity;
import com.zenvonex.teld.app.activity.CollectionActivity;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.activity.NationalMapActivity;
import com.zenvonex.teld.app.activity.NoticeActivity;
import com.zenvonex.teld.app.activity.RecentStationActivity;
import com.zenvonex.teld.app.activity.SoundSearchActivity;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.adapter.NewsListAdapter;
import com.zenvonex.teld.app.bean.AdImgModel;
import com.zenvonex.teld.app.bean.MainMidWebInfo;
import com.zenvonex.teld.app.bean.NewsDynamicModel;
import com.zenvonex.teld.app.bean.NoticeSysInfo;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.util.StatusBarUtils;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 首页Fragment */
@SuppressLint({ "JavascriptInterface", "NewApi" })
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener
, AbsListView.OnScrollListener, XListViewListener {
	// Checked in case 4 of handleResponse before the no-idle-station dialog is shown.
	private boolean dialogShown;
	// Appended to the app's files directory; the same folder serves as both the web database path
	// and the app-cache path.
	public final String webCacheDir = "/webcache";
	View rootView = null;
	/** 上方区域布局 */
	public View headerView = null;
	/** 标题栏的城市名文本框 */
	public TextView cityNameView = null;
	/** 顶部状态栏布局 */
	public View topBarView = null;
	/** 顶部背景布局 */
	public View headerBackground = null;
	/** 顶部背景布局的遮罩 */
	public View headerMask = null;
	// Looked up in onCreateView, so it is available before onActivityCreated runs.
	public View searchBox;
	/** 是否是深色状态栏顶部区域 */
	public boolean isHeaderDark = false;
	// Pager positions run from 0 to adImages.size()+1; positions 1..size show real images, and the
	// two end positions trigger the wrap-around jumps in onPageScrolled.
	ViewPager adPager;
	// Holds one dot per image, rebuilt by initAdDots; dot i belongs to pager position i+1.
	List<ImageView> adDotViews;
	List<AdImgModel> adImages;
	// Next news page to request: it is overwritten with the server's pageNum and then incremented
	// after rows are appended; onRefresh resets it to 1.
	public int pageNum = 1;
	// Set to true by onRefresh.
	public boolean isRefreshing = false;
	// Backing list for newsAdapter; it is cleared only when a page-1 reply arrives.
	public List<NewsDynamicModel> newsList = new ArrayList<NewsDynamicModel>();
	public NewsListAdapter newsAdapter;
	public XListView newsListView;

	RelativeLayout midWebContainer;
	WebView midWebView;
	View midWebPlaceholder;
	//通栏行下的分割线
	View midWebDivider;
	MainActivity mainActivity;
	
	public View leftTab = null;
	public View rightTab = null;
	// -1 means no ad page has been selected yet; initAdDots uses this to highlight the first dot
	// only on the first build.
	int currentAdPosition = -1;
	// A negative scroll distance (two thirds of the ad height) that defines how far the header
	// must move before the top bar becomes fully opaque.
	float headerOffset;
	
	@Override
	public View onCreateView(LayoutInflater inflater ,ViewGroup container ,Bundle savedInstanceState){
		// rootView must be set here, since onActivityCreated and bindHeaderViews find all top-bar
		// views through it.
		rootView = inflater.inflate(R.layout.fragment_home ,null);
		searchBox = rootView.findViewById(R.id.search_box);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// The host must be a MainActivity; the requests, badges and navigation below all call
			// into it.
			mainActivity = (MainActivity) getActivity();
			// The header is inflated on its own, so the carousel, web banner and shortcut icons
			// are found through headerView, and the top bar through rootView.
			headerView = LayoutInflater.from(mainActivity).inflate(R.layout.include_homelist_topview, null);
			newsListView = (XListView) rootView.findViewById(R.id.home_listView);
			// Runs after newsListView is assigned, so the skin's refresh animation can be applied;
			// headerView is already non-null, so the icon branch runs as well.
			refreshSkinIcons();
			//通栏行:
			midWebView = (WebView) headerView.findViewById(R.id.home_midWebView);
			midWebContainer = (RelativeLayout) headerView.findViewById(R.id.home_midWebContainer);
			midWebPlaceholder = headerView.findViewById(R.id.home_midWebView_placeholder);
			midWebDivider = headerView.findViewById(R.id.home_midWebView_divider);
			// All four banner views start hidden; only a mid-web reply decides what is shown.
			midWebView.setVisibility(View.GONE);
			midWebContainer.setVisibility(View.GONE);
			midWebPlaceholder.setVisibility(View.GONE);
			midWebDivider.setVisibility(View.GONE);
			// The adapter must exist before loadCachedMidWeb, which calls notifyDataSetChanged on
			// it.
			newsAdapter = new NewsListAdapter(mainActivity ,this);
			// A failure setting the selector or cache colour is ignored, and list setup continues.
			try{
				newsListView.setSelector(R.color.nullcolor);
				newsListView.setCacheColorHint(mainActivity.getResources().getColor(R.color.nullcolor));
			}catch(Exception e){}
			newsListView.setPullLoadEnable(true);
			newsListView.setPullRefreshEnable(true);
			newsListView.setScrollingCacheEnabled(false);
			newsListView.setXListViewListener(this);
			newsListView.setOnScrollListener(this);
			newsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// Pages loaded in the banner can reach the app through a JavaScript object named
			// "teld".
			midWebView.addJavascriptInterface(new JavaScriptinterface(mainActivity) ,"teld");
			midWebView.setWebViewClient(new HomeWebViewClient(this, (byte) 0));
			midWebView.setWebChromeClient(new HomeWebChromeClient(this, (byte) 0));
			midWebView.getSettings().setJavaScriptEnabled(true);
			midWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			midWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存，没有缓存时从网络加载
			midWebView.getSettings().setDomStorageEnabled(true);
			midWebView.getSettings().setDatabaseEnabled(true);
			// The database path and the app-cache path share one directory under the app's private
			// files.
			String dir = mainActivity.getFilesDir().getAbsolutePath() + webCacheDir;
			midWebView.getSettings().setDatabasePath(dir);
			midWebView.getSettings().setAppCachePath(dir);
			midWebView.getSettings().setAppCacheEnabled(true);
			// setMixedContentMode only exists from Lollipop on; the Throwable catch also covers
			// runtimes that lack it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				try{
					WebSettings webSettings = midWebView.getSettings();
					//以兼容模式加载混合内容
					webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
				}catch(Throwable ex){}
			}
			// Replays the cached banner reply only when it was saved for the current city.
			loadCachedMidWeb();
		}catch (Exception e) {
			e.printStackTrace();
		}
		//轮播图:
		adPager = (ViewPager) headerView.findViewById(R.id.main_homeAdPager);
		// Keeps a 750:400 aspect ratio; on a screen 750 px wide the pager is 400 px tall, and on
		// one 1080 px wide it is 576 px.
		adPager.getLayoutParams().height = (int) (ConstantValues.displayWidth * 400.0f / 750.0f);
		// With a 576 px pager this gives -384, so the header colour fades over the first 384 px of
		// scroll.
		headerOffset = - (float) (adPager.getLayoutParams().height) / 1.5f;
		try{
			PreferenceHelper p = new PreferenceHelper(mainActivity);
			// Ad JSON saved by an earlier network reply in handleAdResponse.
			String in = p.getString("Main_HomeAdJson" ,null);
			if (!TextUtils.isEmpty(in)) {
				// writeCache is false so the cached string is not written back; message 3 then
				// goes to handler 50 ms later, as after each click.
				handleAdResponse(in ,false);
				handler.sendEmptyMessageDelayed(3, 50l);
			}
			// Binds the top bar and shortcut clicks whether or not a cached ad reply existed.
			bindHeaderViews();
			new AdLoadThread(this).start();
		}catch(Exception e){
			
		}
		// Defers more setup by 150 ms on a Handler bound to the calling thread's looper.
		new Handler().postDelayed(new DelayedInitTask(this), 150l);
	}
	
	/** 从新首页包含的通栏H5页的缓存加载页面信息 */
	public final void loadCachedMidWeb() {
		PreferenceHelper p = new PreferenceHelper(mainActivity);
		String str = p.getString("HOMEFRAGMENT_MIDWEBVIEW", "");
		String midwebCityCode = p.getString("HOMEFRAGMENT_MIDWEBCITYCODE", "");
		if (!TextUtils.equals(midwebCityCode, AppState.currentCity.getCityCode()) || TextUtils.isEmpty(str)) {
			midWebContainer.setVisibility(View.GONE);
			midWebView.setVisibility(View.GONE);
			midWebPlaceholder.setVisibility(View.GONE);
			midWebDivider.setVisibility(View.GONE);
			newsAdapter.notifyDataSetChanged();
		}else{
			handleMidWebResponse(str ,false);
		}
	}
	
	// Top-bar controls come from rootView and the shortcut icons from headerView; all of them send
	// clicks to onClick.
	public final void bindHeaderViews(){
		topBarView = (TextView) rootView.findViewById(R.id.ui_topbar);
		cityNameView = (TextView) rootView.findViewById(R.id.city_name);
		cityNameView.setText(AppState.currentCity.getCityName());
		leftTab = rootView.findViewById(R.id.ui_tab_left);
		rightTab = rootView.findViewById(R.id.ui_tab_right);
		headerMask = rootView.findViewById(R.id.ui_topbarbgblueblank);
		headerBackground = rootView.findViewById(R.id.ui_topbarbg);
		rootView.findViewById(R.id.ui_sound_search).setOnClickListener(this);
		rootView.findViewById(R.id.ui_website_list).setOnClickListener(this);
		rootView.findViewById(R.id.ui_btn_city).setOnClickListener(this);
		headerView.findViewById(R.id.ui_zhuzhan).setOnClickListener(this);
		headerView.findViewById(R.id.ui_shoucang).setOnClickListener(this);
		headerView.findViewById(R.id.ui_jilu).setOnClickListener(this);
		headerView.findViewById(R.id.ui_ndt_map).setOnClickListener(this);
		headerView.findViewById(R.id.ui_ndt_pl).setOnClickListener(this);
	}
	
	// Each case records an analytics event where needed and opens a screen. Cases that return
	// early skip the delayed message 3 at the end.
	@Override
	public void onClick(View v){
		Bundle b;
		HashMap<String ,String> params;
		switch (v.getId()) {
		case R.id.ui_sound_search:
			mainActivity.startNextActivity(null ,SoundSearchActivity.class);
			break;
		case R.id.ui_btn_city:
			//切换城市
			b = null;
			mainActivity.startNextActivityForResult(b,ChoiceCityActivity.class ,1001);
			EventTracker.trackEvent(mainActivity, mainActivity.getString(R.string.event_id_didSwitchOpertionCity));
			break;
		case R.id.ui_website_list:
			//消息
			if(AppState.currentUser == null){
				return;
			}
			b = new Bundle();
			params = new HashMap<String ,String>();
			params.put("showType" ,"mainPage");
			EventTracker.trackEvent(mainActivity, getString(R.string.event_id_didMyMesVisit), params);
			if(mainActivity.noticeSysInfo != null){
				b.putSerializable("noticeSysInfo" ,mainActivity.noticeSysInfo);
			}
			mainActivity.startNextActivity(b ,NoticeActivity.class);
			break;
		case R.id.ui_zhuzhan:
			//站点搜索
			params = new HashMap<String ,String>();
			params.put("cateItemType" ,"stationSearch");
			EventTracker.trackEvent(mainActivity, getString(R.string.event_id_activityTypeClicked), params);
			// Clears the saved station-detail id and favourite flag before the search screen
			// opens.
			new PreferenceHelper(mainActivity).remove("PlantStationDetail_Id").remove("PlantStationDetail_ColFlag").commit();
			AMapLocation loc = LocationHelper.getLastLocation(mainActivity);
			b = new Bundle();
			// The search starts around the last AMap fix, flagged as the user's own location.
			b.putDouble("staArmLatD", loc.getLatitude());//lat
			b.putDouble("staArmLngD", loc.getLongitude());//lng
			b.putBoolean("isMyLocationFlag", true);
			b.putBoolean("mapFlag", false);
			b.putString("keyWord", "");
			b.putString("armAddrWord", "");
			mainActivity.startNextActivity(b, StationSearchActivity.class);
			break;
		case R.id.ui_shoucang:
			//我的收藏
			if(AppState.currentUser == null){
				mainActivity.startNextActivity(null, LoginActivity.class);
				return;
			}else{
				params = new HashMap<String ,String>();
				params.put("cateItemType" ,"myCollection");
				EventTracker.trackEvent(mainActivity, getString(R.string.event_id_activityTypeClicked), params);
				new PreferenceHelper(mainActivity).remove("PlantStationDetail_Id").remove("PlantStationDetail_ColFlag").commit();
				mainActivity.startNextActivity(null, CollectionActivity.class);
			}
			break;
		case R.id.ui_jilu:
			//最近充电
			if(AppState.currentUser == null){
				mainActivity.startNextActivity(null, LoginActivity.class);
				return;
			}else{
				params = new HashMap<String ,String>();
				params.put("cateItemType" ,"chargeLatest");
				EventTracker.trackEvent(mainActivity, getString(R.string.event_id_activityTypeClicked), params);
				new PreferenceHelper(mainActivity).remove("PlantStationDetail_Id").remove("PlantStationDetail_ColFlag").commit();
				mainActivity.startNextActivity(null ,RecentStationActivity.class);
			}
			break;
		case R.id.ui_ndt_map:
			//充电地图
			params = new HashMap<String ,String>();
			params.put("cateItemType" ,"chargeMap");
			EventTracker.trackEvent(mainActivity, getString(R.string.event_id_activityTypeClicked), params);
			mainActivity.startNextActivity(null ,NationalMapActivity.class);
			break;
		case R.id.ui_ndt_pl://一键导航
			params = new HashMap<String ,String>();
			params.put("cateItemType" ,"oneKeyNav");
			EventTracker.trackEvent(mainActivity, getString(R.string.event_id_activityTypeClicked), params);
			//获取我的位置信息
			MainActivity mainActy = this.mainActivity;
			AMapLocation myLoc = LocationHelper.getLastLocation(mainActy);
			// Set to 3 before the request; case 4 of handleResponse changes it to 1 when the main
			// activity is not current, and the no-station dialog sets it to 3 again.
			AppState.navigationMode = 3;
			// Attempts one city match from the location if none is stored yet.
			if (LocationHelper.matchedCity == null) {
				LocationHelper.matchCityFromLocation();
			}
			// A latitude within 0.5 of zero is treated as having no real fix, so the user gets a
			// failure toast and no request is sent.
			if (LocationHelper.matchedCity == null || Math.abs(myLoc.getLatitude()) < 0.5) {
				DensityUtil.showToast(mainActy ,"一键导航失败", 0);
			}else{
				//根据我的位置信息去获取最近一个空闲的站点的位置
				LatLng ltlng = LocationHelper.gcjToBd09(myLoc.getLatitude() ,myLoc.getLongitude());
				double lat = ltlng.latitude ,lng = ltlng.longitude;
				//一键导航请求接口
				mainActy.setAnimLoadingFlag(true);
				mainActy.setAnimProsgressFlag(true);
				WebHelper webhelper = new WebHelper();
				webhelper.setServiceIp("https://baseapi.example/api/");
				webhelper.setModule("StationSearch/StaV3");
				webhelper.setMethod(WebHelper.WebMethod.GET);
				List<WebParam> list = new ArrayList<WebParam>();
				list.add(new WebParam("cityCode",LocationHelper.matchedCity.getCityCode()));
				list.add(new WebParam("lat",lat+""));
				list.add(new WebParam("lng",lng+""));
				list.add(new WebParam("coordinateType","gaode"));
				// Tagged 4, which is the code that handleResponse treats as one-key navigation.
				WebListAsset webasset = new WebListAsset(mainActy, list, webhelper, 4);
				mainActy.connWebService(webasset);
			}
			break;
		default:
			break;
		}
		// Posted 50 ms after every click that reaches the end of the switch.
		handler.sendEmptyMessageDelayed(3, 50l);
	}
	
	// Created with the fragment; message 0 is rescheduled 5 s ahead whenever the carousel wraps,
	// and message 3 is sent after clicks and cached-ad replay.
	Handler handler = new HomeHandler(this);
	
	// Dispatches a server reply by its command number; unknown numbers are ignored. In each branch
	// a state of "1" means success.
	public final void handleResponse(String msg, int cmd) {
		BaseBean bean;
		switch(cmd){
		case 0://轮播广告
			handleAdResponse(msg ,true);
			break;
		case 2://热点动态(公告)
			bean = CommonUtils.parseBaseBean(msg);
			if (CommonUtils.isSameText(bean.getState() ,"1")) {
				JSONObject ob = JSONObject.parseObject(bean.getData());
				String rowsJson = ob.get("rows").toString();
				if (!TextUtils.isEmpty(rowsJson)) {
					// Example: pageNum "2" and pageCount "3" leave the no-more flag false, while
					// "3" of "3" sets it true; a parse failure leaves both pageNum and the flag
					// unchanged.
					String _pageNum = ob.get("pageNum").toString(), pageCount = ob.get("pageCount").toString();
					try{
						pageNum = Integer.parseInt(_pageNum);
						if (pageNum < Integer.parseInt(pageCount)) {
							newsListView.setNoMoreDataFlag(false);
						}else{
							newsListView.setNoMoreDataFlag(true);
						}
					}catch (Exception e) {}
					List<NewsDynamicModel> newsDynamicArr = JSON.parseArray(rowsJson , NewsDynamicModel.class);
					//无论是刷新或者加载下一页，总会重新绑定
					if (newsDynamicArr != null && newsDynamicArr.size() > 0) {
						//如果是刷新：
						if (pageNum == 1) {
							newsList.clear();
							//缓存第一页数据
							new NewsCacheThread(this, newsDynamicArr).start();
						}
						// pageNum then names the next page for onLoadMore; for example, after page
						// 2 arrives it becomes 3.
						pageNum += 1;
						newsList.addAll(newsDynamicArr);
						newsAdapter.notifyDataSetChanged();
					}
				}else{
					CommonUtils.checkResponse(mainActivity ,msg);
				}
			}else{
				CommonUtils.checkResponse(mainActivity ,msg);
			}
			break;
		case 4:
			//一键导航：
			bean = CommonUtils.parseBaseBean(msg);
			if (CommonUtils.isSameText(bean.getState() ,"1")) {
				StationInfo station = JSONObject.parseObject(bean.getData() ,StationInfo.class);
				// A missing station or an empty coordinate counts the same as a failed reply and
				// shows the dialog.
				if (station == null || TextUtils.isEmpty(station.getLat()) || TextUtils.isEmpty(station.getLng())) {
					if (!dialogShown) {
						showNoIdleStationDialog();
					}
				}else{
					LatLng coord = station.getLatLng();
					// Navigation starts only when the app's current activity is the main activity;
					// otherwise navigationMode is only set to 1.
					if (TeldCarApplication.baseActionBarActivity instanceof MainActivity) {
						HashMap<String ,String> params = new HashMap<String ,String>();
						params.put("navigationType" ,"oneKey");
						EventTracker.trackEvent(mainActivity, getString(R.string.event_id_nowClickNavigation), params);
						AMapLocation location = LocationHelper.getLastLocation(mainActivity);
						// The route starts from the raw last AMap fix, not from the converted
						// coordinates that were sent in the request.
						LatLng myLoc = new LatLng(location.getLatitude() ,location.getLongitude());
						LocationHelper.startNavigation(mainActivity ,myLoc ,coord);
					}else{
						AppState.navigationMode = 1;
					}
				}
			}else{
				if (!dialogShown) {
					showNoIdleStationDialog();
				}
			}
			break;
		case 5://未读消息数量
			bean = CommonUtils.parseBaseBean(msg);
			if (CommonUtils.isSameText(bean.getState() ,"1")) {
				// Stored on the activity so that onClick can pass it to the notice screen.
				mainActivity.noticeSysInfo = JSONObject.parseObject(bean.getData() ,NoticeSysInfo.class);
				//更新消息个数：
				mainActivity.updateMessageBadge();
			}else{
				CommonUtils.checkResponse(mainActivity ,msg);
			}
			break;
		case 8:
			handleMidWebResponse(msg ,true);
			break;
		default:
			break;
		}
	}

	/**
	 * 通栏H5页响应
	 */
	private void handleMidWebResponse(String msg, boolean writeCache) {
		BaseBean bean = CommonUtils.parseBaseBean(msg);
		//中间栏目的html
		if (CommonUtils.isSameText(bean.getState() ,"1")) {
			midWebInfo = JSONObject.parseObject(bean.getData() ,MainMidWebInfo.class);
			if (midWebInfo == null) return;
			if (writeCache) {
				PreferenceHelper p = new PreferenceHelper(mainActivity);
				if (midWebInfo != null && !TextUtils.isEmpty(midWebInfo.getTimestamp())) {
					p.putString("HOMEFRAGMENT_MIDWEBVIEWTIME", midWebInfo.getTimestamp());
					p.putString("HOMEFRAGMENT_MIDWEBVIEW", msg).putString("HOMEFRAGMENT_MIDWEBCITYCODE", AppState.currentCity.getCityCode());
				}
				p.commit();
				//服务器没有更新时不重新加载：
				if (!"TRUE".equalsIgnoreCase(midWebInfo.getHasUpdate())) return;
			}
			
			// The height field is in dp; it is converted to pixels for the container's height at
			// full width.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,DensityUtil.dip2px((float)midWebInfo.getHeight()));
			midWebContainer.setLayoutParams(lp);
			midWebView.setVisibility(View.GONE);
			midWebPlaceholder.setVisibility(View.GONE);
			midWebDivider.setVisibility(View.GONE);
			midWebContainer.setVisibility(View.GONE);
			newsAdapter.notifyDataSetChanged();
			midWebView.loadUrl(midWebInfo.getUrl());
		}else{
			// Removes the cached reply and city so a later startup replay finds nothing to show.
			try{
				PreferenceHelper p = new PreferenceHelper(mainActivity);
				//开始强制去除：
				p.remove("HOMEFRAGMENT_MIDWEBVIEW").remove("HOMEFRAGMENT_MIDWEBCITYCODE").commit();
				
				midWebView.setVisibility(View.GONE);
				midWebPlaceholder.setVisibility(View.GONE);
				midWebDivider.setVisibility(View.GONE);
			}catch(Exception e){}
		}
	}
	
	/**
	 * 轮播广告页响应
	 */
	private void handleAdResponse(String msg,boolean writeCache){
		BaseBean bean = CommonUtils.parseBaseBean(msg);
		if(CommonUtils.isSameText(bean.getState(), "1")){
			adImages = JSON.parseArray(bean.getData(),AdImgModel.class);
			if(adImages == null){
				adImages = new ArrayList<AdImgModel>();
			}
			if (writeCache) {
				//写入缓存
				PreferenceHelper p = new PreferenceHelper(mainActivity);
				String cache = p.getString("Main_HomeAdJson", "");
				try{
					if (TextUtils.equals(cache ,msg)) {
						return;//服务器返回的跟本地没有差异，不刷新
					}
				}catch(Exception e){}
				p.putString("Main_HomeAdJson", msg).commit();
			}
			
			//刷新广告栏
			new Handler().post(new AdUpdateTask(this));
		}else{
			CommonUtils.checkResponse(mainActivity ,msg);
		}
	}
	
	/** 创建轮播图下方的指示点 */
	void initAdDots(int count) {
		if (adDotViews == null) {
			adDotViews = new ArrayList<ImageView>();
		} else {
			adDotViews.clear();
		}
		LinearLayout dotContainer = (LinearLayout) headerView.findViewById(R.id.ad_dot_layout);
		if (dotContainer == null) {
			dotContainer = new LinearLayout(mainActivity);
			dotContainer.setId(R.id.ad_dot_layout);
			dotContainer.setOrientation(LinearLayout.HORIZONTAL);
			dotContainer.setPadding(0, 0, 0, DensityUtil.dip2px(10.0f));
			RelativeLayout pagerParent = (RelativeLayout) headerView.findViewById(R.id.home_ad_layout);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			dotContainer.setLayoutParams(rlp);
			pagerParent.addView(dotContainer);
		} else {
			dotContainer.removeAllViews();
		}
		if (count > 1) {
			// One 7 dp square params object, with 2 dp margins on each side, is shared by every
			// dot.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(7.0f) ,DensityUtil.dip2px(7.0f));
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(mainActivity);
				dot.setLayoutParams(lp);
				lp.leftMargin = DensityUtil.dip2px(2.0f);
				lp.rightMargin = DensityUtil.dip2px(2.0f);
				dot.setBackgroundResource(R.drawable.point_indicator);
				adDotViews.add(dot);
				dotContainer.addView(dot);
			}
			// Only the first build selects dot 0; later rebuilds leave the highlight to
			// onPageSelected.
			if (currentAdPosition == -1) {
				currentAdPosition = 0;
				if (adDotViews.size() > 0) {
					adDotViews.get(0).setSelected(true);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	// Set just before a non-animated setCurrentItem so that the scroll callback this causes is
	// skipped once.
	private boolean ignoreNextScroll = false;
	// -1 means no position has been recorded since the last wrap check.
	private int lastPageState = -1;
	
	// Wrap-around for the carousel. Landing on position 0 jumps to adImages.size()+1, and landing
	// on size+1 jumps to 1; each jump also pushes message 0 back by 5 s. The first callback
	// records the position, and a later one at a different position repeats the check and clears
	// the record.
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (ignoreNextScroll) {
			// 自己触发的滚动,不做处理
			ignoreNextScroll = false;
			return;
		}
		if (lastPageState == -1) {
			lastPageState = position;
			if(position == 0){
				ignoreNextScroll = true;
				adPager.setCurrentItem( adImages.size() + 1, false);
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 5000);
			}else if(position == ( adImages.size() + 1)){
				ignoreNextScroll = true;
				adPager.setCurrentItem(1, false);
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 5000);
			}
			
			return;
		}
		if(lastPageState != position ){
			if(position == 0){
				ignoreNextScroll = true;
				adPager.setCurrentItem( adImages.size() + 1, false);
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 5000);
			}else if(position == ( adImages.size() + 1)){
				ignoreNextScroll = true;
				adPager.setCurrentItem(1, false);
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 5000);
			}
			lastPageState = -1;
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		this.currentAdPosition = position;
		if (adDotViews != null) {
			// Maps pager positions to dots; with 3 images, position 1 selects dot 0 and position 0
			// wraps to dot 2.
			final int dotPosition = position - 1 < 0 ? adImages.size() - 1: position - 1;
			for (int i = 0; i < adDotViews.size(); i++) {
				if (i == dotPosition) {
					adDotViews.get(i).setSelected(true);
				} else {
					adDotViews.get(i).setSelected(false);
				}
			}
		}
	}
	
	// Resets paging and requests everything the home screen shows; the unread count is requested
	// only for a logged-in user. The news page-1 reply comes back through case 2 and clears the
	// list.
	@Override
	public final void onRefresh() {
		pageNum = 1;
		isRefreshing  = true;
		if (AppState.currentUser != null) {
			//请求一次消息数量
			mainActivity.requestUnreadMessages();
		}
		//活动:
		mainActivity.requestActivities();
		//广告:
		mainActivity.requestBanners();
		//刷新公告:
		mainActivity.requestNews(1);
		MainActivity.emptyStatic();
		MainActivity.emptyStatic();
		//汽车认证请求
		mainActivity.requestCarCertification(14 ,false);
	}
	
	@Override
	public final void onLoadMore() {
		mainActivity.setAnimLoadingFlag(false);
		mainActivity.setAnimProsgressFlag(false);
		mainActivity.requestNews(pageNum);
	}

	//通栏H5页信息
	MainMidWebInfo midWebInfo;
	/** 刷新皮肤图标 */
	public final void refreshSkinIcons(){
		if(newsListView != null) {
			switch (AppState.skinType) {
			case 1:
				newsListView.setRefreshAnim(R.anim.skin1_anim);
				break;
			case 2:
				newsListView.setRefreshAnim(R.anim.skin2_anim);
				break;
			default:
				break;
			}
		}
		if (headerView != null) {
			//中间5个图标
			if ( mainActivity.serSkinInfo != null &&  mainActivity.serSkinInfo.allowedShowSerSkin(mainActivity)) {
				if (mainActivity.serSkinInfo.getMiddleIcon() != null && mainActivity.serSkinInfo.getMiddleIcon().size() >= 5 && !skinApplied){
					skinApplied = true;
					//修正图标
					ImageLoader.display((ImageView)headerView.findViewById(R.id.img_zhuzhan) ,mainActivity.serSkinInfo.getMiddleIcon().get(0) ,R.drawable.main_btn_zhuzhan);
					ImageLoader.display((ImageView)headerView.findViewById(R.id.img_shoucang) ,mainActivity.serSkinInfo.getMiddleIcon().get(1), R.drawable.main_btn_shoucang);
					ImageLoader.display((ImageView)headerView.findViewById(R.id.img_jilu) ,mainActivity.serSkinInfo.getMiddleIcon().get(2) ,R.drawable.main_btn_jilu);
					ImageLoader.display((ImageView)headerView.findViewById(R.id.img_ndt_map) ,mainActivity.serSkinInfo.getMiddleIcon().get(3) ,R.drawable.main_btn_ndt_map);
					ImageLoader.display((ImageView)headerView.findViewById(R.id.img_ndt_pl) ,mainActivity.serSkinInfo.getMiddleIcon().get(4) ,R.drawable.main_btn_ndt_pl);
				}
			}else if(skinApplied){
				//恢复默认图标
				skinApplied = false;
				((ImageView)headerView.findViewById(R.id.img_zhuzhan)).setImageResource(R.drawable.main_btn_zhuzhan);
				((ImageView)headerView.findViewById(R.id.img_shoucang)).setImageResource(R.drawable.main_btn_shoucang);
				((ImageView)headerView.findViewById(R.id.img_jilu)).setImageResource(R.drawable.main_btn_jilu);
				((ImageView)headerView.findViewById(R.id.img_ndt_map)).setImageResource(R.drawable.main_btn_ndt_map);
				((ImageView)headerView.findViewById(R.id.img_ndt_pl)).setImageResource(R.drawable.main_btn_ndt_pl);
			}
		}
	}
	
	/** 当前皮肤是否已应用图标 */
	private boolean skinApplied = false;

	// Recomputes the header style on every scroll callback.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		updateHeaderStyle(firstVisibleItem);
	}
	
	/** 根据首页滚动的距离、状态,更新头部样式(深色还是浅色,是否变色) */
	private void updateHeaderStyle(int firstVisibleItem) {
		if (headerView.getTop() > 3) {
			headerBackground.setVisibility(View.GONE);
			leftTab.setSelected(false);
			rightTab.setSelected(false);
			if (firstVisibleItem <= 1)	{
				topBarView.setBackgroundResource(R.drawable.navigationbarbgwhite);
			}
		}else {
			headerBackground.setVisibility(View.VISIBLE);
			if (headerView.getTop() > -5) {
				headerBackground.setBackgroundColor(mainActivity.getResources().getColor(R.color.nullcolor));
				if (headerMask.getAlpha() > 0.01f) {
					headerMask.setAlpha(0.0f);
				}
				leftTab.setSelected(false);
				rightTab.setSelected(false);
				cityNameView.setTextColor(0xffffffff);
				setHeaderDark(false);
				if (firstVisibleItem <= 1)	{
					topBarView.setBackgroundResource(R.drawable.navigationbarbgwhite);
				}
			}else{
				if (headerView.getTop() < 0 && headerView.getTop() > headerOffset) {
					float alphaV = Math.abs((headerView.getTop() * 1.0f / headerOffset));
					// Above 0.95 the colour is held at a fixed near-opaque alpha instead of the
					// computed one.
					headerBackground.setBackgroundColor(alphaV > 0.95f ? 0xF2F7F7F8 : (((int) (alphaV * 255f)) << 24 | 0xf7f7f8));
					headerMask.setAlpha(alphaV);
				}
				// The left tab's selected state records dark mode, so colours and status-bar icons
				// change only when the mode flips.
				if (headerView.getTop() > (headerOffset / 2.0f)) {
					if (leftTab.isSelected()) {
						leftTab.setSelected(false);
						rightTab.setSelected(false);
						cityNameView.setTextColor(0xffffffff);
						setHeaderDark(false);
					}
					if (firstVisibleItem <= 1) {
						topBarView.setBackgroundResource(R.drawable.navigationbarbgwhite);
					}
				}else{
					if (!leftTab.isSelected()) {
						leftTab.setSelected(true);
						rightTab.setSelected(true);
						cityNameView.setTextColor(mainActivity.getResources().getColor(R.color.textcolor_dark));
						setHeaderDark(true);
					}
					// Top-bar changes are applied only near the top of the list;
					// onScrollStateChanged passes 0 on idle, so they are always applied once
					// scrolling stops.
					if (firstVisibleItem <= 1) {
						topBarView.setBackgroundResource(R.drawable.navigationbarbg);
						headerMask.setAlpha(1.0f);
						headerBackground.setBackgroundColor(0xF2F7F7F8);
					}
				}
			}
		}
	}

	// Keeps the fragment flag, the activity flag and the status-bar icon tone in step.
	private void setHeaderDark(boolean setDark) {
		isHeaderDark = setDark;
		mainActivity.statusBarDark = setDark;
		StatusBarUtils.setStatusBarDarkIcon(mainActivity, setDark);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			updateHeaderStyle(0);
			break;
		default:
			break;
		}
	}
	
	// Resets navigationMode to 3 and shows a single-button notice that no idle public station is
	// within ten kilometres. The button's callback is handled by HomeDialogListener, which
	// receives this fragment and the dialog.
	private void showNoIdleStationDialog(){
		System.out.println("服务器数据已经返回");
		ConfirmDialog confirmDialog = new ConfirmDialog(mainActivity);
		AppState.navigationMode = 3;
		confirmDialog.setMessage("您附近十公里没有空闲的公共站");
		confirmDialog.setSingleButton(true);
		confirmDialog.setLockedButtonText("确定");
		confirmDialog.setCallback(new HomeDialogListener(this ,confirmDialog));
		confirmDialog.show();
	}
}
