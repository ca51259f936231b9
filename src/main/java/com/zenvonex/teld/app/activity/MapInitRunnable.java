/*
 * Deferred start-up work that builds the views first, then starts location with the activity
 * passed as both arguments.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.LocationHelper;

/**
 * Runnable that initializes the views and starts location.
 */
final class MapInitRunnable implements Runnable {
    final StationMapActivity activity;

    MapInitRunnable(StationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.initViews();
        LocationHelper.startLocation(this.activity, this.activity);
    }
}
