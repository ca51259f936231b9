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
		// Runs on every popup dismissal and fades out the mask looked up by raw resource id.
		activity.fadeView(activity.findViewById(2131427350), 1f, 0f);
	}
}
