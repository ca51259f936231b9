/*
 * Clickable span over a reply's content, added by CommentListAdapter3.bindReplies when the reply
 * names no other target. Signed out, a tap opens login. Signed in, tapping one's own reply asks to
 * delete it, and tapping someone else's prepares the activity to answer that reply. It then marks
 * the comment expanded so a later rebind keeps all replies visible.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

import java.util.List;

final class ReplyContentSpan4 extends TouchableSpan {
    final CommentListAdapter3 adapter;
    /**
     * Raw List of MyCommentsReplyModel holding either all of model's replies or its first five.
     * position indexes into it.
     */
    private final List replies;
    private final int position;
    private final StationCommentsModel model;

    ReplyContentSpan4(CommentListAdapter3 adapter, final int normalTextColor, final int pressedTextColor, final int pressedBackgroundColor,
            List replies, int position, StationCommentsModel model) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor);
        this.adapter = adapter;

        this.replies = replies;
        this.position = position;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            adapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            // Tapping one's own reply offers deletion; otherwise it starts a reply to its author.
            if (((MyCommentsReplyModel) replies.get(position)).getReplyUserID().equals(
                    AppState.currentUser.getUserID())) {
                // The ID is read from model.getReply() at the same index, which matches replies
                // because the collapsed list is a prefix of the full one.
                CommentListAdapter3.confirmDeleteReply(adapter, model.getReply().get(position).getID());
            } else {
                // Passes the comment ID, the reply ID, and the reply author's ID and alias, so the
                // next reply is aimed at this reply's author.
                adapter.activity.setReplyTarget(model.getID(), ((MyCommentsReplyModel) replies.get(position)).getID(),
                        ((MyCommentsReplyModel) replies.get(position)).getReplyUserID(),
                        ((MyCommentsReplyModel) replies.get(position)).getReplyAlias());
            }
            // Only the flag changes here; nothing calls notifyDataSetChanged, so the expanded list
            // appears on the next rebind.
            model.setLookAllLiset(true);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The superclass runs first, so text_blue without an underline is what gets drawn.
        textPaint.setColor(adapter.activity.getResources().getColor(R.color.text_blue));
        textPaint.setUnderlineText(false);
    }
}
