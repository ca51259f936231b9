/* Stand-in for AMap's com.amap.api.location.AMapLocationClientOption (AMap is not served; see stubs/README). */
package com.amap.api.location;

/** How the client locates; kept as set. */
public class AMapLocationClientOption {
	/**
	 * This stub offers only Hight_Accuracy; the AMap SDK also has Battery_Saving and
	 * Device_Sensors.
	 */
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	/**
	 * Nothing reads the mode here, unlike AMap, where it chooses how the fix is made.
	 */
	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean needAddress = true;
	private boolean onceLocation;
	private boolean wifiActiveScan = true;
	private boolean mockEnable;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		locationMode = mode;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
		this.wifiActiveScan = wifiActiveScan;
		return this;
	}

	public void setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
	}

	boolean isNeedAddress() {
		return needAddress;
	}

	boolean isOnceLocation() {
		return onceLocation;
	}
}
