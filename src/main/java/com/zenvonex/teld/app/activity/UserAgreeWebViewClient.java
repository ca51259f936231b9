/*
 * Web view client for the agreement page. It loads each navigation itself after syncing cookies,
 * records the URL on the activity and shows the progress bar when a page starts. On a load error
 * it shows the error layout and connects its retry button to a RetryClickListener.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class UserAgreeWebViewClient extends WebViewClient {

    final UserAgreeActivity activity;

    private UserAgreeWebViewClient(UserAgreeActivity activity) {
        this.activity = activity;
    }

    UserAgreeWebViewClient(UserAgreeActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        CommonUtils.syncCookies(activity, url);
        view.loadUrl(url);
        activity.url = url;
        // Returning true after the explicit loadUrl keeps the view from loading the URL a second
        // time.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String description, String failingUrl) {
        super.onReceivedError(webView, i, description, failingUrl);

        activity.teldBaseLayout.showErrorMessage("");

        // The button is found in the static TeldBaseLayOut.errorView after showErrorMessage runs.
        // Each error sets a new listener that holds this failing URL and replaces the earlier one.
        Button btnRetry = (Button) TeldBaseLayOut.errorView.findViewById(R.id.reload_pic);
        btnRetry.setOnClickListener(new RetryClickListener(this, failingUrl, webView));
    }
}
