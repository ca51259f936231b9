/*
 * Confirm-dialog callback for the capture screen that handles confirm and cancel alike. Each
 * resets the base layout's loading state and, whenever a captureHandler exists and regardless of
 * the current page, sends it restart_preview. It then dismisses the dialog.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class CaptureSimpleDialogListener implements DialogCallback {
    final CaptureActivity activity;

    private final ConfirmDialog dialog;

    CaptureSimpleDialogListener(CaptureActivity activity,
                                ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        activity.teldBaseLayout.resetLoading();
        if (activity.captureHandler != null) {
            activity.captureHandler.sendEmptyMessage(R.id.restart_preview);
        }
        this.dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        activity.teldBaseLayout.resetLoading();

        if (activity.captureHandler != null) {
            activity.captureHandler.sendEmptyMessage(R.id.restart_preview);
        }
        this.dialog.dismiss();
    }
}
