/*
 * Handles a tap on the charging station shown in a dynamic item. It records two tracking events
 * through EventTracker and then opens PlantStationDetailsActivity for the item's station id with
 * request code 106.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

/**
 * 电站点击事件
 */
final class PlantStationClickListener implements View.OnClickListener {
    final DynamicListAdapter2 adapter;
    private final DynamicModel model;

    PlantStationClickListener(DynamicListAdapter2 dynamicListAdapter2, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("accessType", "topicConListAdapter");
        // Only the first event carries the map with accessType. The second event is sent with no
        // extra parameters.
        EventTracker.trackEvent(adapter.activity, adapter.activity.getString(R.string.event_key_topic_list_plantstation), hashmap);
        EventTracker.trackEvent(adapter.activity, adapter.activity.getString(R.string.event_key_plant_station));
        Bundle bundle = new Bundle();
        bundle.putString("stationId", model.getStaId());
        adapter.activity.startNextActivityForResult(bundle, PlantStationDetailsActivity.class, 106);
    }
}
