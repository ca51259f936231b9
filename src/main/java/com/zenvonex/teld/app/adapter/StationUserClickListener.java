/*
 * For a signed-in user, opens the comment list of a comment's author, passing the author's user
 * id, head image path and alias; a signed-out user goes to login.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

final class StationUserClickListener implements View.OnClickListener {
    final StationCommentAdapter outerAdapter;
    private final StationCommentsModel comment;

    StationUserClickListener(final StationCommentAdapter outerClass, final StationCommentsModel comment) {
        outerAdapter = outerClass;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            outerAdapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            // These are the same keys the reply spans send to MyCommentListActivity, but here they
            // are filled from the comment's own author fields.
            bundle.putString("UserId", comment.getUser());
            bundle.putString("HeadImg", comment.getFilePath());
            bundle.putString("NickName", comment.getAlias());
            outerAdapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
        }
    }
}
