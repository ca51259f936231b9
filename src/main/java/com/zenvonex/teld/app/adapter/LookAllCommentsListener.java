/*
 * For a signed-in user, marks the comment's replies as fully shown and starts a reply to the
 * comment; a signed-out user goes to login.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

final class LookAllCommentsListener implements View.OnClickListener {
    final StationCommentAdapter outerAdapter;
    private final StationCommentsModel comment;

    LookAllCommentsListener(final StationCommentAdapter outerClass, final StationCommentsModel comment) {
        outerAdapter = outerClass;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            outerAdapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            comment.setLookAllLiset(true);
            // The comment id fills both id arguments and the author id and alias are empty, unlike
            // ReplyActionSpan, which passes a reply's author.
            outerAdapter.activity.replyTo(comment.getID(), comment.getID(), "", "");
        }
    }
}
