/*
 * Answers the delete-reply confirmation dialog, and both buttons dismiss it. Confirming also
 * stores the item and the reply on the activity as currentDynamic and currentReply. It then hands
 * the reply id and the item's station flag to the adapter's context through onResult.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * 确认删除回复
 */
final class ReplyDialogCallback implements DialogCallback {
	final DynamicListAdapter2 adapter;
    private final ConfirmDialog dialog;
    private final DynamicModel model;
    private final DynamicReplyListModel reply;
    
    ReplyDialogCallback(DynamicListAdapter2 dynamicListAdapter2, ConfirmDialog confirmdialog, DynamicModel dynamicmodel, DynamicReplyListModel dynamicreplylistmodel) {
        adapter = dynamicListAdapter2;
        dialog = confirmdialog;
        model = dynamicmodel;
        reply = dynamicreplylistmodel;
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
        // The activity fields are set before onResult, so they are already in place when that call
        // runs.
        adapter.activity.currentDynamic = model;
        adapter.activity.currentReply = reply;
        adapter.context.onResult(reply.getID(), model.isStationFlag());
    }
}
