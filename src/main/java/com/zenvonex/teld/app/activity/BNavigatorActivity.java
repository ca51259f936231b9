/*
 * Runs driving navigation between a start point and an end point taken from the intent extras,
 * using the AMap navigation engine and its map view. onCreate reads the coordinates, registers
 * both this activity and a NaviSessionHelper as engine listeners, and configures the view.
 * onResume puts the points into the start and end lists. After that the engine drives the flow
 * through callbacks: onInitNaviSuccess calculates a route from those lists,
 * onCalculateRouteSuccess draws the traffic bar and starts navigation, and later traffic updates
 * redraw the bar. Lifecycle calls are forwarded to the view and the helper, and onDestroy stops
 * and releases the engine.
 */
package com.zenvonex.teld.app.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.CustomTmcView;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;

import java.util.ArrayList;
import java.util.List;

public class BNavigatorActivity extends ActionBarActivity implements AMapNaviListener, AMapNaviViewListener{
       
	   /**
	    * Obtained from AMapNavi.getInstance with the application context, and stopped and
	    * destroyed in onDestroy.
	    */
	   AMapNavi naviEngine;
	   
	   AMapNaviView naviView;

	   List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
	   
	   List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
	   
	   /**
	    * Not assigned anywhere in this class; it is passed as it stands to calculateDriveRoute.
	    */
	   List<NaviLatLng> wayPoints;
	   
	   NaviLatLng endPoint = null;
	    
	   NaviLatLng startPoint = null;
	 
	   private CustomTmcView tmcView; 
	   
	   /**
	    * Remaining path distance from the latest NaviInfo; it is 0 until the first update arrives.
	    */
	   private int remainDistance;
	   
	   /**
	    * Set when route calculation succeeds and read by onTrafficStatusUpdate to size the traffic
	    * bar.
	    */
	   private AMapNaviPath naviPath;
	   
	   private NaviInfo naviInfo;
	   
	   NaviSessionHelper naviHelper;
	   
	@Override
	protected void onResume() {
		super.onResume();
		// An exception from resuming the view is swallowed so the point lists and the helper are
		// still updated below.
		try {
			naviView.onResume();
		} catch (Exception e) {
			
		}
        // The points are added here rather than in onCreate; onInitNaviSuccess hands these lists
        // to route calculation.
        startList.add(startPoint);
        endList.add(endPoint);
        naviHelper.active = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navi);
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
		teldBaseLayout.showLoading();
		Bundle bundle = this.getIntent().getExtras();
		// The bundle is used without a null check, so the intent must carry extras. A missing
		// coordinate falls back to one fixed value, which is the same for start and end.
		startPoint = new NaviLatLng(bundle.getDouble("startLat", 39.925846), bundle.getDouble("startLng", 116.432765));
		endPoint = new NaviLatLng(bundle.getDouble("endLat", 39.925846), bundle.getDouble("endLng", 116.432765));
		
		// The helper is initialized before it is registered as a listener below.
		naviHelper = NaviSessionHelper.getInstance(this);
		naviHelper.init();
		
        naviEngine = AMapNavi.getInstance(getApplicationContext());
        // Both this activity and the helper receive the engine's callbacks.
        naviEngine.addAMapNaviListener(this); 
        naviEngine.addAMapNaviListener(naviHelper);
        naviView = (AMapNaviView)this.findViewById(R.id.navi_view);
        // The view gets onCreate with the saved state before its options are read and changed.
        naviView.onCreate(savedInstanceState);
        
        // Keeps the view layout visible, turns off the built-in traffic bar because tmcView draws
        // traffic instead, centers the position point at (0.5, 0.5) of the view and keeps the map
        // flat with tilt 0.
        AMapNaviViewOptions nvop = naviView.getViewOptions();
        nvop.setLayoutVisible(true);
        nvop.setTrafficBarEnabled(false);
        nvop.setPointToCenter(0.5, 0.5);
        nvop.setTilt(0);
        
        naviView.setViewOptions(nvop);
        naviView.setAMapNaviViewListener(this);
        
        tmcView = (CustomTmcView)this.findViewById(R.id.tmcView);
        // The custom traffic bar uses height factor 0.5 in landscape and 1 in portrait.
        tmcView.setTmcBarHeightWhenLandscape(0.5);
        tmcView.setTmcBarHeightWhenPortrait(1);

