/*
 * Handles taps on the recent-stations list. It records a station-detail event tagged with
 * accessType, then opens the station details screen with the station id and its coordinates as
 * strings.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

final class RecentStationItemClickListener implements AdapterView.OnItemClickListener {
	final RecentStationActivity activity;

	RecentStationItemClickListener(RecentStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of stations: position 1 maps to stations.get(0). Position 0
		// and any position past the list are ignored, with no event logged.
		if (position - 1 >= 0 && position - 1 < activity.stationAdapter.stations.size()) {
			HashMap<String, String> param = new HashMap<String, String>();
	        param.put("accessType", "recentStationActivity");
	        EventTracker.trackEvent(activity, activity.getString(R.string.station_detail), param);
	        
			StationInfo station = activity.stationAdapter.stations.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putString("stationId", station.getId());
			// Concatenating with an empty string turns the numeric coordinate into its default
			// text form for the bundle.
			bundle.putString("stationLat", "" + station.getLat());
			bundle.putString("stationLon", "" + station.getLng());
			activity.startNextActivity(bundle, PlantStationDetailsActivity.class);
		}
	}
}
