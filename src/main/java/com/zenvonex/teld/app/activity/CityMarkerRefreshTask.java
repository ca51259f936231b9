package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.NationalCityStaInfo;

final class CityMarkerRefreshTask implements Runnable {

	final NationalMapActivity mapActivity;
	
	CityMarkerRefreshTask(NationalMapActivity nationalMapActivity) {
		mapActivity=nationalMapActivity;
	}
	
	public final void run() {
		for (int i = 0; i < mapActivity.cityStations.size(); i++)
			mapActivity.addCityMarker(
					(NationalCityStaInfo) mapActivity.cityStations.get(i));
	}
}
