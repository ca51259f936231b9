/*
 * Drives the rent-car page's web view: it keeps link clicks inside the view, shows the progress
 * bar as pages start, cancels loads on SSL errors, and on a load error shows the shared error view
 * wired to a RentCarRetryListener.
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

final class RentCarWebViewClient extends WebViewClient {

	final WebRentCarActivity activity;

	private RentCarWebViewClient(WebRentCarActivity activity) {
		this.activity = activity;
	}

	RentCarWebViewClient(WebRentCarActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL here keeps navigation in this web view rather than
		// handing it elsewhere.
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
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		// Every SSL error cancels the request; no certificate error is allowed to proceed.
		handler.cancel();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		activity.teldBaseLayout.showErrorMessage("");
		// errorView is static on TeldBaseLayOut, so each error replaces the reload button's
		// listener with one holding the newest failing URL.
		Button button = (Button) TeldBaseLayOut.errorView
					.findViewById(R.id.reload_pic);
			button.setOnClickListener(new RentCarRetryListener(this, failingUrl, view));
	}
}
