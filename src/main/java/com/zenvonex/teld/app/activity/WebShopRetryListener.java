/*
 * Reloads a failed shop page when a network is present; offline it only switches the activity's
 * web view to cache-only mode and shows a toast, leaving the error view up.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Retry handler for the failing URL handed over by onReceivedError.
 */
final class WebShopRetryListener implements View.OnClickListener {
    private final String failingUrl;
    private final WebView webView;
    final WebShopWebViewClient client;

    WebShopRetryListener(WebShopWebViewClient client, String failingUrl,
                         WebView webView) {
        this.client = client;
        this.failingUrl = failingUrl;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        // LOAD_DEFAULT is restored before hiding the error, so a retry after an offline tap
        // fetches from the network again; cookies are synced before the load so the request
        // carries them.
        if (DensityUtil.isNetworkAvailable(this.client.activity)) {
            this.client.activity.webView
                    .getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            this.client.activity.teldBaseLayout.hideError();
            WebShopViewActivity
                    .syncCookies(this.client.activity, this.failingUrl);
            this.webView.loadUrl(this.failingUrl);
        } else {
            // offline: serve pages from the cache only
            this.client.activity.webView
                    .getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            // The toast asks the user to check the network and try again; the next tap checks
            // connectivity afresh.
            DensityUtil.showToast(this.client.activity,
                    "网络在开小差，检查后再试吧", 0);
        }
    }
}
