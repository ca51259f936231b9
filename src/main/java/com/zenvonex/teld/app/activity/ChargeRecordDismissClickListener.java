/*
 * Click listener that dismisses the activity's carPopupWindow; the popup must exist before the
 * click, since the field is used without a check.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class ChargeRecordDismissClickListener implements View.OnClickListener
{
	final ChargeRecordActivity activity;

	ChargeRecordDismissClickListener(final ChargeRecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.carPopupWindow.dismiss();
	}
}
