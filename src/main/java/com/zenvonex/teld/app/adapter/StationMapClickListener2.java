/*
 * Opens StationMapActivity for the adapter's station. It first parses the station's longitude and
 * latitude strings to doubles, then passes them with the station's address, name and ID.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.StationMapActivity;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 点击导航，点击进入map
 */
final  class StationMapClickListener2 implements View.OnClickListener {
	final PlantStationAdapter adapter;

	@Override
	public final void onClick(View view) {
		// Both coordinates start at 0.0 only to satisfy definite assignment; a failed parse
		// returns before they are used.
		double latitude = 0.0D;
		Bundle bundle = new Bundle();
		double longitude = 0.0D;
		// If either coordinate cannot be parsed, a toast is shown and the map is not opened.
		try {
			// Double.parseDouble throws NullPointerException for null and NumberFormatException
			// for text such as an empty string, and both reach the catch; "116.40" yields 116.4.
			longitude = Double.parseDouble(adapter.station.getLng());
			latitude = Double.parseDouble(adapter.station.getLat());
		} catch (Exception exception) {
			DensityUtil.showToast(adapter.activity, "电站位置信息有误", 0);
			return;
		}
		// lngD and latD carry the parsed doubles, not the original strings.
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
