/* Stand-in for AMap's com.amap.api.navi.model.AMapNaviCross (AMap is not served; see stubs/README). */
package com.amap.api.navi.model;

/** Type of a junction picture (never reported here: the stand-in has no junction pictures). */
public class AMapNaviCross {
	private AMapNaviCross() {
	}
}
