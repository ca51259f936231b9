package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * Buttons of the car-type tip dialog on the charge detail: either one closes it.
 */
final class TipDialogClickListener implements DialogCallback {
	final ChargeDetailActivity activity;

	TipDialogClickListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		activity.carTypeTipDialog.dismiss();
	}

	@Override
	public final void onCancel() {
		activity.carTypeTipDialog.dismiss();
	}
}
