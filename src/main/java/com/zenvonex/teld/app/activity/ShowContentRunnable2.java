/*
 * Switches MainActivity back to the scan view: it shows the scan view, hides the charging view and
 * stops the scan view's animation.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * 切换回扫描视图并停止动画
 *
 */
final class ShowContentRunnable2 implements Runnable {
    final MainActivity activity;

    ShowContentRunnable2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.scanView.setVisibility(View.VISIBLE);
        this.activity.chargingView.setVisibility(View.GONE);
        MainActivity.stopAnimation(this.activity.scanView);
    }
}
