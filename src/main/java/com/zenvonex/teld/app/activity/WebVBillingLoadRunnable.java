/*
 * Loads the activity's billingUrl into its web view, syncing cookies for that URL first so the
 * request carries them.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.CommonUtils;

final class WebVBillingLoadRunnable implements Runnable {
	final WebVBillingActivity activity;

	WebVBillingLoadRunnable(WebVBillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		CommonUtils.syncCookies(this.activity, this.activity.billingUrl);
		this.activity.webView.loadUrl(this.activity.billingUrl);
	}
}
