/* Stand-in for AMap's com.amap.api.maps.UiSettings (AMap is not served; see stubs/README). */
package com.amap.api.maps;

/** Which map controls and gestures are on; kept as set. */
public final class UiSettings {
	private boolean rotateGesturesEnabled = true;
	private boolean zoomControlsEnabled = true;
	private boolean scaleControlsEnabled;

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}
}
