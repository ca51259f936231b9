/*
 * Lets taps on the text after a reply's 回复 name prefix act on the reply through the adapter's
 * activity. It also draws that text as ordinary black body text.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

/**
 * Clickable span over the reply body. A tap behaves like a tap on the reply row: guests go to
 * login, own replies go to confirmDeleteComment, others to replyTo.
 */
final class ReplyContentSpan extends TouchableSpan {
    final DynamicDetailAdapter adapter;

    ReplyContentSpan(DynamicDetailAdapter dynamicDetailAdapter, int normalTextColor, int normalTextBackgroundColor, int normalTextBackgroundColorPressed, MyCommentsReplyModel model) {
        super(normalTextColor, normalTextBackgroundColor, normalTextBackgroundColorPressed);
        adapter = dynamicDetailAdapter;

        replyModel = model;
    }

    private final MyCommentsReplyModel replyModel;

    @Override
    public final void onClick(View widget) {
        // A guest is sent to login with no extras.
        if (AppState.currentUser == null) {

            adapter.activity.startNextActivity(null, LoginActivity.class);

        } else {

            if ((replyModel.getReplyUserID())
                    .equals(AppState.currentUser.getUserID())) {
                adapter.activity.confirmDeleteComment(replyModel.getID());

            } else {

                // The SCID, author ID and alias are passed so the reply goes to this reply's
                // author.
                String scid = replyModel.getSCID();

                adapter.activity.replyTo(
                        scid,
                        replyModel.getReplyUserID(),
                        replyModel.getReplyAlias());
            }

        }
    }

    /**
     * This runs after the parent's paint setup and overrides it, so the span text is black and not
     * underlined whatever colour was passed to the constructor.
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.activity.getResources().getColor(
                R.color.black));
        ds.setUnderlineText(false);
    }
}
