/*
 * Hides WebVDepositActivity's progress bar; WebVDepositChromeClient posts it 200 ms after progress
 * reaches 100.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class WebVDepositProgressHideRunnable implements Runnable {
	final WebVDepositChromeClient client;

	WebVDepositProgressHideRunnable(
			WebVDepositChromeClient chromeClient) {
		client = chromeClient;
	}

	@Override
	public final void run() {
		client.activity.progressBar
				.setVisibility(View.GONE);
	}
}
