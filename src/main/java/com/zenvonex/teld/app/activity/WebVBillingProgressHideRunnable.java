/*
 * Hides WebVBillingActivity's progress bar; WebVBillingChromeClient posts it 300 ms after progress
 * reaches 100.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class WebVBillingProgressHideRunnable implements Runnable {
	final WebVBillingChromeClient client;

	WebVBillingProgressHideRunnable(WebVBillingChromeClient chromeClient) {
		client = chromeClient;
	}

	@Override
	public final void run() {
		client.activity.progressBar.setVisibility(View.GONE);
	}
}
