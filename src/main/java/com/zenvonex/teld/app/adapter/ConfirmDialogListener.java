/*
 * Closes the confirmation dialog on either button; on confirm it also passes the stored content to
 * the activity's deleteComment.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * Callback for the delete confirmation dialog. content is handed unchanged to
 * deleteComment.
 */
final class ConfirmDialogListener implements DialogCallback {
    final StationCommentAdapter outerAdapter;
    private final ConfirmDialog dialog;
    private final String content;

    ConfirmDialogListener(final StationCommentAdapter outerClass, final ConfirmDialog dialog,
                          final String content) {
        outerAdapter = outerClass;
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public final void onConfirm() {
        // Dismissing first means the dialog is already gone even if deleteComment throws.
        dialog.dismiss();
        outerAdapter.activity.deleteComment(content);
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
