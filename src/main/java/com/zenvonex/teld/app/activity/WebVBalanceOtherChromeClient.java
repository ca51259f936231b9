/*
 * Shows load progress of the secondary balance page on WebVBalanceOtherActivity's progress bar.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class WebVBalanceOtherChromeClient extends WebChromeClient {
	final WebVBalanceOtherActivity activity;

	private WebVBalanceOtherChromeClient(WebVBalanceOtherActivity activity) {
		this.activity = activity;
	}

	WebVBalanceOtherChromeClient(WebVBalanceOtherActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public final void onProgressChanged(final WebView view,
			int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Completion schedules WebVBalanceOtherProgressHideRunnable 200 ms later on a Handler tied
		// to the calling thread's looper; progress below 100 only moves the bar.
		if (newProgress == 100)
			new Handler().postDelayed(
					new WebVBalanceOtherProgressHideRunnable(this), 200L);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// Only the default title handling runs; the activity's views are untouched.
		super.onReceivedTitle(view, title);
	}
}
