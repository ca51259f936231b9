package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

/**
 * Dialog that notifies captureHandler when dismissed.
 */
final class CaptureDialog2 extends ActionDialog {
    final CaptureActivity activity3;

    CaptureDialog2(CaptureActivity activity3, TeldBaseActivity activity) {
        super(activity);
        this.activity3 = activity3;
    }

    @Override
    public void dismiss() {
        // Sends restart_preview before the dialog closes; skipped when captureHandler is null.
        if (this.activity3.captureHandler != null) {
            this.activity3.captureHandler.sendEmptyMessage(R.id.restart_preview);
        }
        super.dismiss();
    }
}
