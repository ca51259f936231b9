/* Stand-in for AMap's com.amap.api.navi.model.AMapTrafficStatus (AMap is not served; see stubs/README). */
package com.amap.api.navi.model;

/** The traffic on a stretch of route: its length in metres and status (0 unknown). */
public class AMapTrafficStatus {
	private final int length;
	private final int status;

	public AMapTrafficStatus(int length, int status) {
		this.length = length;
		this.status = status;
	}

	public int getLength() {
		return length;
	}

	public int getStatus() {
		return status;
	}
}
