/*
 * Dialog callback for the coupon activity whose confirm and cancel both just dismiss the dialog it
 * was built with, so the two buttons behave the same.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class CouponDialogCallback implements DialogCallback
{
	final ChargeProgressAddCouponActivity activity;
	private final ConfirmDialog dialog;

	CouponDialogCallback(final ChargeProgressAddCouponActivity activity, final ConfirmDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm()
	{
		dialog.dismiss();
	}

	@Override
	public final void onCancel()
	{
		dialog.dismiss();
	}
}
