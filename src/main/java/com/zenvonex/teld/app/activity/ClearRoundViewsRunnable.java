/*
 * Sets all seven view fields that ShowMenuClickListener fills in back to null, so the activity no
 * longer holds those views until the menu is opened again.
 */
package com.zenvonex.teld.app.activity;

final class ClearRoundViewsRunnable implements Runnable {
    final ChargingActivity activity;

    ClearRoundViewsRunnable(ChargingActivity chargingActivity) {
        this.activity = chargingActivity;
    }

    @Override
    public final void run() {
        activity.placeholderView = null;
        activity.overlayView = null;
        activity.cardView = null;
        activity.firstCardView = null;
        activity.secondCardView = null;
        activity.thirdCardView = null;
        activity.fourthCardView = null;
    }
}
