package com.zenvonex.teld.app.activity;

final class WebShopUrlLoadRunnable implements Runnable {
    final WebShopViewActivity activity;

    WebShopUrlLoadRunnable(WebShopViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Reloads currentUrl, the last link handled in the shop client, with cookies synced first.
        WebShopViewActivity
                .syncCookies(this.activity, this.activity.currentUrl);
        this.activity.webView.loadUrl(this.activity.currentUrl);
    }
}
