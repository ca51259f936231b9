package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

final class ChargeRecordPopupDismissListener implements PopupWindow.OnDismissListener
{
	final ChargeRecordActivity activity;

	ChargeRecordPopupDismissListener(final ChargeRecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss()
	{
		// Runs on every popup dismissal and hides a view looked up by raw resource id.
		activity.hideView(activity.findViewById(2131427350));
	}
}
