/*
 * Runs 800 ms after onPause. If the screen is off by then, it sets AppState.screenOffFlag, which
 * makes onSensorChanged ignore shakes until onResume clears the flag.
 */
package com.zenvonex.teld.app;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

final class PauseCheckRunnable implements Runnable {
    final ActionBarActivity activity;

    PauseCheckRunnable(final ActionBarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!DensityUtil.isScreenOn(activity)) {
            AppState.screenOffFlag = true;
        }
    }
}
