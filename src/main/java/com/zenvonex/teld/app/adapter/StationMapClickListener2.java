package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.StationMapActivity;

/**
 * 点击导航，点击进入map
 */
final  class StationMapClickListener2 implements View.OnClickListener {
	final PlantStationAdapter adapter;

	@Override
	public final void onClick(View view) {
		double latitude = 0.0D;
		Bundle bundle = new Bundle();
		double longitude = 0.0D;
		// Longitude is parsed first, so if it fails latitude also stays 0.0. With "120.3" and
		// "abc" the map gets 120.3 and 0.0.
		try {
			longitude = Double.parseDouble(adapter.station.getLng());
			latitude = Double.parseDouble(adapter.station.getLat());
		} catch (Exception exception) {
		}
		bundle.putDouble("lngD", longitude);
		bundle.putDouble("latD", latitude);
		bundle.putString("stationAddrStr", adapter.station.getStationAddress());
		bundle.putString("stationNameStr", adapter.station.getStationName());
		bundle.putString("stationId", adapter.station.getStationId());
		adapter.activity.startNextActivity(bundle,
				StationMapActivity.class);
	}

	StationMapClickListener2(PlantStationAdapter adapter) {
		this.adapter = adapter;
	}
}
