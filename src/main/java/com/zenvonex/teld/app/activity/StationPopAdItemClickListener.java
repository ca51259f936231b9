/*
 * Handles taps on the station list of the popup ad screen. It records a station-detail event
 * tagged with this screen, then opens the station detail page with the station id and coordinates.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

/**
 * Click listener for station list items in the popup ad screen.
 * Tracks a click event and navigates to station detail.
 */
final class StationPopAdItemClickListener implements AdapterView.OnItemClickListener {
    final StationPopADActivity activity;

    StationPopAdItemClickListener(StationPopADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one from the adapter's stations, so position 1 maps to
        // stations.get(0).
        StationInfo station = this.activity.adapter.stations.get(position - 1);
        HashMap<String, String> event = new HashMap<>();
        event.put("accessType", "stationPopADActivity");
        EventTracker.trackEvent(this.activity, this.activity.getString(R.string.station_detail), event);
        Bundle args = new Bundle();
        args.putString("stationId", station.getId());
        // Latitude and longitude are passed as strings, formatted by StringBuilder's append.
        args.putString("stationLat", new StringBuilder().append(station.getLat()).toString());
        args.putString("stationLon", new StringBuilder().append(station.getLng()).toString());
        this.activity.startNextActivity(args, PlantStationDetailsActivity.class);
    }
}
