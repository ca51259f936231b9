/*
 * Delayed task posted by ChargeHelpChromeClient once progress reaches 100. It sets the activity's
 * progress bar to GONE, so the bar no longer takes layout space.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class ChargeHelpProgressHideRunnable implements Runnable {
    final ChargeHelpChromeClient client;

    ChargeHelpProgressHideRunnable(ChargeHelpChromeClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.activity.progressBar.setVisibility(View.GONE);
    }
}
