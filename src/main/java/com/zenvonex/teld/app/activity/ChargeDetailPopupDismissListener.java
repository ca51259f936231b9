package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;

final class ChargeDetailPopupDismissListener implements PopupWindow.OnDismissListener
{
	final ChargeDetailActivity activity;

	ChargeDetailPopupDismissListener(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss()
	{
		// Runs on every dismissal, however the popup closed: resets the popup, then hides
		// my_sun_power.
		activity.resetCarPopup();
		activity.hideView(activity.findViewById(R.id.my_sun_power));
	}
}
