/*
 * Closes the help popup when tapped; any dismiss listener attached to that popup then runs as for
 * any other dismissal.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Click listener that dismisses the help popup.
 */
final class NationalMapDismissPopupClickListener implements
		View.OnClickListener
{
	final NationalMapActivity activity;
	NationalMapDismissPopupClickListener(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v)
	{
		activity.helpPopup.dismiss();
	}
}
