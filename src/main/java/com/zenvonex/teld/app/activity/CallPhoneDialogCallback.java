/*
 * Dialog callback that, on confirm, places a call to the phone number it was given and then closes
 * the dialog; cancel only closes the dialog.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class CallPhoneDialogCallback implements DialogCallback {
   final ChargingAppointmentDetialActivity activity;
   private final ConfirmDialog dialog;
   private final String phone;

   CallPhoneDialogCallback(ChargingAppointmentDetialActivity activity, String phone, ConfirmDialog dialog) {
      this.activity = activity;
      this.phone = phone;
      this.dialog = dialog;
   }

   @Override
   public void onConfirm() {
      // The number is appended to the tel: scheme as given. The CALL action dials at once rather
      // than opening the dialer with the number filled in.
      Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phone));
      this.activity.startActivity(intent);
      this.dialog.dismiss();
   }

   @Override
   public void onCancel() {
      this.dialog.dismiss();
   }
}
