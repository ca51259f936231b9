/*
 * Handles navigation and errors for WebViewActivity's view. Link clicks are always consumed:
 * http(s) links to a host other than the intent's loadUrl open in an external viewer. Same-host
 * http(s) links get cookies synced, load in place and update currentUrl, while other schemes only
 * get cookies synced. Page start shows the progress bar, certificate errors cancel the load, and
 * load errors show the error view with a retry button bound to the failing URL.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class WebViewClientImpl extends WebViewClient {
    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // startsWith("http") also matches https. Hosts are compared with TextUtils.equals, so a
        // link and an intent URL that both lack a host count as the same host.
        if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(),
                Uri.parse(activity.getIntent().getStringExtra("loadUrl")).getHost())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        CommonUtils.syncCookies(activity, url);
        if (url.startsWith("http")) {
            view.loadUrl(url);
            activity.currentUrl = url;
        }
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap facIcon) {
        super.onPageStarted(view, url, facIcon);
        // set to be visible when loading the content
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书错误时不继续加载
        handler.cancel();
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.teldBaseLayout.showErrorMessage("");
        Button refreshButton = (Button) TeldBaseLayOut.errorView.findViewById(R.id.reload_pic);
        // Each error sets a new listener on the shared error view, replacing the old one, so retry
        // targets the latest failing URL.
        refreshButton.setOnClickListener(new WebViewRetryListener(this, failingUrl, view));
    }
}
