/*
 * Callback for the end-charge confirmation dialog: both buttons dismiss it, and confirming also
 * records the charge and terminal on the activity before asking it to end that charge.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class ConfirmDialogCallback implements DialogCallback {

    final ChargingActivity activity;

    private final ConfirmDialog dialog;
    private final String terminalCode;
    private final String chargeId;
    private final String dataCenterLocation;

    ConfirmDialogCallback(ChargingActivity activity, ConfirmDialog dialog,
            String terminalCode, String chargeId, String dataCenterLocation) {
        this.activity = activity;

        this.dialog = dialog;
        this.terminalCode = terminalCode;
        this.chargeId = chargeId;
        this.dataCenterLocation = dataCenterLocation;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
        // The charge id and terminal code are set before endCharge is called, so anything reached
        // from that call reads this dialog's values and not those of an earlier charge.
        activity.chargeId = chargeId;
        activity.currentTerminalCode = terminalCode;

        activity.endCharge(terminalCode, dataCenterLocation);
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
