/*
 * Hides the mask and tip views of the balance details screen with GONE, so they also stop taking
 * layout space.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class HideBalanceViewsRunnable implements Runnable {
    final BalanceDetailsActivity activity;

    HideBalanceViewsRunnable(final BalanceDetailsActivity balanceDetailsActivity) {
        this.activity = balanceDetailsActivity;
    }

    @Override
    public final void run() {
        this.activity.maskView.setVisibility(View.GONE);
        this.activity.tipView.setVisibility(View.GONE);
    }
}
