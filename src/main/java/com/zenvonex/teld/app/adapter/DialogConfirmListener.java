/*
 * Callback for a ConfirmDialog about deleting: both buttons dismiss the dialog, and only confirm
 * then passes the stored content string to the adapter's activity.deleteComment.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class DialogConfirmListener implements DialogCallback {
    private final ConfirmDialog dialog;
    private final String content;
	final CommentListAdapter3 adapter;

    DialogConfirmListener(CommentListAdapter3 adapter,ConfirmDialog dialog, String content) {
		this.adapter = adapter;
        this.dialog = dialog;
        this.content = content;
    }

    @Override
    public final void onConfirm() {
        // Dismissed before the delete call, so the dialog is already closed even if deleteComment
        // throws.
        dialog.dismiss();
		adapter.activity.deleteComment(content);
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
