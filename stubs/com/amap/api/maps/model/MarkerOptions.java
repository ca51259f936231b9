/* Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (AMap is not served; see stubs/README). */
package com.amap.api.maps.model;

/** What a marker is made of; AMap.addMarker builds the marker from it. */
public final class MarkerOptions {
	private LatLng position;
	private String title;
	private BitmapDescriptor icon;
	private boolean draggable;
	private float anchorU = 0.5f;
	private float anchorV = 1f;
	private int infoWindowOffsetX;
	private int infoWindowOffsetY;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	/** Which point of the icon sits on the position, as fractions of its width and height. */
	public MarkerOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}

	public MarkerOptions setInfoWindowOffset(int x, int y) {
		this.infoWindowOffsetX = x;
		this.infoWindowOffsetY = y;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public int getInfoWindowOffsetX() {
		return infoWindowOffsetX;
	}

	public int getInfoWindowOffsetY() {
		return infoWindowOffsetY;
	}
}
