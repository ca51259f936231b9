/*
 * Hides the scan view, shows the charging view and starts the pulse animation, passing the
 * activity, the charging view and the pulse view.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class SwitchToSecondPageTaskD implements Runnable {
    final MainActivity activity;

    SwitchToSecondPageTaskD(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.scanView.setVisibility(View.GONE);
        this.activity.chargingView.setVisibility(View.VISIBLE);
        MainActivity.startPulseAnimation(this.activity, this.activity.chargingView, this.activity.pulseView);
    }
}
