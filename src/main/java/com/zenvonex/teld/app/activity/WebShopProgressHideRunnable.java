/*
 * Hides the shop progress bar; WebShopChromeClient posts it with a delay once progress reaches
 * 100.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class WebShopProgressHideRunnable implements Runnable {
    final WebShopChromeClient client;

    WebShopProgressHideRunnable(WebShopChromeClient chromeClient) {
        this.client = chromeClient;
    }

    @Override
    public final void run() {
        this.client.activity.progressBar.setVisibility(View.GONE);
    }
}
