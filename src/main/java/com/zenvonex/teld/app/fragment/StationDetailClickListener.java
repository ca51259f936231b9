/*
 * On click, logs a station-info event with this map screen as the access type. It then opens the
 * station details screen, passing the station's id and its latitude and longitude as strings.
 */
package com.zenvonex.teld.app.fragment;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

final class StationDetailClickListener implements View.OnClickListener {
	final StationSearchMapFragment owner;
	private final StationInfo info;

	StationDetailClickListener(StationSearchMapFragment fragment, StationInfo info) {
		this.owner = fragment;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		HashMap<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("accessType", "stationSearchMapFragmnet");
		EventTracker.trackEvent(this.owner.activity, this.owner.activity.getString(R.string.event_acc_stationinf), localHashMap);
		Bundle localBundle = new Bundle();
		localBundle.putString("stationId", this.info.getId());
		// Coordinates are converted with String.valueOf, so a latitude of 31.2 arrives as the text
		// "31.2".
		localBundle.putString("stationLat", new StringBuilder(String.valueOf(this.info.getLat())).toString());
		localBundle.putString("stationLon", new StringBuilder(String.valueOf(this.info.getLng())).toString());
		this.owner.activity.startNextActivity(localBundle, PlantStationDetailsActivity.class);
	}
}
