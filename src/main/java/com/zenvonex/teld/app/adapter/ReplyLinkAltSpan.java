/*
 * Routes a tap on a reply span by login state. With no current user it opens LoginActivity. If the
 * current user wrote the reply, it shows the delete dialog via
 * DynamicListAdapter.showDeleteReplyDialog. Otherwise it starts a comment that answers the reply.
 * The span is drawn in textcolor_dark with no underline.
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

final class ReplyLinkAltSpan extends TouchableSpan {
    final DynamicListAdapter adapter;
    private final DynamicModel model;
    private final DynamicReplyListModel reply;

    ReplyLinkAltSpan(DynamicListAdapter listAdapter, int begin, int end, int mode, DynamicReplyListModel reply, DynamicModel model) {
        super(begin, end, mode);
        this.adapter = listAdapter;
        this.reply = reply;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            this.adapter.activity.startNextActivity(null, LoginActivity.class);
        } else if (this.reply.getReplyUserID().equals(AppState.currentUser.getUserID())) {
            this.reply.getID();
            DynamicListAdapter.showDeleteReplyDialog(this.adapter, this.model, this.reply);
        } else {
            // selectReplyModel is cleared so that a reply left by an earlier delete confirmation
            // is not tied to the new comment. selectDyModel names the post the comment belongs to.
            this.adapter.activity.communityFragment.selectReplyModel = null;
            this.adapter.activity.communityFragment.selectDyModel = this.model;
            // doComment receives the post id, the reply id, the replied-to user id, this 回复:
            // prompt with the alias, and the station flag.
            String replyTxt = "回复:" + this.reply.getReplyAlias();
            this.adapter.activity.doComment(this.model.getID(), this.reply.getID(), this.reply.getReplyUserID(), replyTxt, this.model.isStationFlag());
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(this.adapter.activity.getResources().getColor(R.color.textcolor_dark));
        textPaint.setUnderlineText(false);
    }
}
