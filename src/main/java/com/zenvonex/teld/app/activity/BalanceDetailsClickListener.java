/*
 * Handles the back tap on the balance details screen. While details are showing, it clears the
 * flag, hides the details view and animates the balance view back in.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * 账户明细点击返回
 *
 */
final class BalanceDetailsClickListener implements View.OnClickListener {
    final BalanceDetailsActivity activity;

    BalanceDetailsClickListener(BalanceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clearing the flag first makes further taps no-ops until details are shown again.
        if (this.activity.detailsVisible) {
            this.activity.detailsVisible = false;
            this.activity.hideDetails(this.activity.detailsView);
            this.activity.animateIn(this.activity.balanceView);
        }
    }
}
