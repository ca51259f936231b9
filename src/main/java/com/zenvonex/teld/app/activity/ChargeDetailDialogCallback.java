/*
 * Option callback that closes the activity's car-type tip dialog when its action fires;
 * carTypeTipDialog must already be set, since it is dereferenced directly.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.OptionCallback;

final class ChargeDetailDialogCallback implements OptionCallback
{
	final ChargeDetailActivity activity;

	ChargeDetailDialogCallback(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		activity.carTypeTipDialog.dismiss();
	}
}
