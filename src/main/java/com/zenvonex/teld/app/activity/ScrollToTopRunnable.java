/*
 * Smoothly scrolls ChargeDetailActivity's scrollView to its top-left corner, x and y both 0.
 */
package com.zenvonex.teld.app.activity;

final class ScrollToTopRunnable implements Runnable
{
	final ChargeDetailActivity activity;

	ScrollToTopRunnable(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.scrollView.smoothScrollTo(0, 0);
	}
}
