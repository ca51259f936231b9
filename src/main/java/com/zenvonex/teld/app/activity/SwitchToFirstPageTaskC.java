/*
 * Shows the scan view, hides the charging view with GONE and starts the shake animation on the
 * scan view, in that order.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class SwitchToFirstPageTaskC implements Runnable {
    final MainActivity activity;

    SwitchToFirstPageTaskC(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.scanView.setVisibility(View.VISIBLE);
        this.activity.chargingView.setVisibility(View.GONE);
        MainActivity.startShakeAnimation(this.activity.scanView);
    }
}
