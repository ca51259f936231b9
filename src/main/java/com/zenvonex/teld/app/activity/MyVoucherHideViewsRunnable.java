package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Runnable that hides the slide panel and overlay panel.
 */
final class MyVoucherHideViewsRunnable implements Runnable
{
	final MyVoucherMainActivity activity;
	MyVoucherHideViewsRunnable(final MyVoucherMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void run()
	{
		// Hides both panels at once, with no animation.
		activity.slidePanel.setVisibility(View.GONE);
		activity.overlayPanel.setVisibility(View.GONE);
	}
}
