/*
 * Manages the charge record detail page in the web view. It keeps every navigation on the
 * activity's pageUrl and records the page's content height under the key WebViewHight in the
 * activity's loadingHelper. It also hides the progress bar once loading starts or finishes. On an
 * SSL or load error it hides the tab title, the web view and the progress bar, so the section
 * disappears instead of showing an error page.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;

import android.view.View;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.zenvonex.teld.app.R;

final class PileDetailWebViewClient extends WebViewClient
{
    final MyPileChargeRecordDetailActivity activity;

    PileDetailWebViewClient(final MyPileChargeRecordDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // Any link is answered by reloading pageUrl rather than the requested url. Returning true
        // tells the web view this load was handled here.
        webView.loadUrl(activity.pageUrl);
        // The content height is stored on every intercepted navigation as well as when a page
        // finishes.
        activity.loadingHelper.putInt("WebViewHight", activity.webView.getContentHeight()).commit();
        return true;
    }

    @Override
    public final void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);
        activity.loadingHelper.putInt("WebViewHight", activity.webView.getContentHeight()).commit();
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // The handler is cancelled before the base call, so the page is not loaded over the
        // failing connection.
        sslErrorHandler.cancel();
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        activity.findViewById(R.id.pc_tab_title).setVisibility(View.GONE);
        activity.webView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        activity.findViewById(R.id.pc_tab_title).setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        activity.webView.setVisibility(View.GONE);
    }
}
