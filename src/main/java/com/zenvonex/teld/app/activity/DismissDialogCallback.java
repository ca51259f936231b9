/*
 * Dialog callback whose confirm and cancel both just close the dialog, for notices that need no
 * follow-up action.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class DismissDialogCallback implements DialogCallback {
   final ChargingAppointmentDetialActivity activity;
   private final ConfirmDialog dialog;

   DismissDialogCallback(ChargingAppointmentDetialActivity activity, ConfirmDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onConfirm() {
      // Confirm does nothing beyond dismissing, so both buttons act alike.
      this.dialog.dismiss();
   }

   @Override
   public void onCancel() {
      this.dialog.dismiss();
   }
}
