package com.zenvonex.teld.app.activity;

/**
 * Removes the mask and tip views from layout when run.
 */
final class HideBalanceViewsRunnable implements Runnable {
    final BalanceDetailsActivity activity;

    HideBalanceViewsRunnable(final BalanceDetailsActivity balanceDetailsActivity) {
        this.activity = balanceDetailsActivity;
    }

    @Override
    public final void run() {
        this.activity.maskView.setVisibility(8);
        this.activity.tipView.setVisibility(8);
    }
}
