/*
 * Closes the slide menu on a tap, but only while panelOpen is set; a tap on an already closed menu
 * does nothing, so the out animations are not restarted.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Click listener that closes the panels when they are open.
 */
final class MyVoucherToggleClickListener implements View.OnClickListener
{
	final MyVoucherMainActivity activity;
	MyVoucherToggleClickListener(final MyVoucherMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v)
	{
		if (activity.panelOpen)
		{
			activity.panelOpen = false;
			activity.slideOut(activity.slidePanel);
			activity.fadeOut(activity.overlayPanel);
		}
	}
}
