/*
 * WebView client for the car screen that keeps link navigation inside the same view and cancels
 * loads that hit an SSL error; the page start, page finish and error hooks only call the base
 * class.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class MyCarWebViewClient extends WebViewClient {
    final MyCarActivity activity;

    private MyCarWebViewClient(MyCarActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    MyCarWebViewClient(MyCarActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        // Loading the URL here and returning true tells the WebView that the client has handled
        // the navigation itself.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
         super.onPageFinished(webView, url);
    }

    @Override
    public final void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler,
                                         final SslError sslError) {
        // cancel is called before the base handler runs.
        sslErrorHandler.cancel();
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
}