        teldBaseLayout.hideLoading();
	}

	@Override
	protected void onPause() {
		super.onPause();
        naviView.onPause();
        naviHelper.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is destroyed first. Engine stop and destroy are wrapped so that a failure there
		// still lets the helper be destroyed.
		naviView.onDestroy();
		try {
			naviEngine.stopNavi();
			naviEngine.destroy();
		} catch (Exception e) {
			
		}
		naviHelper.destroy();
	}

	@Override
	public void configActionBar() {
		
	}

	@Override
	public void skinConfig() {
		
	}

	@Override
	public void onArriveDestination() {
	    
	}

	@Override
	public void onArrivedWayPoint(int wayId) {
	    
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		
	}

	@Override
	public void onCalculateRouteSuccess() {
		if(naviEngine != null){
			naviPath = naviEngine.getNaviPath();
		}
		
        // The first bar covers the whole route: a path of length 12000 requests traffic statuses
        // from 0 to 12000 and scales the bar to 12000.
        int first = 0;
        int total = naviPath.getAllLength();
        List<AMapTrafficStatus> result = naviEngine.getTrafficStatuses(first, total);
        tmcView.update(result, total);
	    
        // Navigation starts as soon as the bar is drawn, with no further user step.
        naviEngine.startNavi(1);
	}

	@Override
	public void onEndEmulatorNavi() {
	    
	}

	@Override
	public void onGetNavigationText(int type, String text) {
	    
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	    
	}

	@Override
	public void onInitNaviFailure() {
	    
	}

	@Override
	public void onInitNaviSuccess() {
        // Strategy 0 goes to calculateDriveRoute together with the lists filled in onResume.
        int strategy = 0;
        naviEngine.calculateDriveRoute(startList, endList, wayPoints, strategy);  
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	    
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	    
	}

	@Override
	public void onReCalculateRouteForYaw() {
	    
	}

	@Override
	public void onStartNavi(int type) {
	    
	}

	@Override
	public void onLockMap(boolean locked) {
	    
	}

	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void onNaviCancel() {
		// Cancelling from the navigation view goes through the same back handling, which also
		// resets navigationMode.
		onBackPressed();
	}

	@Override
	public void onNaviMapMode(int mode) {
	    
	}

	@Override
	public void onNaviSetting() {
	    
	}

	@Override
	public void onNaviTurnClick() {
	    
	}

	@Override
	public void onNextRoadClick() {
	    
	}

	@Override
	public void onScanViewButtonClick() {
	    
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo info) {
		// Only the remaining distance is used, by onTrafficStatusUpdate.
		naviInfo = info;
        remainDistance = naviInfo.getPathRetainDistance();
	}

	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo info) {
	    
	}

	@Override
	public void notifyParallelRoad(int parallelRoadType) {

	}

	@Override
	@Deprecated
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
	}
	
	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo trafficFacilityInfo) {
		
	}

	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {
		
	}

	@Override
	public void onNaviViewLoaded() {
		
	}

	@Override
	public void onBackPressed() {
		// After the activity starts finishing, this hides any loading overlay and sets
		// AppState.navigationMode to 1.
		super.onBackPressed();
		teldBaseLayout.hideLoading();
		AppState.navigationMode = 1;
	}	
	
    @Override
    public void onTrafficStatusUpdate() {
        // traffic status for the part of the route already travelled
        int first = naviPath.getAllLength() - remainDistance;
        int total = naviPath.getAllLength();
        // With a path length of 10000 and remainDistance 3000, first is 7000, so statuses cover
        // 7000 to 10000 while the bar is still scaled to the full 10000.
        List<AMapTrafficStatus> result = naviEngine.getTrafficStatuses(first, total);
        tmcView.update(result, naviPath.getAllLength());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen counts as landscape if either the requested orientation or the current
        // configuration says so; the traffic bar then lays itself out again for that orientation.
        boolean isLandscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        tmcView.onConfigurationChanged(isLandscape);
    }

	@Override
	public void showCross(AMapNaviCross cross) {

	}

	@Override
	public void hideCross() {
		
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
		
	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
		
	}

	@Override
	public void updateAimlessModeCongestionInfo(
			AimLessModeCongestionInfo congestionInfo) {
		
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat stat) {
		
	}	    
}
