/*
 * Hides WebVBalanceOtherActivity's progress bar, reached through the chrome client that posts this
 * runnable after progress hits 100.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class WebVBalanceOtherProgressHideRunnable implements Runnable {
	final WebVBalanceOtherChromeClient client;

	WebVBalanceOtherProgressHideRunnable(
			WebVBalanceOtherChromeClient chromeClient) {
		client = chromeClient;
	}

	@Override
	public final void run() {
		client.activity.progressBar
				.setVisibility(View.GONE);
	}
}
