/*
 * Opens StationMapActivity for the row's station: the longitude and latitude strings are parsed to
 * doubles and put in a Bundle together with the station address, name and id.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.StationMapActivity;
import com.zenvonex.teld.app.bean.ChargingAppointmentModel;
import com.zenvonex.teld.libs.util.DensityUtil;

final class StationMapClickListener implements View.OnClickListener {
	final AppointmentListAdapter adapter;
	private final ChargingAppointmentModel model;

	StationMapClickListener(AppointmentListAdapter adapter, ChargingAppointmentModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		// If either coordinate cannot be parsed, a toast is shown and the map is not opened.
		double lng = 0, lat = 0;
		try {
			// parseDouble throws for null or malformed text, and the catch below handles both.
			lng = Double.parseDouble(model.getStationlng());
			lat = Double.parseDouble(model.getStationlat());
		} catch (Exception e) {
			DensityUtil.showToast(adapter.activity, "电站位置信息有误", 0);
			return;
		}
		// Coordinates travel as doubles under lngD and latD; address, name and id follow as
		// strings.
		bundle.putDouble("lngD", lng);
		bundle.putDouble("latD", lat);
		bundle.putString("stationAddrStr", model.getStationAddress());
		bundle.putString("stationNameStr", model.getStationName());
		bundle.putString("stationId", model.getStationId());
		adapter.activity.startNextActivity(bundle, StationMapActivity.class);
	}
}
