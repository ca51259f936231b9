/*
 * Retry handler for a failed page load. With a network it restores the default cache mode, hides
 * the error view, syncs cookies and reloads the failing URL into the view that reported it.
 * Without a network it switches the web view to cache-only and shows a toast, leaving the error
 * view in place.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.Toast;

import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

final class WebViewRetryListener implements View.OnClickListener {
    final WebViewClientImpl clientOwner;

    private final String errorUrl;
    private final WebView errorView;

    WebViewRetryListener(WebViewClientImpl clientOwner, String errorUrl,
            WebView errorView) {
        this.clientOwner = clientOwner;
        this.errorUrl = errorUrl;
        this.errorView = errorView;
    }

    @Override
    public final void onClick(View v) {
        if (DensityUtil.isNetworkConnected(clientOwner.activity)) {
            clientOwner.activity.webView.getSettings().setCacheMode(
                    WebSettings.LOAD_DEFAULT);
            clientOwner.activity.teldBaseLayout.hideError();
            CommonUtils.syncCookies(clientOwner.activity, errorUrl);
            errorView.loadUrl(errorUrl);
        } else {
            clientOwner.activity.webView.getSettings().setCacheMode(
                    WebSettings.LOAD_CACHE_ONLY);
            DensityUtil.showToast(clientOwner.activity, "网络在开小差，检查后再试吧",
                    Toast.LENGTH_SHORT);
        }
    }
}
