/* Stand-in for AMap's com.amap.api.navi.model.AMapLaneInfo (AMap is not served; see stubs/README). */
package com.amap.api.navi.model;

/** Type of lane information (never reported here: the stand-in has no lanes). */
public class AMapLaneInfo {
	private AMapLaneInfo() {
	}
}
