/*
 * Starts location through LocationHelper, passing the activity as both arguments, only while geo
 * upload is disabled in AppState.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.LocationHelper;

final class LocationRunnable implements Runnable {
    final MainActivity activity;

    LocationRunnable(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (!AppState.geoUploadEnabled) {
            LocationHelper.startLocation(this.activity, this.activity);
        }

    }
}
