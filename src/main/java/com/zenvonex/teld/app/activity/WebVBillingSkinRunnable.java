/*
 * Runs WebVBillingActivity.skinConfig when executed, so skin setup can be posted as a Runnable.
 */
package com.zenvonex.teld.app.activity;

final class WebVBillingSkinRunnable implements Runnable {
	final WebVBillingActivity activity;

	WebVBillingSkinRunnable(WebVBillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.skinConfig();
	}
}
