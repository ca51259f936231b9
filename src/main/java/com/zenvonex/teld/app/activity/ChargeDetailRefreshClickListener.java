/*
 * Click listener that opens the car-type tip dialog through showCarTypeTipDialog; every view it is
 * attached to behaves the same.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class ChargeDetailRefreshClickListener implements View.OnClickListener
{
	final ChargeDetailActivity activity;

	ChargeDetailRefreshClickListener(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// Explains the car-type confirmation.
		activity.showCarTypeTipDialog();
	}
}
