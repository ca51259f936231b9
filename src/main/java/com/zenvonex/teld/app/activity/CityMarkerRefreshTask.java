/*
 * Runnable that, when run, adds one city marker to the given NationalMapActivity for each entry of
 * its cityStations list, in list order.
 */
package com.zenvonex.teld.app.activity;

final class CityMarkerRefreshTask implements Runnable {

	final NationalMapActivity mapActivity;
	
	CityMarkerRefreshTask(NationalMapActivity nationalMapActivity) {
		mapActivity=nationalMapActivity;
	}
	
	public final void run() {
		for (int i = 0; i < mapActivity.cityStations.size(); i++)
			mapActivity.addCityMarker(
					mapActivity.cityStations.get(i));
	}
}
