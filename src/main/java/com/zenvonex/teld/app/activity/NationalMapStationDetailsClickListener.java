/*
 * Opens PlantStationDetailsActivity for the station chosen on the map, after logging a
 * query-detail event tagged accessType=nationMapActivity. selectedStation must be set when the
 * button is tapped.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

/**
 * Click listener for the station details button on the info window.
 * Navigates to PlantStationDetailsActivity.
 */
final class NationalMapStationDetailsClickListener implements
		View.OnClickListener
{
	final NationalMapActivity activity;

	NationalMapStationDetailsClickListener(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v)
	{
		final HashMap<String, String> map = new HashMap<>();
		map.put("accessType",
				"nationMapActivity");
		EventTracker.trackEvent(activity,
				activity.getString(R.string.btn_queryDetail),
				map);
		final Bundle bundle = new Bundle();
		bundle.putString("stationId",
				activity.selectedStation.getId());
		// Coordinates are sent as strings through string concatenation, so a latitude of 30.5
		// becomes "30.5".
		bundle.putString("stationLat",
				activity.selectedStation.getLat() + "");
		bundle.putString("stationLon",
				activity.selectedStation.getLng() + "");
		activity.startNextActivity(bundle,
				PlantStationDetailsActivity.class);
	}
}
