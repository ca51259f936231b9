/*
 * Handles taps on the error view's reload button: it reloads the URL that failed when a network is
 * available, otherwise it switches to cache-only mode and leaves the error showing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Retry button handler for the failing URL.
 */
final class RentCarRetryListener implements View.OnClickListener {
	private final String failingUrl;
	private final WebView webView;
	final RentCarWebViewClient client;

	RentCarRetryListener(RentCarWebViewClient client, String failingUrl,
			WebView webView) {
		this.client = client;
		this.failingUrl = failingUrl;
		this.webView = webView;
	}

	@Override
	public final void onClick(View view) {
		// Cache mode goes back to LOAD_DEFAULT first, so a cache-only setting left by an earlier
		// offline tap does not stick; cookies are synced before the load so the request carries
		// them.
		if (DensityUtil.isNetworkAvailable(client.activity)) {
			client.activity.webView.getSettings().setCacheMode(
					WebSettings.LOAD_DEFAULT);
			client.activity.teldBaseLayout.hideError();
			CommonUtils.syncCookies(client.activity, failingUrl);
			// Loads into the web view captured when the error fired.
			webView.loadUrl(failingUrl);
		} else {
			// offline: serve pages from the cache only
			client.activity.webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ONLY);
			DensityUtil.showToast(client.activity, "网络在开小差，检查后再试吧", 0);
		}
	}
}
