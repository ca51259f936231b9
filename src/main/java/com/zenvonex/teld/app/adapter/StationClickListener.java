/*
 * Opens PlantStationDetailsActivity for the station linked to a post. It first logs two events
 * through EventTracker, then starts the screen for a result with the post's station id under
 * stationId and request code 1006.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

final class StationClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final DynamicModel model;

    StationClickListener(DynamicListAdapter listAdapter, DynamicModel model) {
        this.adapter = listAdapter;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The params map with accessType CommunityDynamicAdapter goes only with the station_detail
        // event. The plant-station event is sent without parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("accessType", "CommunityDynamicAdapter");
        EventTracker.trackEvent(this.adapter.activity, this.adapter.activity.getString(R.string.station_detail), params);
        EventTracker.trackEvent(this.adapter.activity, this.adapter.activity.getString(R.string.event_key_plant_station));
        Bundle bundle = new Bundle();
        bundle.putString("stationId", this.model.getStaId());
        this.adapter.activity.startNextActivityForResult(bundle, PlantStationDetailsActivity.class, 1006);
    }
}
