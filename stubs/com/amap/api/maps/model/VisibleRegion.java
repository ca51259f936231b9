/* Stand-in for AMap's com.amap.api.maps.model.VisibleRegion (AMap is not served; see stubs/README). */
package com.amap.api.maps.model;

/** The part of the map a projection shows. */
public final class VisibleRegion {
	public final LatLngBounds latLngBounds;

	public VisibleRegion(LatLngBounds latLngBounds) {
		this.latLngBounds = latLngBounds;
	}
}
