/*
 * Handles the retry button shown after a charge-help page fails to load, keeping the failing URL
 * and the WebView that reported it. With the network available it restores default caching, hides
 * the error view, syncs cookies for that URL and reloads it. Otherwise it switches to cache-only
 * mode and shows a toast.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

final class ChargeHelpRetryListener implements View.OnClickListener {
    final ChargeHelpWebViewClient client;
    private final String failingUrl;
    private final WebView view;

    ChargeHelpRetryListener(ChargeHelpWebViewClient client,
                            String failingUrl,
                            WebView view) {
        this.client = client;
        this.failingUrl = failingUrl;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (DensityUtil.isNetworkAvailable(client.activity)) {
            client.activity.webView.getSettings().setCacheMode(
                    WebSettings.LOAD_DEFAULT);
            client.activity.teldBaseLayout.hideError();
            CommonUtils.syncCookies(
                    client.activity, failingUrl);
            view.loadUrl(failingUrl);
        } else {
            // Offline, cache-only mode makes later loads read cached pages rather than go to the
            // network.
            client.activity.webView.getSettings().setCacheMode(
                    WebSettings.LOAD_CACHE_ONLY);
            DensityUtil.showToast(client.activity, "网络在开小差，检查后再试吧", 0);
        }
    }
}
