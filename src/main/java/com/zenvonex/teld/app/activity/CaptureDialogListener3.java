/*
 * Handles the two buttons of an ActionDialog shown over CaptureActivity. The positive button
 * passes the last scan result and the stored terminal JSON to TerminalDetailsActivity. The
 * negative button opens WebVBalanceActivity. Both paths dismiss the dialog and release the camera.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.app.widget.ActionDialogListener;

final class CaptureDialogListener3 implements ActionDialogListener {
   private final ActionDialog dialog;
   private final String terminalJson;
   final CaptureActivity activity;

   CaptureDialogListener3(CaptureActivity activity, ActionDialog dialog, String terminalJson) {
      this.activity = activity;
      this.dialog = dialog;
      this.terminalJson = terminalJson;
   }

   @Override
   public final void onPositive() {
      this.dialog.dismiss();
      Bundle bundle = new Bundle();
      // Read from the activity when the button is pressed, not when the listener is built, so it
      // carries the most recent scan.
      bundle.putString("terminalCode", this.activity.lastScanResult);
      bundle.putString("tag", "1");
      bundle.putBoolean("isCapture", true);
      bundle.putString("terminalJson", this.terminalJson);
      bundle.putString("umengPathStr", "captureactivity");
      this.activity.startNextActivity(bundle, TerminalDetailsActivity.class);
      this.activity.releaseCamera();
   }

   @Override
   public final void onNegative() {
      this.activity.releaseCamera();
      this.activity.startNextActivity(null, WebVBalanceActivity.class);
      this.dialog.dismiss();
   }
}
