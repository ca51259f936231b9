/*
 * Runnable posted by UserAgreeChromeClient that sets the agreement activity's progress bar to
 * GONE.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class ProgressHideRunnable implements Runnable {

    final UserAgreeChromeClient chromeClient;

    ProgressHideRunnable(UserAgreeChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        chromeClient.activity.progressBar.setVisibility(View.GONE);

    }
}
