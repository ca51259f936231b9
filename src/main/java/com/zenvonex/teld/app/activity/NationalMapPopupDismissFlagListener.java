/*
 * Clears popupShowing whenever the popup closes, whichever path dismisses it, so the flag matches
 * what is on screen.
 */
package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

/**
 * Dismiss listener that resets the "popup showing" flag.
 */
final class NationalMapPopupDismissFlagListener implements
		PopupWindow.OnDismissListener
{
	final NationalMapActivity activity;
	NationalMapPopupDismissFlagListener(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onDismiss()
	{
		activity.popupShowing = false;
	}
}
