/*
 * Animates the activity's stored placeholder view out over 80 ms, with the offsets the collapse
 * click gives its last delayed view.
 */
package com.zenvonex.teld.app.activity;

final class CollapseRoundViewRunnable implements Runnable {
    final ChargingActivity activity;

    CollapseRoundViewRunnable(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.animateCardOut(activity.placeholderView, 0, 0, -0.38f, 1.2f, 80, true);
    }
}
