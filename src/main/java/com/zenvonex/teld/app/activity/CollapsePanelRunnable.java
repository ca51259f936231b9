/*
 * Animates the activity's stored card view out over 80 ms, with the offsets the collapse click
 * gives its first delayed view.
 */
package com.zenvonex.teld.app.activity;

final class CollapsePanelRunnable implements Runnable {
    final ChargingActivity activity;

    CollapsePanelRunnable(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.animateCardOut(activity.cardView, 0, 0, 1.3f, -0.32f, 80, true);
    }
}
