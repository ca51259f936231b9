/*
 * Confirm-dialog callback on the appointment detail screen. Confirming opens WebVBalanceActivity
 * and closes the dialog; cancelling only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class BalanceDialogCallback implements DialogCallback {
   final ChargingAppointmentDetialActivity activity;
   private final ConfirmDialog dialog;

   BalanceDialogCallback(ChargingAppointmentDetialActivity activity, ConfirmDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onConfirm() {
      // No extras are passed to the balance page, so it gets a null Bundle.
      this.activity.startNextActivity((Bundle)null, WebVBalanceActivity.class);
      this.dialog.dismiss();
   }

   @Override
   public void onCancel() {
      this.dialog.dismiss();
   }
}
