package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.utils.AppState;

/**
 * Reply row tap. Guests are sent to login. A tap on your own reply passes its ID to
 * confirmDeleteComment. Any other reply passes its SCID, author ID and alias to replyTo.
 */
final class ReplyItemClickListener implements View.OnClickListener {
    private final MyCommentsReplyModel replyModel;
    final DynamicDetailAdapter adapter;

    ReplyItemClickListener(DynamicDetailAdapter dynamicDetailAdapter, MyCommentsReplyModel model) {
        adapter = dynamicDetailAdapter;
        replyModel = model;
    }

    @Override
    public final void onClick(View v) {

        if (AppState.currentUser == null) {

            adapter.activity.startNextActivity(null, LoginActivity.class);

        } else {

            if ((replyModel.getReplyUserID())
                    .equals(AppState.currentUser.getUserID())) {
                adapter.activity.confirmDeleteComment(replyModel.getID());

            } else {

                String scid = replyModel.getSCID();

                adapter.activity.replyTo(
                        scid,
                        replyModel.getReplyUserID(),
                        replyModel.getReplyAlias());
            }

        }
    }
}
