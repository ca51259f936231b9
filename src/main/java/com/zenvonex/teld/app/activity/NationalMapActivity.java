/*
 * Shows charging stations on an AMap map at three drill-down levels: ring-chart summary markers
 * for provinces, ring-chart summary markers for cities, and station or cluster pins.
 * parseProvinceCityData fills the province and city lists and posts a redraw, and
 * refreshRegionMarkers chooses between them by zoom. parseStationData fills mapStations.
 * refreshVisibleClusters compares the stations inside the visible bounds with those already drawn,
 * then hands the ones to drop and the ones to keep to worker threads; marker removal is posted
 * back to uiHandler, and updateClusterMarkers redraws pins through drawClusterMarker. Tapping a
 * pin builds an info window that asks for station details and re-shows itself once callJsonBack
 * receives them. From that window a popup starts navigation in an external map app.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CityStaMapInfo;
import com.zenvonex.teld.app.bean.NationalCityStaInfo;
import com.zenvonex.teld.app.bean.NationalProStaInfo;
import com.zenvonex.teld.app.bean.PlantStationDetailModel;
import com.zenvonex.teld.app.callback.PopupListener;
import com.zenvonex.teld.app.entity.ClusterBaseInfo;
import com.zenvonex.teld.app.entity.NaviHelper;
import com.zenvonex.teld.app.entity.PointDrawHelper;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.AutofitTextView;
import com.zenvonex.teld.app.widget.CircPerView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描述：  地图界面
 */
public class NationalMapActivity extends ActionBarActivity implements View.OnClickListener, AMap.InfoWindowAdapter, PopupListener {

    /**
     * Help dialog created by the title-bar button; popupShowing keeps a second one from being
     * opened while this one is up.
     */
    PopupWindow helpPopup;
    /**
     * Station behind the most recently built info window, read back from the marker's object in
     * getInfoWindow; startNavigation and the detail-response branch of callJsonBack depend on it.
     */
    CityStaMapInfo selectedStation;
    /**
     * locationMarker is re-added after every aMap.clear(), because clear removes it too.
     * drawClusterMarker drops infoMarker when its marker is torn down, and callJsonBack re-shows
     * its window.
     */
    Marker locationMarker, infoMarker;
    AMap aMap;
    public MapView mapView;
    View rootView;
    /**
     * Besides the province markers, this list sets the nationwide totals and tells
     * requestStationPositions whether to show the loading animations.
     */
    List<NationalProStaInfo> provinceStations;
    PopupWindow naviPopup;
    /**
     * Last station-detail response. getInfoWindow uses it only when its station id equals
     * selectedStation's id, so a detail left over from another station brings the spinner back.
     */
    private PlantStationDetailModel stationDetail;
    List<NationalCityStaInfo> cityStations;
    /**
     * Every station parsed by parseStationData; refreshVisibleClusters keeps only those inside the
     * current visible bounds.
     */
    List<CityStaMapInfo> mapStations;
    /**
     * Shared options for the location marker, reused for every re-add after a clear; onShow and
     * initMapView move its position to the last known location.
     */
    MarkerOptions locationOptions;
    BitmapDescriptor locationIcon;
    /**
     * Tracked zoom that refreshRegionMarkers compares with provinceZoomLimit; initMapView and the
     * two zoom-in methods set it explicitly.
     */
    float currentZoom = 10.291954F;
    /**
     * Starts at -1 so that the first refreshVisibleClusters call can never see an unchanged zoom
     * and always redraws.
     */
    private float lastZoom = -1F;
    /**
     * At or below this zoom refreshRegionMarkers draws provinces and above it draws cities: 6.0
     * gives provinces, and the 7.5 set by zoomToCityLevel gives cities.
     */
    private final float provinceZoomLimit = 6.5F;
    private final float cityZoomLimit = 8F;
    private final float clusterZoomLimit = 13.66F;
    private final float markerZoomStep = 3.1F;
    /**
     * mapLevel is 2 for provinces, 1 for cities and 0 for stations; drawClusterMarker draws only
     * at 0. The two colours fill the operating and the under-construction slices of every summary
     * ring.
     */
    int mapLevel = 2, operatingColor = Color.argb(255, 144, 230, 75), buildingColor = Color.argb(255, 99, 187, 255);
    /**
     * One-shot request set by the relocate button; onShow clears it and animates to the fresh
     * location only while it is set.
     */
    private boolean locateRequested = false;
    /**
     * Set just before the relocate animation starts and cleared through resetAnimating.
     */
    boolean animating = false;
    /**
     * Rebuilt from scratch on every refreshVisibleClusters call: the stations whose position lies
     * in the current bounds.
     */
    private Set<CityStaMapInfo> visibleStations = new HashSet<CityStaMapInfo>();
    // 已经显示了的站点
    private Set<CityStaMapInfo> shownStations = new HashSet<CityStaMapInfo>();
    // 待删除的站点
    private Set<CityStaMapInfo> pendingRemoveStations = new HashSet<CityStaMapInfo>();

    /**
     * Runs on the main thread, where marker changes must happen. what 2 carries a Marker to
     * delete, 1 is a no-op signal sent after an unchanged refresh, and 0 forwards to
     * clusterHandler.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 2 : {
                        Marker deleteMarker = (Marker) msg.obj;
                        // The info window is hidden before the marker is removed so that no window
                        // stays attached to a marker that no longer exists.
                        deleteMarker.hideInfoWindow();
                        deleteMarker.setVisible(false);
                        deleteMarker.remove();
                        // Each icon bitmap is recycled inside its own try, so one failed recycle
                        // does not stop the others from being freed.
                        if (deleteMarker.getIcons() != null) {
                            for (int i = 0; i < deleteMarker.getIcons().size(); i++) {
                                try{
                                    deleteMarker.getIcons().get(i).recycle();
                                }catch(Exception ignore){
                                }
                            }
                        }
                        break;
                    }
                    case 1 : {
                        break;
                    }
                    // A cluster refresh with the queued projection, as NationalMapHandler runs it.
                    case 0 : {
                        clusterHandler.sendEmptyMessage(0);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {}
        }
    };
    /**
     * Built with this activity; uiHandler's what 0 is the only shown path into it.
     */
    final Handler clusterHandler = new NationalMapHandler(this);
    /**
     * Queue of map projections for cluster refreshes; zoomToStationLevel appends the projection
     * taken just after starting its camera move.
     */
    List<Projection> projections = new ArrayList<Projection>();
    boolean clusterPending = false;
    /**
     * -1 means no refresh has run yet, so refreshVisibleClusters clears shownStations first. 1
     * means the last refresh found nothing changed or had no stations, and updateClusterMarkers
     * then redraws only entries that need it instead of all of them.
     */
    int clusterState = -1;
    String lastQuery = "";
    boolean popupShowing = false;

