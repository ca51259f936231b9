/* Stand-in for AMap's com.amap.api.navi.model.AimLessModeStat (AMap is not served; see stubs/README). */
package com.amap.api.navi.model;

/** Type of cruising statistics (never reported here). */
public class AimLessModeStat {
	private AimLessModeStat() {
	}
}
