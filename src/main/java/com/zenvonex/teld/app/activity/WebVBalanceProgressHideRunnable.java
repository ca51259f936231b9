/*
 * Hides WebVBalanceActivity's progress bar; WebVBalanceChromeClient posts it 200 ms after progress
 * reaches 100.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class WebVBalanceProgressHideRunnable implements Runnable {
	final WebVBalanceChromeClient client;

	WebVBalanceProgressHideRunnable(
			WebVBalanceChromeClient chromeClient) {
		client = chromeClient;
	}

	@Override
	public final void run() {
		client.activity.progressBar
				.setVisibility(View.GONE);
	}
}
