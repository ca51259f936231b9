package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

/**
 * Dismiss listener that fades out the dim background when the popup closes.
 */
final class NationalMapPopupDismissListener implements
		PopupWindow.OnDismissListener
{
	final NationalMapActivity activity;
	NationalMapPopupDismissListener(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onDismiss()
	{
		// Reverses the 0 to 1 fade run when the navigate popup is shown.
		activity.fadeView(activity.rootView,1.0f,0.0f);
	}
}
