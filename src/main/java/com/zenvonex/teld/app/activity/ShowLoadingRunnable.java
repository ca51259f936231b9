/*
 * Switches MainActivity to the charging view: it hides the scan view, shows the charging view and
 * starts the pulse animation on the charging and pulse views.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * 切换到充电视图并启动动画
 *
 */
final class ShowLoadingRunnable implements Runnable {
    final MainActivity activity;

    ShowLoadingRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.scanView.setVisibility(View.GONE);
        this.activity.chargingView.setVisibility(View.VISIBLE);
        MainActivity.startPulseAnimation(this.activity, this.activity.chargingView,
                this.activity.pulseView);
    }
}
