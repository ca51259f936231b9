/* Stand-in for AMap's com.amap.api.navi.AMapNaviListener (AMap is not served; see stubs/README). */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

/** What the navigation engine reports. */
public interface AMapNaviListener {
	void onInitNaviFailure();

	void onInitNaviSuccess();

	void onStartNavi(int type);

	void onTrafficStatusUpdate();

	void onLocationChange(AMapNaviLocation location);

	void onGetNavigationText(int type, String text);

	void onEndEmulatorNavi();

	void onArriveDestination();

	void onCalculateRouteSuccess();

	/**
	 * The AMapNavi stub never calls this: a route it cannot plan only makes calculateDriveRoute or
	 * calculateWalkRoute return false. AMap's engine reports a failed calculation here, with an
	 * error code.
	 */
	void onCalculateRouteFailure(int errorCode);

	void onReCalculateRouteForYaw();

	void onReCalculateRouteForTrafficJam();

	void onArrivedWayPoint(int wayId);

	void onGpsOpenStatus(boolean enabled);

	void onNaviInfoUpdated(AMapNaviInfo naviInfo);

	void onNaviInfoUpdate(NaviInfo naviInfo);

	void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo);

	void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo);

	void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfos);

	void showCross(AMapNaviCross cross);

	void hideCross();

	void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo);

	void hideLaneInfo();

	void onCalculateMultipleRoutesSuccess(int[] routeIds);

	void notifyParallelRoad(int parallelRoadType);

	void updateAimlessModeStatistics(AimLessModeStat stat);

	void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo);
}
