/*
 * Click handler for a row of StationListAdapter2 that records a tracking event and opens the
 * detail screen for the station at its position. It reads the adapter's context and stations list
 * at click time.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

import java.util.HashMap;

final class StationItemClickListener2 implements View.OnClickListener {
	private final int position;
	final StationListAdapter2 adapter;

	StationItemClickListener2(StationListAdapter2 stationListAdapter2, int position) {
		adapter = stationListAdapter2;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessType", "searchCollectionAdapter");
		// The event carries accessType "searchCollectionAdapter" as its only extra value.
		EventTracker.trackEvent(adapter.context, adapter.context.getString(R.string.U6001_station_search_plant), map);
		StationInfo station = adapter.stations.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("stationId", station.getId());
		// Latitude and longitude are passed as strings built by concatenation with an empty
		// string.
		bundle.putString("stationLat", ""+station.getLat());
		bundle.putString("stationLon", ""+station.getLng());
		((TeldBaseActivity) adapter.context).startNextActivity(bundle, PlantStationDetailsActivity.class, true);
	}
}
