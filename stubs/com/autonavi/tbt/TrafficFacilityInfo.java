/* Stand-in for AMap's com.autonavi.tbt.TrafficFacilityInfo (AMap is not served; see stubs/README). */
package com.autonavi.tbt;

/** Type of the old-style traffic facility report (never reported here: the stand-in knows none). */
public class TrafficFacilityInfo {
	private TrafficFacilityInfo() {
	}
}
