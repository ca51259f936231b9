/*
 * Opens MyCommentListActivity for a reply's author when their name span is tapped, using
 * getReplyUserID and getReplyAlias. It behaves like ReplyAuthorSpan, and ReplyToUserSpan is its
 * counterpart for the replied-to user. The name is painted spcolor5 with no underline.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

final class ReplyUserSpan extends TouchableSpan {
    final DynamicListAdapter adapter;
    private final DynamicReplyListModel reply;

    ReplyUserSpan(DynamicListAdapter listAdapter, int begin, int end, int mode, DynamicReplyListModel reply) {
        super(begin, end, mode);
        this.adapter = listAdapter;
        this.reply = reply;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("UserId", this.reply.getReplyUserID());
        bundle.putString("HeadImg", "");
        bundle.putString("NickName", this.reply.getReplyAlias());
        this.adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The color is read from the adapter's activity resources each time the draw state is
        // updated.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.adapter.activity.getResources().getColor(R.color.spcolor5));
        textPaint.setUnderlineText(false);
    }
}
