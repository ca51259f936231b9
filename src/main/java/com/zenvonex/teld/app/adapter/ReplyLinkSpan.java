/*
 * Handles a tap on a reply span the same three ways as ReplyLinkAltSpan. It opens LoginActivity
 * when nobody is logged in and the delete-reply dialog when the current user wrote the reply.
 * Otherwise it starts a new comment addressed to the reply's author with a 回复: prompt carrying
 * their alias. It is drawn in textcolor_dark without underline.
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

final class ReplyLinkSpan extends TouchableSpan {
    final DynamicListAdapter adapter;
    private final DynamicModel model;
    private final DynamicReplyListModel reply;

    ReplyLinkSpan(DynamicListAdapter listAdapter, int begin, int end, int mode, DynamicReplyListModel reply, DynamicModel model) {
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
            // Both fragment fields are set before doComment, so the later handling sees this post
            // and no selected reply left over from an earlier delete.
            this.adapter.activity.communityFragment.selectDyModel = this.model;
            this.adapter.activity.communityFragment.selectReplyModel = null;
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
