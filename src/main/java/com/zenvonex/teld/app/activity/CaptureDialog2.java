/*
 * Action dialog that asks the capture screen's handler to restart the camera preview each time it
 * is dismissed, and then closes.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

/**
 * Dialog that notifies captureHandler when dismissed.
 */
final class CaptureDialog2 extends ActionDialog {
    final CaptureActivity captureActivity;

    CaptureDialog2(CaptureActivity captureActivity, TeldBaseActivity activity) {
        super(activity);
        this.captureActivity = captureActivity;
    }

    @Override
    public void dismiss() {
        // The handler may be unset, in which case the dialog just closes without a restart
        // message.
        if (this.captureActivity.captureHandler != null) {
            this.captureActivity.captureHandler.sendEmptyMessage(R.id.restart_preview);
        }
        super.dismiss();
    }
}
