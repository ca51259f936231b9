/*
 * When a reply's author name is tapped, opens MyCommentListActivity for that author, passing the
 * author's user ID, avatar path and alias under the keys UserId, HeadImg and NickName.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;

final class ReplyAliasClickListener implements View.OnClickListener {
    final DynamicDetailAdapter adapter;

    ReplyAliasClickListener(DynamicDetailAdapter dynamicDetailAdapter, MyCommentsReplyModel model) {
        adapter = dynamicDetailAdapter;
        replyModel = model;
    }

    private final MyCommentsReplyModel replyModel;

    @Override
    public final void onClick(View v) {
        // Values are read when the tap happens, so changes made to the model after binding are
        // carried over, such as a blank alias turned into a space.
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
