/*
 * Clickable span over the name a reply is addressed to. A tap opens that user's comment list using
 * getReplyToUserID and getReplyToAlias, with an empty head image.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

/**
 * 回复点击事件响应
 */
final class ReplyToUserSpan3 extends TouchableSpan {
	final DynamicListAdapter2 adapter;
    private final DynamicReplyListModel reply;
    
    ReplyToUserSpan3(DynamicListAdapter2 dynamicListAdapter2, int i, int j, int k, DynamicReplyListModel dynamicreplylistmodel) {
        super(i, j, k);
        adapter = dynamicListAdapter2;
        reply = dynamicreplylistmodel;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Uses the reply-to fields rather than the reply's own author, whom ReplyAuthorSpan3 and
        // ReplyUserSpan8 open.
        bundle.putString("UserId", reply.getReplyToUserID());
        bundle.putString("HeadImg", "");
        bundle.putString("NickName", reply.getReplyToAlias());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        // Uses the same spcolor5, no-underline styling as the other name spans, so addressee and
        // author names look alike.
        textpaint.setColor(adapter.activity.getResources().getColor(R.color.spcolor5));
        textpaint.setUnderlineText(false);
    }
}
