/* Stand-in for AMap's com.amap.api.navi.model.AimLessModeCongestionInfo (AMap is not served; see stubs/README). */
package com.amap.api.navi.model;

/** Type of congestion while cruising without a route (never reported here). */
public class AimLessModeCongestionInfo {
	private AimLessModeCongestionInfo() {
	}
}
