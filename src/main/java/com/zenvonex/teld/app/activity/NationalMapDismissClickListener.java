package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Click listener for the dismiss button in the navigation popup.
 */
final class NationalMapDismissClickListener implements View.OnClickListener
{
	final NationalMapActivity activity;
	NationalMapDismissClickListener(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v)
	{
		// Dismissing also triggers any dismiss listener set on the popup.
		activity.naviPopup.dismiss();
	}
}
