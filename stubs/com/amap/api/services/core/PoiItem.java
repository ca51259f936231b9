/* Stand-in for AMap's com.amap.api.services.core.PoiItem (AMap is not served; see stubs/README). */
package com.amap.api.services.core;

/** A found place: its point, name (title) and address (snippet). */
public class PoiItem {
	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;

	public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
