/* Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult (AMap is not served; see stubs/README). */
package com.amap.api.services.geocoder;

/** The answer to an address-to-point search; the code never asks one, so none is ever made. */
public class GeocodeResult {
	private GeocodeResult() {
	}
}
