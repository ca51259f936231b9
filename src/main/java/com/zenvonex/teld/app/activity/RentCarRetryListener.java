package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Retry button handler. description holds the failing URL, not an error text.
 */
final class RentCarRetryListener implements View.OnClickListener {
	private final String description;
	private final WebView webView;
	final RentCarWebViewClient client;

	RentCarRetryListener(RentCarWebViewClient client, String description,
			WebView webView) {
		this.client = client;
		this.description = description;
		this.webView = webView;
	}

	@Override
	public final void onClick(View view) {
		if (DensityUtil.isNetworkAvailable(client.activity)) {
			// Restore normal caching first, because an earlier offline click leaves the view on
			// cache only.
			client.activity.webView.getSettings().setCacheMode(
					WebSettings.LOAD_DEFAULT);
			client.activity.teldBaseLayout.hideError();
			CommonUtils.syncCookies(client.activity, description);
			webView.loadUrl(description);
		} else {
			// offline: serve pages from the cache only
			client.activity.webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ONLY);
			// The error view stays visible, so the user has to press retry again.
			DensityUtil.showToast(client.activity, "网络在开小差，检查后再试吧", 0);
		}
	}
}
