/*
 * Shows MainActivity's ad popup layout and its button together, the same pair that the close
 * listener and the all-ads-clicked path hide.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * 广告显示
 *
 */
final class AdShowRunnable implements Runnable {
    final MainActivity activity;

    AdShowRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.popupLayout.setVisibility(View.VISIBLE);
        activity.popupButton.setVisibility(View.VISIBLE);
    }
}
