/*
 * Click listener that dismisses carPopup on ChargeDetailActivity; carPopup must exist before its
 * view can be clicked.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener
{
	final ChargeDetailActivity activity;

	DismissPopupClickListener(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.carPopup.dismiss();
	}
}