    /**
     * Clears the flag set in onShow when the relocate animation starts.
     */
    void resetAnimating() {
        animating = false;
    }

    /**
     * Set content view.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the layout must be set before findViewById, and mapView.onCreate
        // must run before getMap.
        super.onCreate(savedInstanceState);
        // 设置窗口像素格式为半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //设置view
        setContentView(R.layout.act_map);

        //初始化配置
        skinConfig();
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Rotate gestures are turned off so the bearing stays 0, matching the bearing that
        // moveCamera always passes.
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        rootView = findViewById(R.id.layout_main);
        // The init runnable is posted rather than run directly, so it runs after onCreate returns.
        // The cache-loading thread gets the same main-thread handler to post back through.
        Handler h = new Handler();
        h.post(new NationalMapInitRunnable(this, savedInstanceState));
        // 线程加载省市数据
        new NationalMapCacheLoadThread(this, h).start();
        // Hiding the progress indicator is delayed 220 ms after creation.
        Handler progressShowHandler = new Handler();
        progressShowHandler.postDelayed(new NationalMapHideProgressRunnable(this), 220);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each MapView lifecycle call is wrapped in try/catch, so a failing map view cannot stop
        // the activity's own lifecycle.
        try {
            mapView.onPause();
        } catch (Exception e) {
        }
    }

    /**
     * 保存 Instance .
     *
     * @param outState the out state
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Saves map state into the bundle that mapView.onCreate receives when the activity is
            // recreated.
            mapView.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }

    /**
     * On destroy .
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mapView.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * On resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            mapView.onResume();
        } catch (Exception e) {
        }
    }

    /**
     * Prepares the location marker from the last known location, moves the camera to a fixed start
     * view without animation, and then registers the camera, marker, info-window and touch
     * listeners and the relocate button.
     */
    public final void initMapView() {
        View layoutSearch = findViewById(R.id.layout_search);
        //定位图标
        locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location_small);
        locationOptions = new MarkerOptions();
        locationOptions.draggable(false);
        locationOptions.icon(locationIcon);
        locationOptions.anchor(0.5f, 0.5f);

