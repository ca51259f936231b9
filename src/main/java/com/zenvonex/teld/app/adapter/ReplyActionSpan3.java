/*
 * Clickable span on a reply in a dynamic item that routes the tap by who is signed in. With no
 * current user it opens LoginActivity. When the current user wrote the reply, it asks through the
 * adapter to delete it. Otherwise it opens the reply input addressed to the reply's author.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

/**
 * 点击回复对话框
 */
final class ReplyActionSpan3 extends TouchableSpan {
	final DynamicListAdapter2 adapter;
    private final DynamicReplyListModel reply;
    private final DynamicModel model;

    ReplyActionSpan3(DynamicListAdapter2 dynamicListAdapter2, int i, int j, int k, DynamicReplyListModel dynamicreplylistmodel, DynamicModel dynamicmodel) {
        super(i, j, k);
        adapter = dynamicListAdapter2;
        reply = dynamicreplylistmodel;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null)
            adapter.activity.startNextActivity(null, LoginActivity.class);
        else
        if (reply.getReplyUserID().equals(AppState.currentUser.getUserID())) {
            reply.getID();
            DynamicListAdapter2.showDeleteReplyDialog(adapter, model, reply);
        }
        else
        {
            // The target item goes to currentDynamic and currentReply is cleared.
            // ReplyDialogCallback sets currentReply only when a deletion is confirmed.
            adapter.activity.currentDynamic = model;
            adapter.activity.currentReply = null;
            String cardContent = "\u56DE\u590D:" + reply.getReplyAlias();
            // The reply's id is passed as the parent and its author as the addressee. The input
            // prompt is a fixed prefix plus the author's alias.
            adapter.activity.showReplyInput(model.getID(), reply.getID(), reply.getReplyUserID(), cardContent, model.isStationFlag());
        }
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setColor(adapter.activity.getResources().getColor(R.color.textcolor_dark));
        textpaint.setUnderlineText(false);
    }
}
