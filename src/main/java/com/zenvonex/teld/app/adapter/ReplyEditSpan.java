/*
 * Clickable span on a reply that makes the same decision as ReplyActionSpan3 but checks the
 * signed-in user first. A signed-in user who wrote the reply gets the delete confirmation. Another
 * signed-in user gets a reply input aimed at the reply's author. With no user, LoginActivity
 * opens.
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
 * 回复点击事件响应
 */
final class ReplyEditSpan extends TouchableSpan {
	final DynamicListAdapter2 adapter;
    private final DynamicReplyListModel reply;
    private final DynamicModel model;

    ReplyEditSpan(DynamicListAdapter2 dynamicListAdapter2, int i, int j, int k, DynamicReplyListModel dynamicreplylistmodel, DynamicModel dynamicmodel) {
        super(i, j, k);
        adapter = dynamicListAdapter2;
        reply = dynamicreplylistmodel;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser != null) {
            // equals is called on getReplyUserID(), so that value must not be null.
            if (reply.getReplyUserID().equals(AppState.currentUser.getUserID())) {
                reply.getID();
                DynamicListAdapter2.showDeleteReplyDialog(adapter, model, reply);
            }
            else
            {
                // Leaves the same activity state as ReplyActionSpan3: currentReply cleared and
                // currentDynamic set to this item.
                adapter.activity.currentReply = null;
                adapter.activity.currentDynamic = model;
                String cardContent = "\u56DE\u590D:" + reply.getReplyAlias();
                // ReplyClickListener5 passes the item id twice and an empty addressee. This call
                // instead passes the reply id and the reply author's id.
                adapter.activity.showReplyInput(model.getID(), reply.getID(), reply.getReplyUserID(), cardContent, model.isStationFlag());
            }
        } else
        {
            adapter.activity.startNextActivity(null, LoginActivity.class);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        // Dark text with no underline, unlike the name spans, which use spcolor5.
        textpaint.setColor(adapter.activity.getResources().getColor(R.color.textcolor_dark));
        textpaint.setUnderlineText(false);
    }
}
