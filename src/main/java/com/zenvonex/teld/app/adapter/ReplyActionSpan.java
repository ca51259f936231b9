/*
 * Clickable span over one reply in a comment's reply list. A tap by the reply's own author offers
 * to delete it, a tap by anyone else starts a reply to it, and a signed-out user goes to login. It
 * draws in font_black with no underline.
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

final class ReplyActionSpan extends TouchableSpan {
    final StationCommentAdapter outerAdapter;
    private final List replies;
    private final int position;
    private final StationCommentsModel comment;

    /**
     * start, end and color go straight to TouchableSpan; replies must hold MyCommentsReplyModel
     * items, and position indexes it.
     */
    ReplyActionSpan(final StationCommentAdapter outerClass, final int start, final int end, final int color, final List list, final int position, final StationCommentsModel comment) {
        super(start, end, color);
        outerAdapter = outerClass;
        replies = list;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            outerAdapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            // Matches the reply author's id against the current user's id, so getReplyUserID must
            // not return null.
            if (((MyCommentsReplyModel) replies.get(position)).getReplyUserID().equals(AppState.currentUser.getUserID())) {
                // The delete id is read from comment.getReply() rather than from replies, so both
                // lists must hold the same reply at position.
                outerAdapter.showDeleteDialog(comment.getReply().get(position).getID());
            } else {
                // Passes the comment id, the reply id, and the author's id and alias, so the new
                // reply is aimed at that author.
                outerAdapter.activity.replyTo(comment.getID(), ((MyCommentsReplyModel) replies.get(position)).getID(), ((MyCommentsReplyModel) replies.get(position)).getReplyUserID(), ((MyCommentsReplyModel) replies.get(position)).getReplyAlias());
            }
            // Runs after either branch and marks the comment's replies as fully shown, as
            // LookAllCommentsListener does.
            comment.setLookAllLiset(true);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Runs after super, so this color and the removed underline override whatever the base
        // span set.
        super.updateDrawState(textPaint);
        textPaint.setColor(outerAdapter.activity.getResources().getColor(R.color.font_black));
        textPaint.setUnderlineText(false);
    }
}