        AMapLocation locationInfo = LocationHelper.getLastLocation(this);
        LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
        locationOptions.position(latLng);
        // Removes any earlier location marker so that calling this again does not stack
        // duplicates.
        if (locationMarker != null) {
            //清除可能已经存在的marker
            locationMarker.setVisible(false);
            locationMarker.remove();
        }
        try {
            //添加定位标记
            locationMarker = aMap.addMarker(locationOptions);
        } catch (Exception e) {
        }
        currentZoom = 10.291954F;
        moveCamera(new LatLng(32.0181997355, 112.15565800114804), currentZoom, false);
        aMap.setOnCameraChangeListener(new MapZoomChangeListener(this, layoutSearch));
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));
        aMap.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapTouchListener(new MapTouchListener(this));
        findViewById(R.id.iv_refresh).setOnClickListener(this);
    }

    // 点击省份标记，进入城市层级
    void zoomToCityLevel(Marker marker) {
        aMap.clear();
        locationMarker = aMap.addMarker(locationOptions);
        mapLevel = 1;
        currentZoom = 7.5F;
        moveCamera(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), currentZoom, true);
        new Handler().postDelayed(new CityMarkerRefreshTask(this), 600);
    }

    // 点击城市标记，进入站点层级
    void zoomToStationLevel(Marker marker) {
        aMap.clear();
        locationMarker = aMap.addMarker(locationOptions);
        currentZoom = 11.0F;
        mapLevel = 0;
        moveCamera(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), currentZoom, true);
        projections.add(aMap.getProjection());
    }

    /**
     * Builds a camera position with bearing and tilt fixed at 0. isAnim picks a smooth
     * animateCamera over an instant moveCamera.
     */
    void moveCamera(LatLng target, float zoom, boolean isAnim) {
        // 设置缩放级别、中心点；zoom越大，缩放级别越高
        CameraPosition cameraPosition = new CameraPosition.Builder().target(target)
                .zoom(zoom).bearing(0).tilt(0).build();
        if (isAnim) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    // 全国汇总标记
    void addNationalMarker() {
        // Builds one ring marker summing every province. For example, provinces with operating
        // counts 3 and 5 and building counts 1 and 2 give slices of 8 and 3, and the centre text
        // is the sum of terminal counts. With a null list the inflated layout is used unfilled.
        View nationalMarkerView = LayoutInflater.from(this).inflate(R.layout.marker_plant, null);
        if (provinceStations != null) {
            int terminalTotal = 0;
            int buildingTotal = 0;
            int operatingTotal = 0;
            for (int i = 0; i < provinceStations.size(); i++) {
                NationalProStaInfo provinceStationInfo = provinceStations.get(i);
                operatingTotal += provinceStationInfo.getOperatingNum();
                buildingTotal += provinceStationInfo.getBuildingNum();
                terminalTotal += provinceStationInfo.getTerminalNum();
            }
            CircPerView national_CircPerView = (CircPerView) nationalMarkerView.findViewById(R.id.mpv_plant);
            List<PointDrawHelper> national_PointDraw = new ArrayList<PointDrawHelper>();
            national_PointDraw.add(new PointDrawHelper(operatingColor, operatingTotal));
            national_PointDraw.add(new PointDrawHelper(buildingColor, buildingTotal));
            national_CircPerView.setTotalText(terminalTotal);
            national_CircPerView.setPointDrawList(national_PointDraw);
        }
        // fromView renders the inflated layout into the marker bitmap, so the ring must be set up
        // before this line.
        BitmapDescriptor nationalBitmap = BitmapDescriptorFactory.fromView(nationalMarkerView);
        LatLng nationalLatlng = new LatLng(33.934, 108.888);
        MarkerOptions nationalOptions = new MarkerOptions();
        nationalOptions.position(nationalLatlng);
        nationalOptions.draggable(false);
        nationalOptions.icon(nationalBitmap);
        nationalOptions.anchor(0.5f, 0.5f);
        aMap.addMarker(nationalOptions);
    }

    /**
     * Draws one province ring with its operating and building slices and terminal total, centred
     * on the province's coordinate; no object is attached to the marker.
     */
    void addProvinceMarker(NationalProStaInfo provinceStationInfo) {
        View provinceMarkerView = LayoutInflater.from(this).inflate(R.layout.marker_plant, null);
        CircPerView prov_CircPerView = (CircPerView) provinceMarkerView.findViewById(R.id.mpv_plant);
        List<PointDrawHelper> prov_PointDraw = new ArrayList<PointDrawHelper>();
        prov_PointDraw.add(new PointDrawHelper(operatingColor, provinceStationInfo.getOperatingNum()));
        prov_PointDraw.add(new PointDrawHelper(buildingColor, provinceStationInfo.getBuildingNum()));
        prov_CircPerView.setTotalText(provinceStationInfo.getTerminalNum());
        prov_CircPerView.setPointDrawList(prov_PointDraw);
        BitmapDescriptor provBitmap = BitmapDescriptorFactory.fromView(provinceMarkerView);
        LatLng provLatlng = new LatLng(provinceStationInfo.getLat(), provinceStationInfo.getLng());
        MarkerOptions provOptions = new MarkerOptions();
        provOptions.position(provLatlng);
        provOptions.draggable(false);
        provOptions.icon(provBitmap);
        provOptions.anchor(0.5f, 0.5f);
        aMap.addMarker(provOptions);
    }

    /**
     * Same ring layout as the province marker, filled from the city's counts and centred on the
     * city's coordinate.
     */
    void addCityMarker(NationalCityStaInfo cityStationInfo) {
        View cityMarkerView = LayoutInflater.from(this).inflate(R.layout.marker_plant, null);
        CircPerView city_CircPerView = (CircPerView) cityMarkerView.findViewById(R.id.mpv_plant);
        List<PointDrawHelper> city_PointDraw = new ArrayList<PointDrawHelper>();
        city_PointDraw.add(new PointDrawHelper(operatingColor, cityStationInfo.getOperatingNum()));
        city_PointDraw.add(new PointDrawHelper(buildingColor, cityStationInfo.getBuildingNum()));
        city_CircPerView.setTotalText(cityStationInfo.getTerminalNum());
        city_CircPerView.setPointDrawList(city_PointDraw);
        BitmapDescriptor cityBitmap = BitmapDescriptorFactory.fromView(cityMarkerView);
        LatLng cityLatlng = new LatLng(cityStationInfo.getLat(), cityStationInfo.getLng());
        MarkerOptions cityOptions = new MarkerOptions();
        cityOptions.position(cityLatlng);
        cityOptions.draggable(false);
        cityOptions.icon(cityBitmap);
        cityOptions.anchor(0.5f, 0.5f);
        aMap.addMarker(cityOptions);
    }

    /**
     * Response dispatch by request tag: 0 is province and city data from requestStationPositions,
     * 1 is the station list, and 2 is the detail for the tapped station sent from getInfoWindow.
     */
    @Override
    public void callJsonBack(final String json, int webRequestTag) {
        switch (webRequestTag) {
            //查询全国省站点和城市站点信息
            case 0: {
                Handler h = new Handler();
                // 解析数据.
                parseProvinceCityData(json, true, new Handler());
                new NationalMapLoadThread(this, json, h).start();
                break;
            }
            // 站点数据，在线程中处理
            case 1: {
                new NationalMapStationLoadThread(this, json).start();
                break;
            }
            //点击地图标志后显示的弹窗信息，生成弹窗时会调用这里获得的信息.
            case 2: {
                BaseBean baseBean = CommonUtils.parseBaseBean(json);
                // Only a response whose state is "1" is parsed; anything else is silently ignored
                // here.
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    //解析带回的数据信息
                    stationDetail = JSONObject.parseObject(baseBean.getData(), PlantStationDetailModel.class);
                    if (selectedStation != null && infoMarker != null) {
                        //重新显示信息窗口以刷新内容
                        infoMarker.hideInfoWindow();
                        infoMarker.showInfoWindow();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * When saving is requested, a response identical to the cached string returns at once, with no
     * parsing and no redraw. A list whose parse throws keeps its earlier value, and a null result
     * becomes an empty list.
     */
    void parseProvinceCityData(String json, boolean isSaveCache, Handler h) {
        if (isSaveCache) {
            // 判断是否数据已经更新过，没有更新直接返回
            try {
                PreferenceHelper pref = new PreferenceHelper(this);
                if (TextUtils.equals(json, pref.getString("National_Map_ProvCityList", ""))) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 判断是否有异常响应数据
        BaseBean bb = CommonUtils.parseBaseBean(json);
        if (CommonUtils.isSameText(bb.getState(), "1")) {
            JSONObject jobData = JSONObject.parseObject(bb.getData());
            // 城市信息
            String cityStationJsonList = jobData.get("citys").toString();
            // 省份信息
            String provinceStationJsonList = jobData.get("provins").toString();
            if (!TextUtils.isEmpty(provinceStationJsonList)) {
                // 省份信息
                try {
                    provinceStations = JSONObject
                            .parseArray(provinceStationJsonList, NationalProStaInfo.class);
                } catch (Exception es) {
                }
                if (provinceStations == null) {
                    provinceStations = new ArrayList<NationalProStaInfo>();
                }
            }
            if (!TextUtils.isEmpty(cityStationJsonList)) {
                try {
                    cityStations = JSONObject.parseArray(cityStationJsonList, NationalCityStaInfo.class);
                } catch (Exception es) {
                }
                if (cityStations == null) {
                    cityStations = new ArrayList<NationalCityStaInfo>();
                }
            }
            // The cache is written only when at least one list is non-empty. The stored tables are
            // dropped first, then the raw response is saved under the key that the early-return
            // check reads.
            if (isSaveCache && ((provinceStations != null && provinceStations.size() > 0)
                    || (cityStations != null && cityStations.size() > 0))) {
                // 删除旧表
                try {
                    DbHelper.dropTable(CityStaMapInfo.class);
                    DbHelper.dropTable(NationalCityStaInfo.class);
                    DbHelper.dropTable(NationalProStaInfo.class);
                } catch (Exception wse) {
                }
                // 保存数据
                PreferenceHelper pref = new PreferenceHelper(this);
                pref.putString("National_Map_ProvCityList", json).commit();
            }
            // 刷新界面
            if (h != null) {
                // Without a handler the lists are updated but nothing is redrawn.
                h.post(new NationalMapRefreshRunnable(this));
            }
        } else {
            CommonUtils.checkResponse(this, json);
        }
    }

    // 按缩放级别显示省份或城市标记
    void refreshRegionMarkers() {
        if (currentZoom <= provinceZoomLimit) {
            if (provinceStations != null && provinceStations.size() > 0) {
                aMap.clear();
                mapLevel = 2;
                locationMarker = aMap.addMarker(locationOptions);
                for (int i = 0; i < provinceStations.size(); i++) {
                    addProvinceMarker(provinceStations.get(i));
                }
            }
        } else if (cityStations != null && cityStations.size() > 0) {
            aMap.clear();
            mapLevel = 1;
            locationMarker = aMap.addMarker(locationOptions);
            for (int i = 0; i < cityStations.size(); i++) {
                addCityMarker(cityStations.get(i));
            }
        }
    }

    /**
     * Shows the loading animations only while no province data exists, so a refresh over cached
     * data runs without them. The GET is sent with tag 0 and answered in callJsonBack.
     */
    public final void requestStationPositions() {
        if (provinceStations != null && provinceStations.size() > 0) {
            setAnimLoadingFlag(false);
            setAnimProsgressFlag(false);
        } else {
            // 数据未初始化。
            setAnimLoadingFlag(true);
            setAnimProsgressFlag(true);
        }
        WebHelper wh = new WebHelper();
        wh.setServiceIp("https://baseapi.evcharge.example/api/");
        wh.setModule("GetGeographicalPosition/StaV2");
        wh.setMethod(WebHelper.WebMethod.GET);
        connWebService(wh, null, 0);
    }

    /**
     * Exit is posted to the exit runnable instead of calling super, so the default back handling
     * does not run here.
     */
    @Override
    public void onBackPressed() {
        // 退出地图页面。
        new Handler().post(new NationalMapExitRunnable(this));
    }

    @Override
    public void configActionBar() {
        findViewById(R.id.tv_backward).setOnClickListener(this);
        findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right).setOnClickListener(this);
        ((Button) findViewById(R.id.tv_right)).setText("帮助");
        ((TextView) findViewById(R.id.tv_mid)).setText("充电地图");
        // 初始化加载动画
        setAnimProsgressFlag(true);
        setAnimLoadingFlag(true);
    }

    @Override
    public void skinConfig() {
    }

    /**
     * Moves the location marker to the latest known location. Only when the relocate button set
     * locateRequested does it also animate the camera to zoom 17 over 1000 ms.
     */
    @Override
    public final void onShow() {
        AMapLocation locationInfo = LocationHelper.getLastLocation(this);
        LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
        locationOptions.position(latLng);
        if (locationMarker != null) {
            // 清除可能已经存在的marker.
            locationMarker.setVisible(false);
            locationMarker.remove();
        }
        try {
            // 添加定位标记
            locationMarker = aMap.addMarker(locationOptions);
        } catch (Exception e) {
        }
        if (locateRequested) {
            locateRequested = false;
            // 以17为层级，1秒为时长，将地图移动到定位完成后的位置。
            animating = true;
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng)
                    .zoom(17).bearing(0).tilt(0).build();
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
        }
    }

    @Override
    public final void onHide() {
    }

    /**
     * Handles three controls: back, help and relocate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题栏后退
            case R.id.tv_backward:
                onBackPressed();
                break;
            // 点击标题的 帮助 按钮
            case R.id.tv_right: {
                // The flag stops repeated taps from stacking help popups; the dismiss listener
                // passed below is what lets a new one open again.
                if (!popupShowing) {
                    popupShowing = true;
                    View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_map_help, null);
                    Button btnClose = (Button) popupView.findViewById(R.id.btn_dialog_close);
                    btnClose.setOnClickListener(new NationalMapDismissPopupClickListener(this));
                    // -1 for both sizes makes the popup fill the screen; the true argument makes
                    // it focusable.
                    helpPopup = new PopupWindow(popupView, -1, -1, true);
                    helpPopup.setTouchable(true);
                    helpPopup.setOnDismissListener(new NationalMapPopupDismissFlagListener(this));
                    helpPopup.setBackgroundDrawable(new BitmapDrawable());
                    helpPopup.showAsDropDown(popupView);
                }
                break;
            }
            // 重新定位。
            case R.id.iv_refresh: {
                // Marks the coming location result as one the camera should follow, then starts a
                // location request.
                locateRequested = true;
                LocationHelper.startLocation(this, this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Places a pin at the average of the cluster's own point and all its children, dividing by
     * children + 1. For example, own point (30,120) and one child (32,122) give (31,121). A lone
     * station keeps its own point. Anchor (0.5, 1) sets the pin's bottom centre on that point.
     */
    private static MarkerOptions buildClusterMarkerOptions(BitmapDescriptor descriptor, ClusterBaseInfo info) {
        MarkerOptions options = new MarkerOptions();
        LatLng newCenter;
        if (info.getPointCityStaMapList().size() > 0) {
            double latitudeSum = 0d, longitudeSum = 0d;
            for (int i = 0; i < info.getPointCityStaMapList().size(); ++i) {
                ClusterBaseInfo child = (ClusterBaseInfo) info.getPointCityStaMapList().get(i);
                latitudeSum += child.getLatLng().latitude;
                longitudeSum += child.getLatLng().longitude;
            }
            latitudeSum += info.getLatLng().latitude;
            longitudeSum += info.getLatLng().longitude;
            newCenter = new LatLng(latitudeSum / (info.getPointCityStaMapList().size() + 1), longitudeSum / (info.getPointCityStaMapList().size() + 1));
        } else {
            newCenter = info.getLatLng();
        }
        options.position(newCenter);
        options.title(info.getTitle());
        options.draggable(false);
        options.icon(descriptor);
        options.anchor(0.5f, 1);
        return options;
    }

    /**
     * Compares stations in the visible bounds with those already drawn. For example, shown {A,B}
     * and visible {B,C} give pendingRemove {A}; shown becomes {B,C}, A's marker is removed, and
     * {B,C} are clustered. With no station data the visible set stays empty, so every shown
     * station is marked for removal.
     */
    public final void refreshVisibleClusters(Projection projection) {
        if (clusterState == -1) {
            shownStations.clear();
        }

        // The bounds come from the projection passed in, so a queued projection taken during a
        // camera move decides what counts as visible.
        LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
        visibleStations.clear();
        if (this.mapStations != null && this.mapStations.size() > 0) {
            System.currentTimeMillis();
            //  可显示区域
            for (int i = 0; i < this.mapStations.size(); i++) {
                CityStaMapInfo station = this.mapStations.get(i);
                if (bounds.contains(station.getLatLng())) {
                    visibleStations.add(station);
                }
            }
        } else {
            clusterPending = false;
            clusterState = 1;
        }
        // 遍历一遍这个集合，把不该显示的删除
        pendingRemoveStations.clear();
        // pendingRemoveStations等于shownStations(历史数据，即图上所有显示的站点)
        pendingRemoveStations.addAll(shownStations);
        // 然后把在可见范围内的站点去掉，就得到了需要删除的站点
        pendingRemoveStations.removeAll(visibleStations);

        // Nothing to redo when the zoom is unchanged, no drawn station left the view and the
        // counts agree; the state is marked up to date and the no-op message is sent.
        if (lastZoom == currentZoom && pendingRemoveStations.size() == 0 && shownStations.size() == visibleStations.size()) {
            // 缩放级别和可见站点都没有变化
            clusterPending = false;
            clusterState = 1;
            uiHandler.sendEmptyMessage(1);
        } else {
            lastZoom = currentZoom;
            shownStations.removeAll(pendingRemoveStations);
            shownStations.addAll(visibleStations);

            // Both threads get fresh copies, so the next call can change shownStations and
            // pendingRemoveStations without touching the collections they work on.
            List<CityStaMapInfo> deleteStations = new ArrayList<CityStaMapInfo>();
            Set<CityStaMapInfo> showStations = new HashSet<CityStaMapInfo>();
            deleteStations.addAll(pendingRemoveStations);
            new NationalMapMarkerThread(this, deleteStations).start();
            showStations.addAll(shownStations);
            new NationalMapClusterThread(this, showStations, projection).start();
        }
    }

    // 通知主线程删除这些站点的标记
    void removeStationMarkers(List<CityStaMapInfo> stations) {
        for (int i = 0; i < stations.size(); i++) {
            CityStaMapInfo station = stations.get(i);
            Marker marker = station.getMarker();
            if (marker != null) {
                Message msg = new Message();
                msg.obj = marker;
                msg.what = 2;
                uiHandler.sendMessage(msg);
            }
            station.setMarker(null);
        }
    }

    /**
     * Acts only at station level (mapLevel 0). It tears down the entry's previous marker the same
     * way uiHandler does, choosing an icon by station type, and adds a new pin that carries the
     * entry as its object.
     */
    private void drawClusterMarker(ClusterBaseInfo clusterInfo) {
        BitmapDescriptor descriptor = null;
        if (mapLevel == 0) {
            if (clusterInfo.getMarker() != null) {
                try {
                    clusterInfo.getMarker().hideInfoWindow();
                    // If the marker being torn down is the one holding the open info window,
                    // infoMarker is dropped so callJsonBack does not re-show a removed marker.
                    if (infoMarker != null && infoMarker.hashCode() == clusterInfo.getMarker().hashCode()) {
                        infoMarker = null;
                    }
                } catch (Exception e) {
                }
                clusterInfo.getMarker().setVisible(false);
                clusterInfo.getMarker().remove();
                if (clusterInfo.getMarker().getIcons() != null) {
                    for (int i = 0; i < clusterInfo.getMarker().getIcons().size(); i++) {
                        try {
                            clusterInfo.getMarker().getIcons().get(i).recycle();
                        } catch (Exception e) {

                        }
                    }
                }
                clusterInfo.setMarker(null);
            }
            //站点类型
            int stationType = clusterInfo.getCurType();
            // Any entry with children is drawn as a cluster whatever its own type, using -1.
            if (clusterInfo.getPointCityStaMapList().size() > 0) {
                stationType = -1;
            }
            switch (stationType) {
                case 0:
                    View fault = LayoutInflater.from(this).inflate(R.layout.map_fault_maker, null);
                    fault.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.map_fault1);
                    descriptor = BitmapDescriptorFactory.fromView(fault);
                    break;

                case 1:
                    View empty = LayoutInflater.from(this).inflate(R.layout.map_fault_maker, null);
                    empty.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.map_empty1);
                    descriptor = BitmapDescriptorFactory.fromView(empty);
                    break;
                case 2:
                    View fz_11 = LayoutInflater.from(this).inflate(R.layout.map_fault_maker, null);
                    fz_11.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.pic_mappile_fz_1);
                    descriptor = BitmapDescriptorFactory.fromView(fz_11);
                    break;
                case 3:
                    View jz_11 = LayoutInflater.from(this).inflate(R.layout.map_fault_maker, null);
                    jz_11.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.pic_mappile_jz_1);
                    descriptor = BitmapDescriptorFactory.fromView(jz_11);
                    break;
                case 4:
                    View uncharge = LayoutInflater.from(this).inflate(R.layout.map_fault_maker, null);
                    uncharge.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.map_uncharge1);
                    descriptor = BitmapDescriptorFactory.fromView(uncharge);
                    break;

                case 5:
                    View chargeover = LayoutInflater.from(this).inflate(R.layout.map_fault_maker, null);
                    chargeover.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.map_charge1);
                    descriptor = BitmapDescriptorFactory.fromView(chargeover);
                    break;
                case 6:
                    View faultslow_free = LayoutInflater.from(this)
                            .inflate(R.layout.map_fault_maker, null);
                    faultslow_free.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.pic_mappile_15);
                    descriptor = BitmapDescriptorFactory.fromView(faultslow_free);
                    break;

                case 7:
                    View faultfast_free = LayoutInflater.from(this)
                            .inflate(R.layout.map_fault_maker, null);
                    faultfast_free.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.pic_mappile_30);
                    descriptor = BitmapDescriptorFactory.fromView(faultfast_free);
                    break;

                case 8:
                    View faultslow = LayoutInflater.from(this).inflate(R.layout.map_fault_maker, null);
                    faultslow.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.pic_mappile_16);
                    descriptor = BitmapDescriptorFactory.fromView(faultslow);
                    break;

                case 9:
                    View faultfast = LayoutInflater.from(this).inflate(R.layout.map_fault_maker, null);
                    faultfast.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.pic_mappile_31);
                    descriptor = BitmapDescriptorFactory.fromView(faultfast);
                    break;

                case -1:
                    // 聚合标记，显示聚合的站点数
                    View faultBg = LayoutInflater.from(this).inflate(R.layout.map_fault_maker, null);
                    faultBg.findViewById(R.id.image_mapfault).setBackgroundResource(R.drawable.pic_mappile_cluster);
                    TextView clusterText = (TextView) faultBg.findViewById(R.id.tv_cluster_info);
                    clusterText.setVisibility(View.VISIBLE);
                    // The count includes the entry itself: four children show "5".
                    clusterText.setText((clusterInfo.getPointCityStaMapList().size() + 1) + "");
                    // Unlike the single-station icons, the cluster layout is turned into a bitmap
                    // by DensityUtil before being made a descriptor.
                    descriptor = BitmapDescriptorFactory.fromBitmap(DensityUtil.viewToBitmap(faultBg));
                    break;
            }
            // The drawn type and child count are recorded so that updateClusterMarkers can tell
            // later whether this pin is stale.
            clusterInfo.setCurMakerType(stationType);

            //声明marker.addMarker() 返回的是 Marker 对象的实例
            MarkerOptions clusterOption = buildClusterMarkerOptions(descriptor, clusterInfo);
            Marker clusterMarker = aMap.addMarker(clusterOption);
            // getInfoWindow reads this object back when the pin is tapped.
            clusterMarker.setObject(clusterInfo);
            clusterInfo.setLastPointSize(clusterInfo.getPointCityStaMapList().size());
            clusterInfo.setMarker(clusterMarker);
        }
    }

    /**
     * Entries flagged as clustered have their marker posted for removal. Others are redrawn when
     * the state is not 1, when they have no marker, or when they are or were a cluster whose
     * recorded size is 0 or differs. With state 1, a cluster drawn at 3 children and still at 3 is
     * skipped, while one that grew to 4 is redrawn.
     */
    public final void updateClusterMarkers(Set<ClusterBaseInfo> clusterList) {
        for (ClusterBaseInfo info : clusterList) {
            try {
                if (info.isClusterFlag()) {
                    Marker marker = info.getMarker();
                    if (marker != null) {
                        Message msg = new Message();
                        msg.obj = marker;
                        msg.what = 2;
                        uiHandler.sendMessage(msg);
                    }
                    info.setMarker(null);
                } else if (clusterState != 1 || info.getMarker() == null
                        || ((info.getPointCityStaMapList().size() > 0 || info.getCurMakerType() == -1)
                        && (info.getLastPointSize() <= 0
                        || info.getLastPointSize() != info.getPointCityStaMapList().size()))) {
                    this.drawClusterMarker(info);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returning null leaves content to getInfoWindow, which supplies the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Called by AMap whenever an info window is shown. If the stored detail matches this station
     * it fills in rating, free fast/slow counts and distance. Otherwise it shows an animated
     * spinner and sends the tag-2 detail request, whose reply makes callJsonBack re-show the
     * window so this runs again with the detail.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // 点击充电站标志的时候会调用这里，生成弹窗
        View infoWindow = getLayoutInflater().inflate(R.layout.info_window_map, null);
        selectedStation = (CityStaMapInfo) marker.getObject();
        //设置导航
        infoWindow.findViewById(R.id.imgbtn_maps_info).setOnClickListener(new NationalMapShowNavigatePopupListener(this));
        //设置充电站名字
        ((TextView) infoWindow.findViewById(R.id.tv_plant_name)).setText(selectedStation.getName());
        //点击空闲状态
        infoWindow.findViewById(R.id.tv_plant_status).setOnClickListener(new NationalMapStationDetailsClickListener(this));

        View pb = infoWindow.findViewById(R.id.pb_status_loading);
        // 详细信息和pb状态
        if (stationDetail != null && TextUtils.equals(stationDetail.getStationId(), selectedStation.getId())) {
            //隐藏进度条并显示对应信息
            pb.setVisibility(View.GONE);
            ((RatingBar) infoWindow.findViewById(R.id.rating_map_info)).setVisibility(View.VISIBLE);
            //添加星级
            try {
                ((RatingBar) infoWindow.findViewById(R.id.rating_map_info))
                        .setRating(Float.parseFloat(stationDetail.getScore()));
            } catch (Exception e) {
            }
            //添加空闲数
            TextView tv_ShowEquiment = (TextView) infoWindow
                    .findViewById(R.id.tv_show_equiment);
            tv_ShowEquiment.setVisibility(View.VISIBLE);
            tv_ShowEquiment.setText("空闲:快" + stationDetail.getFastTerminalIdleNum()
                    + "/慢" + stationDetail.getSlowTerminalIdleNum());
            //添加距离
            ((AutofitTextView) infoWindow.findViewById(R.id.tv_dinstance)).setText(stationDetail
                    .getDistance());
        } else {
            // 进度条设置
            infoWindow.findViewById(R.id.rating_map_info).setVisibility(View.GONE);
            infoWindow.findViewById(R.id.tv_show_equiment).setVisibility(
                    View.GONE);
            // 显示进度条。
            pb.setVisibility(View.VISIBLE);
            pb.setBackgroundResource(R.anim.anim_loading);
            final AnimationDrawable frameAnimation = (AnimationDrawable) pb.getBackground();
            // The frame animation is started 200 ms later through a runnable rather than at once.
            new Handler().postDelayed(new NationalMapAnimationStartRunnable(this, frameAnimation),
                    200);
            //请求站点详情
            String stationId = selectedStation.getId();
            // All three animation flags are turned off so the detail request does not show the
            // page-wide loading UI over the map.
            setAnimProsgressFlag(false);
            setAnimLoadingFlag(false);
            setAnimLoadingFailureFlag(false);
            WebHelper wh = new WebHelper();
            wh.setServiceIp("https://baseapi.evcharge.example/api/");
            wh.setModule("GetStationDetails/StaV3");
            wh.setMethod(WebHelper.WebMethod.GET);
            wh.setNeedSIDFlag(2);
            List<WebParam> wb = new ArrayList<WebParam>();
            wb.add(new WebParam("stationId", stationId));
            // The request also sends the last known position as lng/lat, with coordinateType
            // "gaode".
            AMapLocation locationInfo = LocationHelper.getLastLocation(this);
            wb.add(new WebParam("lng", locationInfo.getLongitude() + ""));
            wb.add(new WebParam("lat", locationInfo.getLatitude() + ""));
            wb.add(new WebParam("coordinateType", "gaode"));
            connWebService(new WebListAsset(this, wb, wh, 2));
        }
        return infoWindow;
    }

    // 显示导航方式选择弹窗
    void showNavigatePopup() {
        List<NaviHelper> naviList = new ArrayList<NaviHelper>();
        naviList.add(new NaviHelper("title", ""));
        naviList.add(new NaviHelper("", "语音导航"));
        if (DensityUtil.isAppInstalled("com.baidu.BaiduMap")) {
            naviList.add(new NaviHelper("com.baidu.BaiduMap", "百度地图"));
        }
        if (DensityUtil.isAppInstalled("com.autonavi.minimap")) {
            naviList.add(new NaviHelper("com.autonavi.minimap", "高德地图"));
        } else if (DensityUtil.isAppInstalled("com.autonavi.xmgd.navigator")) {
            naviList.add(new NaviHelper("com.autonavi.xmgd.navigator", "高德地图"));
        }
        View naviView = LayoutInflater.from(this).inflate(R.layout.dialog_navigation, null);
        ((Button) naviView.findViewById(R.id.btn_cancel)).setOnClickListener(new NationalMapDismissClickListener(this));
        switch (naviList.size()) {
            case 2:
                naviView.findViewById(R.id.layout_navi_title).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item1).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item2).setVisibility(View.GONE);
                naviView.findViewById(R.id.layout_navi_item3).setVisibility(View.GONE);
                naviView.findViewById(R.id.layout_navi_item4).setVisibility(View.GONE);
                naviView.findViewById(R.id.layout_navi_title).setBackgroundResource(R.drawable.bg_navi_title);
                naviView.findViewById(R.id.layout_navi_item1).setBackgroundResource(R.drawable.bg_navi_item_bottom);
                ((TextView) naviView.findViewById(R.id.tv_navi_item1)).setText(naviList.get(1).appValue);
                break;
            case 3:
                naviView.findViewById(R.id.layout_navi_title).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item1).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item2).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item3).setVisibility(View.GONE);
                naviView.findViewById(R.id.layout_navi_item4).setVisibility(View.GONE);
                naviView.findViewById(R.id.layout_navi_title).setBackgroundResource(R.drawable.bg_navi_title);
                naviView.findViewById(R.id.layout_navi_item1).setBackgroundResource(R.drawable.bg_navi_item_middle);
                naviView.findViewById(R.id.layout_navi_item2).setBackgroundResource(R.drawable.bg_navi_item_bottom);
                ((TextView) naviView.findViewById(R.id.tv_navi_item1)).setText(naviList.get(1).appValue);
                ((TextView) naviView.findViewById(R.id.tv_navi_item2)).setText(naviList.get(2).appValue);
                break;
            case 4:
                naviView.findViewById(R.id.layout_navi_title).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item1).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item2).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item3).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item4).setVisibility(View.GONE);
                naviView.findViewById(R.id.layout_navi_title).setBackgroundResource(R.drawable.bg_navi_title);
                naviView.findViewById(R.id.layout_navi_item1).setBackgroundResource(R.drawable.bg_navi_item_middle);
                naviView.findViewById(R.id.layout_navi_item2).setBackgroundResource(R.drawable.bg_navi_item_middle);
                naviView.findViewById(R.id.layout_navi_item3).setBackgroundResource(R.drawable.bg_navi_item_bottom);
                ((TextView) naviView.findViewById(R.id.tv_navi_item1)).setText(naviList.get(1).appValue);
                ((TextView) naviView.findViewById(R.id.tv_navi_item2)).setText(naviList.get(2).appValue);
                ((TextView) naviView.findViewById(R.id.tv_navi_item3)).setText(naviList.get(3).appValue);
                break;
            case 5:
                naviView.findViewById(R.id.layout_navi_title).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item1).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item2).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item3).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_item4).setVisibility(View.VISIBLE);
                naviView.findViewById(R.id.layout_navi_title).setBackgroundResource(R.drawable.bg_navi_title);
                naviView.findViewById(R.id.layout_navi_item1).setBackgroundResource(R.drawable.bg_navi_item_middle);
                naviView.findViewById(R.id.layout_navi_item2).setBackgroundResource(R.drawable.bg_navi_item_middle);
                naviView.findViewById(R.id.layout_navi_item3).setBackgroundResource(R.drawable.bg_navi_item_middle);
                naviView.findViewById(R.id.layout_navi_item4).setBackgroundResource(R.drawable.bg_navi_item_bottom);
                ((TextView) naviView.findViewById(R.id.tv_navi_item1)).setText(naviList.get(1).appValue);
                ((TextView) naviView.findViewById(R.id.tv_navi_item2)).setText(naviList.get(2).appValue);
                ((TextView) naviView.findViewById(R.id.tv_navi_item3)).setText(naviList.get(3).appValue);
                ((TextView) naviView.findViewById(R.id.tv_navi_item4)).setText(naviList.get(4).appValue);
                break;
            default:
                break;
        }
        naviPopup = new NationalMapNavigatePopupWindow(this, naviView, naviView);
        naviPopup.setOnDismissListener(new NationalMapPopupDismissListener(this));
        CommonUtils.setupPopup(naviPopup);
        // Row 1 always starts voice navigation; rows 2 and 3 get listeners only when the list
        // holds entries for them.
        naviView.findViewById(R.id.layout_navi_item1).setOnClickListener(new NationalMapStartNavigationClickListener(this));
        if (naviList.size() > 2) {
            naviView.findViewById(R.id.layout_navi_item2).setOnClickListener(new NationalMapFirstNaviClickListener(this, naviList));
            if (naviList.size() > 3) {
                naviView.findViewById(R.id.layout_navi_item3).setOnClickListener(new NationalMapSecondNaviClickListener(this, naviList));
            }
        }
    }

    // 调用第三方地图应用导航到选中的站点
    void startNavigation(NaviHelper helper) {
        if (selectedStation == null) {
            DensityUtil.showToast(this, "调用" + helper.appValue + "地图失败", 0);
        } else {
            String naviUri = "";
            AMapLocation locationInfo = LocationHelper.getLastLocation(this);
            if (TextUtils.equals(helper.appName, "com.baidu.BaiduMap")) {
                HashMap<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("typeAndMode", "baidu");
                EventTracker.trackEvent(this, getString(R.string.event_navigation), eventMap);
                naviUri = "intent://map/direction?origin=latlng:" + locationInfo.getLatitude() + "," + locationInfo.getLongitude()
                        + "|name:我的位置&destination=latlng:" + selectedStation.getLat() + ","
                        + selectedStation.getLng() + "|name:" + Uri.encode(selectedStation.getName()) + "&coord_type=gcj02&mode=driving&src="
                        + DensityUtil.getAppName(this)
                        + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            } else if (TextUtils.equals(helper.appName, "com.autonavi.minimap")
                    || TextUtils.equals(helper.appName, "com.autonavi.xmgd.navigator")) {
                HashMap<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("typeAndMode", "gaode");
                EventTracker.trackEvent(this, getString(R.string.event_navigation), eventMap);
                try {
                    String amapUri = "androidamap://navi?sourceApplication=ExampleCharge&lat=" + selectedStation.getLat()
                            + "&lon=" + selectedStation.getLng() + "&dev=0&style=2";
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
            // Reached only for the Baidu entry or an app name that matches no branch, in which
            // case naviUri is still empty; a failed parse or launch shows the toast.
            try {
                startActivity(Intent.getIntent(naviUri));
            } catch (Exception e) {
                DensityUtil.showToast(this, "调用" + helper.appValue + "地图失败", 0);
                e.printStackTrace();
            }
        }
    }

    /**
     * 透明显示.
     *
     * @param view      the view
     * @param fromAlpha the from alpha
     * @param toAlpha   the to alpha
     */
    public final void fadeView(View view, float fromAlpha, float toAlpha) {
        AnimationSet animation = new AnimationSet(true);
        AlphaAnimation animationAlpha = new AlphaAnimation(fromAlpha, toAlpha);
        animationAlpha.setAnimationListener(new NationalMapShowAnimationListener(this, view));
        animationAlpha.setDuration(800);
        animation.addAnimation(animationAlpha);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    // 解析站点数据，有更新时保存到缓存
    void parseStationData(String json, boolean isSaveCache) {
        BaseBean bb = CommonUtils.parseBaseBean(json);
        if (CommonUtils.isSameText(bb.getState(), "1")) {
            if (!TextUtils.isEmpty(bb.getData()) && bb.getData().length() >= 6) {
                JSONObject jobData = JSONObject.parseObject(bb.getData());
                String stationJsonList = "";
                String timestamp = "";
                try {
                    stationJsonList = jobData.get("stations").toString();
                    timestamp = jobData.get("timestamp").toString();
                } catch (Exception e) {
                }
                try {
                    if (!TextUtils.equals(jobData.get("hasUpdate").toString().toUpperCase(), "TRUE")) {
                        return;
                    }
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(stationJsonList)) {
                    try {
                        mapStations = JSONObject.parseArray(stationJsonList, CityStaMapInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A parse that throws keeps the previous list, and a null list becomes an
                    // empty list, so refreshVisibleClusters can iterate it.
                    if (mapStations == null) {
                        mapStations = new ArrayList<CityStaMapInfo>();
                    }
                    // The cache is written only with a non-empty timestamp: the "National_Map"
                    // entry is removed, then the timestamp and raw response are stored in one
                    // commit.
                    if (isSaveCache && !TextUtils.isEmpty(timestamp)) {
                        new PreferenceHelper(this).remove("National_Map").putString("National_Map_CityStaTime", timestamp)
                                .putString("National_Map_CityStaList", json).commit();
                    }
                }
            }
        } else {
            CommonUtils.checkResponse(this, json);
        }
    }
}
