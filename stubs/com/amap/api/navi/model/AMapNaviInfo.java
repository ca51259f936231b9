/* Stand-in for AMap's com.amap.api.navi.model.AMapNaviInfo (AMap is not served; see stubs/README). */
package com.amap.api.navi.model;

/** Type of the old-style guidance update (never reported here: the stand-in reports NaviInfo). */
public class AMapNaviInfo {
	private AMapNaviInfo() {
	}
}
