/*
 * Loads the fragment's URL into its web view after syncing cookies for that URL and setting the
 * cache mode.
 */
package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.utils.CommonUtils;
import com.tencent.smtt.sdk.WebSettings;

final class LoadUrlTask implements Runnable {
	final FindFragment fragment;

	LoadUrlTask(FindFragment findfragment) {
		fragment = findfragment;
	}

	@Override
	public final void run() {
		// Cookies are synced before loadUrl so the request carries them.
		CommonUtils.syncCookies(fragment.activity, fragment.url);
		// Default mode uses cached responses only as HTTP cache headers allow.
		fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		fragment.webView.loadUrl(fragment.url);
	}
}
