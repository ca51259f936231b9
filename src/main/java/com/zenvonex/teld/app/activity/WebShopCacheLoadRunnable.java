package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.libs.util.DensityUtil;

final class WebShopCacheLoadRunnable implements Runnable {
    final WebShopViewActivity activity;

    WebShopCacheLoadRunnable(WebShopViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // -1 is LOAD_DEFAULT and 3 is LOAD_CACHE_ONLY, so when offline the page comes only from
        // cache.
        if (DensityUtil.isNetworkAvailable(this.activity))
            this.activity.webView.getSettings()
                    .setCacheMode(-1);
        else
            this.activity.webView.getSettings()
                    .setCacheMode(3);
        // Cookies are synced on both branches before currentUrl is reloaded.
        WebShopViewActivity
                .syncCookies(this.activity, this.activity.currentUrl);
        this.activity.webView.loadUrl(this.activity.currentUrl);
    }
}
