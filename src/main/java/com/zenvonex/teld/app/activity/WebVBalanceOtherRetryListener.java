/*
 * Retries the failed secondary balance page on a reload tap when a network is available; otherwise
 * it sets cache-only mode and shows a toast, keeping the error view.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Retry handler for the failing URL handed over by onReceivedError.
 */
final class WebVBalanceOtherRetryListener implements View.OnClickListener {
	private final String failingUrl;
	private final WebView webView;
	final WebVBalanceOtherWebViewClient client;

	WebVBalanceOtherRetryListener(WebVBalanceOtherWebViewClient client,
			String failingUrl, WebView webView) {
		this.client = client;
		this.failingUrl = failingUrl;
		this.webView = webView;
	}

	@Override
	public final void onClick(View view) {
		// Restoring LOAD_DEFAULT first undoes a cache-only mode set by an earlier offline tap;
		// hiding the error and syncing cookies both happen before the load starts.
		if (DensityUtil.isNetworkAvailable(client.activity)) {
			client.activity.webView.getSettings().setCacheMode(
					WebSettings.LOAD_DEFAULT);
			client.activity.teldBaseLayout.hideError();
			CommonUtils.syncCookies(client.activity, failingUrl);
			webView.loadUrl(failingUrl);
		} else {
			// offline: serve pages from the cache only
			client.activity.webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ONLY);
			// The toast asks the user to check the network and try again.
			DensityUtil.showToast(client.activity, "网络在开小差，检查后再试吧", 0);
		}
	}
}
