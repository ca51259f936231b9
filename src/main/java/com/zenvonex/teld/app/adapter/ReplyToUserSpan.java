/*
 * Makes the name of the user a reply answers clickable. A click opens MyCommentListActivity with
 * the reply's replied-to user id and alias, not the author's id and alias that ReplyUserSpan uses.
 * The name is drawn in spcolor5 without underline.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

final class ReplyToUserSpan extends TouchableSpan {
    final DynamicListAdapter adapter;
    private final DynamicReplyListModel reply;

    ReplyToUserSpan(DynamicListAdapter listAdapter, int begin, int end, int mode, DynamicReplyListModel reply) {
        super(begin, end, mode);
        this.adapter = listAdapter;
        this.reply = reply;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("UserId", this.reply.getReplyToUserID());
        // HeadImg is put as an empty string because no image path is read from the reply. The key
        // stays present in the bundle.
        bundle.putString("HeadImg", "");
        bundle.putString("NickName", this.reply.getReplyToAlias());
        this.adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(this.adapter.activity.getResources().getColor(R.color.spcolor5));
        textPaint.setUnderlineText(false);
    }
}
