/*
 * Clickable span over a reply author's name, styled like the other name spans. A tap opens
 * MyCommentListActivity for getReplyUserID, with getReplyAlias as the nickname and an empty head
 * image, exactly as ReplyAuthorSpan3 does.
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
final class ReplyUserSpan8 extends TouchableSpan {
	final DynamicListAdapter2 adapter;
    private final DynamicReplyListModel reply;
    /**
     * The three int arguments go unchanged to the TouchableSpan constructor, and this class does
     * not read them.
     */
    ReplyUserSpan8(DynamicListAdapter2 dynamicListAdapter2, int i, int j, int k, DynamicReplyListModel dynamicreplylistmodel) {
        super(i, j, k);
        adapter = dynamicListAdapter2;
        reply = dynamicreplylistmodel;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("UserId", reply.getReplyUserID());
        bundle.putString("HeadImg", "");
        bundle.putString("NickName", reply.getReplyAlias());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setColor(adapter.activity.getResources().getColor(R.color.spcolor5));
        // Underlining is turned off after super has prepared the paint, so this setting wins.
        textpaint.setUnderlineText(false);
    }
}
