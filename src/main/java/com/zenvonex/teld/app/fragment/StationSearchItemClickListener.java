/*
 * Item click handler for the station search list. A tap on a station row records an analytics
 * event and opens that station's details screen with its id and coordinates in a Bundle.
 */
package com.zenvonex.teld.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

final class StationSearchItemClickListener implements AdapterView.OnItemClickListener
{
    final StationSearchListFragment fragment;

    StationSearchItemClickListener(StationSearchListFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The first list row is the header
        position--;
        // After the shift, position must index adapter.stations. A header tap (-1) or any row past
        // the last station is ignored, and tapping row 3 opens station 2.
        if (position >= 0 && position < fragment.adapter.stations.size())
        {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            // Tags the event with the list it came from, so details visits can be told apart by
            // source.
            hashmap.put("accessType", "stationSearchListFragmnet");
            EventTracker.trackEvent(fragment.activity, fragment.activity.getString(R.string.e_access_station_details), hashmap);
            StationInfo stationinfo = fragment.adapter.stations.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("stationId", stationinfo.getId());
            // Latitude and longitude are stored as strings, not doubles.
            bundle.putString("stationLat", (new StringBuilder(String.valueOf(stationinfo.getLat()))).toString());
            bundle.putString("stationLon", (new StringBuilder(String.valueOf(stationinfo.getLng()))).toString());
            fragment.activity.startNextActivity(bundle, PlantStationDetailsActivity.class);
        }
    }
}
