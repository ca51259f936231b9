/* Stand-in for AMap's com.amap.api.maps.model.LatLngBounds (AMap is not served; see stubs/README). */
package com.amap.api.maps.model;

/** A lat/lng rectangle given by its south-west and north-east corners. */
public class LatLngBounds {
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public boolean contains(LatLng point) {
		if (point == null) {
			return false;
		}
		return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
				&& point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
	}
}
