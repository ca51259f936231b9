/*
 * Does the same navigation as the alias listener, but is bound to a reply's avatar. A tap opens
 * MyCommentListActivity with the author's ID, avatar path and alias under UserId, HeadImg and
 * NickName.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;

final class ReplyUserClickListener implements View.OnClickListener {
    final DynamicDetailAdapter adapter;

    ReplyUserClickListener(DynamicDetailAdapter dynamicDetailAdapter, MyCommentsReplyModel model) {
        adapter = dynamicDetailAdapter;
        replyModel = model;
    }

    private final MyCommentsReplyModel replyModel;

    @Override
    public final void onClick(View v) {
        // The bundle is built on each tap from the model's current values.
        Bundle bundle = new Bundle();
        bundle.putString("UserId", replyModel
                .getReplyUserID());
        bundle.putString("HeadImg", replyModel
                .getFilePath());
        bundle.putString("NickName", replyModel
                .getReplyAlias());
        adapter.activity.startNextActivity(bundle,
                MyCommentListActivity.class);

    }
}
