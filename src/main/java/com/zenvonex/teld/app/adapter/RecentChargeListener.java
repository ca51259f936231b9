/*
 * Opens the recent-charges screen with the adapter's loaded recent charge list, the station id and
 * chargeIndex.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.RecentlyChargeActivity;

import java.io.Serializable;

final class RecentChargeListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;

    RecentChargeListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless recentCharges implements Serializable.
        bundle.putSerializable("recentlyChargeModels", (Serializable) outerHolder.recentCharges);
        bundle.putString("stationId", outerHolder.station.getStationId());
        // chargeIndex is sent under the key "totaPage", spelled as RecentlyChargeActivity must
        // read it.
        bundle.putInt("totaPage", outerHolder.chargeIndex);
        outerHolder.activity.startNextActivity(bundle, RecentlyChargeActivity.class);
    }

}
