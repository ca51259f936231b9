package com.zenvonex.teld.app.activity;

/**
 * Runnable that restores the scan view, removes the charging view and restarts the scan pulse.
 */
final class SwitchToFirstPageTaskB implements Runnable {
    final MainActivity activity;

    SwitchToFirstPageTaskB(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.scanView.setVisibility(0);
        this.activity.chargingView.setVisibility(8);
        MainActivity.startShakeAnimation(this.activity.scanView);
    }
}
