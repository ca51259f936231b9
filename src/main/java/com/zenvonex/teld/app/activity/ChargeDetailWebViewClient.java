/*
 * Web client that keeps the charge-detail web view on one URL and reports its state to
 * ChargeDetailActivity. A page start shows the progress bar. A finished page stores the content
 * height in loadingHelper under "WebViewHight" and hides the bar. SSL or load errors collapse the
 * whole web area.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class ChargeDetailWebViewClient extends WebViewClient
{
	final ChargeDetailActivity activity;

	ChargeDetailWebViewClient(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Every navigation request is sent to pendingCarId, whatever url was asked for; returning
		// true stops the view from loading the requested url itself.
		view.loadUrl(activity.pendingCarId);
		activity.loadingHelper.putInt("WebViewHight", activity.webView.getContentHeight()).commit();
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		activity.loadingHelper.putInt("WebViewHight", activity.webView.getContentHeight()).commit();
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		// Cancelling the handler first means the page with the certificate error is not shown; the
		// web area is then hidden just as for other load errors.
		handler.cancel();
		super.onReceivedSslError(view, handler, error);
		activity.findViewById(R.id.web_view_container).setVisibility(View.GONE);
		activity.webView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.findViewById(R.id.web_view_container).setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.GONE);
		activity.webView.setVisibility(View.GONE);
	}
}
