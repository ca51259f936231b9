/* Stand-in for AMap's com.amap.api.navi.AMapNaviViewOptions (AMap is not served; see stubs/README). */
package com.amap.api.navi;

/** How the navigation view looks; kept as set. */
public class AMapNaviViewOptions {
	private boolean layoutVisible = true;
	private boolean trafficBarEnabled = true;
	private double pointToCenterX = 0.5;
	private double pointToCenterY = 0.5;
	private int tilt;

	public void setLayoutVisible(boolean visible) {
		layoutVisible = visible;
	}

	public void setTrafficBarEnabled(boolean enabled) {
		trafficBarEnabled = enabled;
	}

	public void setPointToCenter(double x, double y) {
		pointToCenterX = x;
		pointToCenterY = y;
	}

	public void setTilt(int tilt) {
		this.tilt = tilt;
	}
}
