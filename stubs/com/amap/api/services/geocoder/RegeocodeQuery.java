/* Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeQuery (AMap is not served; see stubs/README). */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Which point to name, and within how many metres a place may lend it its street. */
public class RegeocodeQuery {
	final LatLonPoint point;
	final float radius;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
		this.radius = radius;
	}
}
