/*
 * Chrome client for the charge-detail web view. Both overrides only forward to the base class, so
 * progress and title events get the SDK's default handling and nothing on the activity changes.
 */
package com.zenvonex.teld.app.activity;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class ChargeDetailChromeClient extends WebChromeClient
{
	final ChargeDetailActivity activity;

	ChargeDetailChromeClient(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress)
	{
		super.onProgressChanged(webView, progress);
	}

	@Override
	public final void onReceivedTitle(WebView webView, String title)
	{
		super.onReceivedTitle(webView, title);
	}
}
