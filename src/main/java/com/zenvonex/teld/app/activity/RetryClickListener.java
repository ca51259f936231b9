/*
 * Retry button for a failed agreement page load. With a network it reloads the failing URL in the
 * default cache mode. Without one it switches to cache-only mode and shows a toast.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

final class RetryClickListener implements View.OnClickListener {

    private final WebView webView;
    private final String failingUrl;
    final UserAgreeWebViewClient client;

    RetryClickListener(UserAgreeWebViewClient client, String failingUrl, WebView webView) {
        this.client = client;
        this.failingUrl = failingUrl;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (DensityUtil.isNetworkAvailable(client.activity)) {
            // LOAD_DEFAULT replaces any earlier cache-only setting. The error view is hidden and
            // the cookies are synced before loadUrl runs.
            client.activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            client.activity.teldBaseLayout.hideError();
            CommonUtils.syncCookies(client.activity, failingUrl);
            webView.loadUrl(failingUrl);
        } else {
            client.activity.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            DensityUtil.showToast(client.activity, "网络在开小差，检查后再试吧", 0);
        }
    }

}
