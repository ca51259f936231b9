/*
 * Handles a tap on a reply's body text. It first sets the reply's user block to pressed, then
 * sends guests to login, sends the reply's own author to delete confirmation, and sends anyone
 * else to reply to the reply's author.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.utils.AppState;

final class ReplyLayoutClickListener implements View.OnClickListener {
    final DynamicDetailAdapter adapter;

    ReplyLayoutClickListener(DynamicDetailAdapter dynamicDetailAdapter, LinearLayout replyUserLayout, final MyCommentsReplyModel replyModel) {
        adapter = dynamicDetailAdapter;
        layout = replyUserLayout;
        model = replyModel;
    }

    private final LinearLayout layout;
    private final MyCommentsReplyModel model;

    @Override
    public final void onClick(final View v) {
        // The pressed state is set on the user block, not on the tapped view, and
        // ResetPressedRunnable2 is posted with that block 400 ms later.
        layout.setPressed(true);
        // A Handler built without arguments uses the current thread's looper, which for a click
        // callback is the UI thread, so the delayed runnable runs there too.
        Handler handler = new Handler();
        handler.postDelayed(new ResetPressedRunnable2(this, layout), 400);

        if (AppState.currentUser == null) {

            adapter.activity.startNextActivity(null, LoginActivity.class);

        } else {

            if ((model.getReplyUserID())
                    .equals(AppState.currentUser.getUserID())) {
                adapter.activity.confirmDeleteComment(model.getID());

            } else {

                String scid = model.getSCID();

                adapter.activity.replyTo(
                        scid,
                        model.getReplyUserID(),
                        model.getReplyAlias());
            }

        }
    }
}
