/* Stand-in for AMap's com.amap.api.navi.model.AMapNaviTrafficFacilityInfo (AMap is not served; see stubs/README). */
package com.amap.api.navi.model;

/** Type of a traffic facility ahead (never reported here: the stand-in knows none). */
public class AMapNaviTrafficFacilityInfo {
	private AMapNaviTrafficFacilityInfo() {
	}
}
