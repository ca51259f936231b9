/* Stand-in for AMap's com.amap.api.navi.model.AMapNaviLocation (AMap is not served; see stubs/README). */
package com.amap.api.navi.model;

/** Where the navigation has got to on the route. */
public class AMapNaviLocation {
	private final NaviLatLng coord;

	public AMapNaviLocation(NaviLatLng coord) {
		this.coord = coord;
	}

	public NaviLatLng getCoord() {
		return coord;
	}
}
