/*
 * Shows deposit page load progress on WebVDepositActivity's progress bar and hides it shortly
 * after the page completes.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class WebVDepositChromeClient extends WebChromeClient {
	final WebVDepositActivity activity;

	private WebVDepositChromeClient(WebVDepositActivity activity) {
		this.activity = activity;
	}

	WebVDepositChromeClient(WebVDepositActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public final void onProgressChanged(WebView view,
			int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// At 100, WebVDepositProgressHideRunnable runs 200 ms later on a Handler for the calling
		// thread's looper.
		if (newProgress == 100)
			new Handler().postDelayed(new WebVDepositProgressHideRunnable(this),
					200L);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// Titles reach only the default handling; no activity view changes.
		super.onReceivedTitle(view, title);
	}
}
