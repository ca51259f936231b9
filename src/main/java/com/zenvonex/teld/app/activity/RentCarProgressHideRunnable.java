/*
 * Delayed task from RentCarChromeClient that sets the rent-car activity's progress bar to GONE
 * once a page has fully loaded.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class RentCarProgressHideRunnable implements Runnable {
    final RentCarChromeClient client;

    RentCarProgressHideRunnable(RentCarChromeClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.activity.progressBar.setVisibility(View.GONE);
    }
}
