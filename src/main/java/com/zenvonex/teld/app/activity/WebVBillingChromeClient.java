/*
 * Copies billing page progress to WebVBillingActivity's progress bar and writes a shortened page
 * title into its titleText.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class WebVBillingChromeClient extends WebChromeClient {
	final WebVBillingActivity activity;

	private WebVBillingChromeClient(final WebVBillingActivity activity) {
		this.activity = activity;
	}

	WebVBillingChromeClient(WebVBillingActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// At 100 the bar is hidden 300 ms later by WebVBillingProgressHideRunnable, posted on a
		// Handler for the calling thread's looper.
		if (newProgress == 100)
			new Handler().postDelayed(new WebVBillingProgressHideRunnable(this),
					300L);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		// Titles longer than 12 characters keep their first 10 plus "...", so a 20-character title
		// becomes 13; up to 12 characters show unchanged.
		if (title.length() > 12) {
			String str = title.substring(0, 10);
			this.activity.titleText.setText(str + "...");
		} else {
			this.activity.titleText.setText(title);
		}
	}
}
