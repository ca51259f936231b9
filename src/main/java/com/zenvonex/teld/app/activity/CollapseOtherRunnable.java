/*
 * Animates the activity's stored overlay view out over 80 ms, with the offsets the collapse click
 * gives its second delayed view.
 */
package com.zenvonex.teld.app.activity;

final class CollapseOtherRunnable implements Runnable {
    final ChargingActivity activity;

    CollapseOtherRunnable(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.animateCardOut(activity.overlayView, 0, 0, 1.01f, 0.75f, 80, true);
    }
}
