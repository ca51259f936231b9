package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.utils.CommonUtils;

final class LoadUrlTask implements Runnable {
	final FindFragment fragment;

	LoadUrlTask(FindFragment findfragment) {
		fragment = findfragment;
	}

	@Override
	public final void run() {
		// Cookies are synced before loadUrl so the request carries them; -1 is
		// WebSettings.LOAD_DEFAULT.
		CommonUtils.syncCookies(fragment.activity, fragment.url);
		fragment.webView.getSettings().setCacheMode(-1);
		fragment.webView.loadUrl(fragment.url);
	}
}
