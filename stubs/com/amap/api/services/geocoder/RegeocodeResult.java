/* Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult (AMap is not served; see stubs/README). */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeAddress address;

	RegeocodeResult(RegeocodeAddress address) {
		this.address = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}
}
