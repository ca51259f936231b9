/*
 * Callback that opens the car-choice screen for the current station, but only when the adapter
 * holds more than 19 car models.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;

import com.zenvonex.teld.app.activity.MyLoveCarChoiceCarsActivity;

final class CarChoiceThresholdListener implements Callback {

    final PlantStationAdapter outerHolder;

    CarChoiceThresholdListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void invoke() {
        // With 19 models nothing happens and with 20 the screen opens. carModels must not be null
        // when invoke runs.
        if (outerHolder.carModels.size() > 19) {
            Bundle bundle = new Bundle();
            bundle.putString("staID", outerHolder.station.getStationId());
            bundle.putBoolean("isInVisible", true);
            outerHolder.activity.startNextActivity(bundle, MyLoveCarChoiceCarsActivity.class);
        }
    }
}
