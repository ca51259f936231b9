/*
 * Opens the car-choice screen for the adapter's current station, passing the station id under
 * "staID" and "isInVisible" set to true.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyLoveCarChoiceCarsActivity;

final class CarChoiceOpenSecondListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;

    CarChoiceOpenSecondListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("staID", outerHolder.station.getStationId());
        // These are the same extras CarChoiceOpenListener and CarChoiceThresholdListener send, so
        // all three open the screen in the same state.
        bundle.putBoolean("isInVisible", true);
        outerHolder.activity.startNextActivity(bundle, MyLoveCarChoiceCarsActivity.class);
    }
}
