package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * The end-charge confirmation: confirming remembers the order and terminal being ended (the end
 * result reads them) and ends the charge; cancelling only closes the dialog.
 */
final class EndChargeDialogListener implements DialogCallback {
	final ChargingActivity activity;
	private final ConfirmDialog dialog;
	private final String dataCenterLocation;
	private final String terminalCode;
	private final String chargeId;

	EndChargeDialogListener(ChargingActivity activity, ConfirmDialog dialog, String dataCenterLocation,
			String terminalCode, String chargeId) {
		this.activity = activity;
		this.dialog = dialog;
		this.dataCenterLocation = dataCenterLocation;
		this.terminalCode = terminalCode;
		this.chargeId = chargeId;
	}

	@Override
	public final void onConfirm() {
		dialog.dismiss();
		activity.chargeId = chargeId;
		activity.currentTerminalCode = terminalCode;
		activity.endCharge(terminalCode, dataCenterLocation);
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
