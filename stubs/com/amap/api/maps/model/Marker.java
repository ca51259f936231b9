/* Stand-in for AMap's com.amap.api.maps.model.Marker (AMap is not served; see stubs/README). */
package com.amap.api.maps.model;

import java.util.ArrayList;

/**
 * A marker on the map. It keeps what the code sets on it; the map it belongs to is told of each
 * change so that it can draw the marker and its info window again.
 */
public final class Marker {
	/** The map's side: redraws after a change, builds or drops the info window. */
	public interface Host {
		void markerChanged(Marker marker);
	}

	private final Host host;
	private final MarkerOptions options;
	private final ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
	private volatile LatLng position;
	private volatile Object object;
	private volatile boolean visible = true;
	private volatile boolean infoWindowShown;
	private volatile boolean removed;

	public Marker(MarkerOptions options, Host host) {
		this.options = options;
		this.host = host;
		this.position = options.getPosition();
		if (options.getIcon() != null) {
			icons.add(options.getIcon());
		}
	}

	public MarkerOptions getOptions() {
		return options;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		host.markerChanged(this);
	}

	public String getTitle() {
		return options.getTitle();
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public ArrayList<BitmapDescriptor> getIcons() {
		return icons;
	}

	public boolean isVisible() {
		return visible && !removed;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (!visible) {
			infoWindowShown = false;
		}
		host.markerChanged(this);
	}

	public boolean isRemoved() {
		return removed;
	}

	public void remove() {
		removed = true;
		infoWindowShown = false;
		host.markerChanged(this);
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	/** Shows the info window, built anew by the map's InfoWindowAdapter. */
	public void showInfoWindow() {
		if (removed) {
			return;
		}
		infoWindowShown = true;
		host.markerChanged(this);
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
		host.markerChanged(this);
	}
}
