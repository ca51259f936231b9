/*
 * Retry action that blocks going back and shows the start-charge dialog again.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;

final class ChargingRetryCallback implements ActionCallback {
   final ChargingAppointmentDetialActivity activity;

   ChargingRetryCallback(ChargingAppointmentDetialActivity activity) {
      this.activity = activity;
   }

   @Override
   public void execute() {
      // This is cleared before the dialog appears; the dialog's cancel button sets it back to
      // true.
      this.activity.canGoBack = false;
      ChargingAppointmentDetialActivity.showStartChargeDialog(this.activity);
   }
}
