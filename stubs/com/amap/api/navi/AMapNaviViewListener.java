/* Stand-in for AMap's com.amap.api.navi.AMapNaviViewListener (AMap is not served; see stubs/README). */
package com.amap.api.navi;

/** What the navigation view reports. */
public interface AMapNaviViewListener {
	void onNaviSetting();

	void onNaviCancel();

	boolean onNaviBackClick();

	void onNaviMapMode(int mode);

	void onNaviTurnClick();

	void onNextRoadClick();

	void onScanViewButtonClick();

	void onLockMap(boolean locked);

	void onNaviViewLoaded();
}
