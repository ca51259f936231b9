/*
 * Loads the activity's shopUrl into its web view, syncing cookies for that URL first so the
 * request carries them.
 */
package com.zenvonex.teld.app.activity;

final class WebShopLoadRunnable implements Runnable {
    final WebShopViewActivity activity;

    WebShopLoadRunnable(WebShopViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebShopViewActivity
                .syncCookies(this.activity, this.activity.shopUrl);
        this.activity.webView.loadUrl(this.activity.shopUrl);
    }
}
