package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;

final class WebShopCacheLoadRunnable implements Runnable {
    final WebShopViewActivity activity;

    WebShopCacheLoadRunnable(WebShopViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // When offline the page comes only from cache.
        if (DensityUtil.isNetworkAvailable(this.activity))
            this.activity.webView.getSettings()
                    .setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            this.activity.webView.getSettings()
                    .setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        // Cookies are synced on both branches before currentUrl is reloaded.
        WebShopViewActivity
                .syncCookies(this.activity, this.activity.currentUrl);
        this.activity.webView.loadUrl(this.activity.currentUrl);
    }
}
