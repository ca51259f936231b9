/*
 * Handles navigation, progress display and errors for WebVBalanceActivity's web view. Clicked
 * links are loaded in place with cookies synced first, page starts show the progress bar that
 * WebVBalanceChromeClient hides on completion, SSL errors cancel the request, and load errors show
 * the shared error view with a WebVBalanceRetryListener for the failing URL.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class WebVBalanceWebViewClient extends WebViewClient {
	final WebVBalanceActivity activity;

	private WebVBalanceWebViewClient(WebVBalanceActivity activity) {
		this.activity = activity;
	}

	WebVBalanceWebViewClient(WebVBalanceActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		CommonUtils.syncCookies(this.activity, url);
		view.loadUrl(url);
		// Returning true tells the web view the URL was already handled by the load above.
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		// No SSL error is ever allowed to proceed.
		handler.cancel();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		activity.teldBaseLayout.showErrorMessage("");
		// The static errorView is shared, so its reload button is rebound on every error to the
		// newest failing URL and view.
		Button button = (Button) TeldBaseLayOut.errorView
				.findViewById(R.id.reload_pic);
		button.setOnClickListener(new WebVBalanceRetryListener(this, failingUrl,
				view));
	}
}
