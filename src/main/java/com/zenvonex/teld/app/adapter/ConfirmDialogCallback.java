package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * Handles the confirmation dialog for deleting one reply of one post.
 */
final class ConfirmDialogCallback implements DialogCallback {
    final DynamicListAdapter adapter;
    private final ConfirmDialog dialog;
    private final DynamicModel model;
    private final DynamicReplyListModel reply;

    ConfirmDialogCallback(DynamicListAdapter listAdapter, ConfirmDialog dialog, DynamicModel model, DynamicReplyListModel reply) {
        this.adapter = listAdapter;
        this.dialog = dialog;
        this.model = model;
        this.reply = reply;
    }

    @Override // com.zenvonex.teld.app.widget.DialogCallback
    public final void onConfirm() {
        // Dismissing first means the dialog closes before the request is made.
        this.dialog.dismiss();
        // The post and reply are stored in the community fragment before the delete request is
        // sent, so its response knows which entries the request concerns.
        this.adapter.activity.communityFragment.selectDyModel = this.model;
        this.adapter.activity.communityFragment.selectReplyModel = this.reply;
        this.adapter.activity.onResult(this.reply.getID(), this.model.isStationFlag());
    }

    @Override // com.zenvonex.teld.app.widget.DialogCallback
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
