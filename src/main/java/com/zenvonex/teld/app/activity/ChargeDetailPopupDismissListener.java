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
		// Runs on every dismissal, however the popup closed: marks the popup closed, then fades
		// out the mask it faded in.
		activity.popupShowing = false;
		activity.fadeOutView(activity.findViewById(R.id.mask));
	}
}
