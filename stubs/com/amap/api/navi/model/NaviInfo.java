/* Stand-in for AMap's com.amap.api.navi.model.NaviInfo (AMap is not served; see stubs/README). */
package com.amap.api.navi.model;

/** A guidance update: what is left of the route. */
public class NaviInfo {
	private final int pathRetainDistance;

	public NaviInfo(int pathRetainDistance) {
		this.pathRetainDistance = pathRetainDistance;
	}

	/** Metres left. */
	public int getPathRetainDistance() {
		return pathRetainDistance;
	}
}
