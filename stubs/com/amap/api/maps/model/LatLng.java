/* Stand-in for AMap's com.amap.api.maps.model.LatLng (AMap is not served; see stubs/README). */
package com.amap.api.maps.model;

/** A point in degrees. */
public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
