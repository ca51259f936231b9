/*
 * Web view client for the charge-help activity. It keeps link navigation inside the same WebView
 * and shows the progress bar when a page starts. It cancels any request that reports an SSL error.
 * On a load error it shows the activity's error layout and wires its retry button to
 * ChargeHelpRetryListener; ChargeHelpChromeClient later hides the progress bar.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class ChargeHelpWebViewClient extends WebViewClient {
    final WebChargeHelpActivity activity;

    private ChargeHelpWebViewClient(WebChargeHelpActivity activity) {
        this.activity = activity;
    }

    ChargeHelpWebViewClient(WebChargeHelpActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL into the same view and returning true keeps navigation in this WebView
        // instead of handing the link to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        // Cancelling through the handler stops the load of the page that raised the SSL error.
        handler.cancel();

        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        super.onReceivedError(view, errorCode, description, failingUrl);

        // The retry listener is read from the static TeldBaseLayOut.errorView after the error is
        // shown. On each error a new listener holding this failure's URL and view replaces any
        // earlier one.
        activity.teldBaseLayout.showErrorMessage("");
        ((Button) TeldBaseLayOut.errorView.findViewById(
                R.id.reload_pic)).setOnClickListener(
                new ChargeHelpRetryListener(this, failingUrl, view));
    }
}
