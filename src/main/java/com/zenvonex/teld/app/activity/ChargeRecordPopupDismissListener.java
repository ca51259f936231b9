package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;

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
		activity.fadeView(activity.findViewById(R.id.popupMask), 1f, 0f);
	}
}
