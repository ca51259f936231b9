/*
 * Opens OptionReceiveActivity for the current station, passing its id and name with type "7" as a
 * string.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.OptionReceiveActivity;

final class OptionReceiveListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;

    OptionReceiveListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "7");
        bundle.putString("stationId", outerHolder.station.getStationId());
        bundle.putString("stationName", outerHolder.station.getStationName());
        // The result comes back under request code 11, so that code must stay distinct from the
        // activity's other request codes.
        outerHolder.activity.startNextActivityForResult(bundle, OptionReceiveActivity.class, 11);
    }

}
