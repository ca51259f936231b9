/*
 * Tappable span on a reply in a comment's thread. A signed-out user is sent to LoginActivity; the
 * reply's own author gets the adapter's delete dialog; anyone else makes that reply the activity's
 * reply target. Both signed-in paths then write the commentMode captured at construction back to
 * the activity.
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

final class ReplyActionSpan2 extends TouchableSpan {
    final PlantStationAdapter adapter;
    /**
     * Raw list whose items are cast to MyCommentsReplyModel; position must name the same reply
     * here and in station.getReply(), because the delete path reads the ID from the latter.
     */
    private final List replies;
    private final int position;
    private final StationCommentsModel station;
    private final int commentMode;

    ReplyActionSpan2(PlantStationAdapter adapter, int normalColor, int pressedColor, int pressedBackgroundColor, List replyList, int index, StationCommentsModel comment, int mode) {
        super(normalColor, pressedColor, pressedBackgroundColor);
        this.adapter = adapter;
        replies = replyList;
        position = index;
        station = comment;
        commentMode = mode;
    }

    @Override
    public final void onClick(View view) {
        view.setBackgroundResource(R.drawable.span_pressed_bg);
        if (AppState.currentUser == null) {
            adapter.activity.startNextActivity(null, LoginActivity.class);
            return;
        }
        // Tapping one's own reply offers deletion; any other reply starts a reply to it
        if (((MyCommentsReplyModel) replies.get(position)).getReplyUserID().equals(AppState.currentUser.getUserID())) {
            PlantStationAdapter.showDeleteCommentDialog(adapter, station.getReply().get(position).getID());
        } else {
            // The target is the parent comment's ID, then the reply's ID and its author's ID and
            // alias.
            adapter.activity.setReplyTarget(station.getID(), ((MyCommentsReplyModel) replies.get(position)).getID(), ((MyCommentsReplyModel) replies.get(position)).getReplyUserID(), ((MyCommentsReplyModel) replies.get(position)).getReplyAlias());
        }
        // A signed-out tap returns before this line, leaving the activity's commentMode unchanged.
        adapter.activity.commentMode = commentMode;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(adapter.activity.getResources().getColor(R.color.textcolor_dark));
        paint.setUnderlineText(false);
    }
}
