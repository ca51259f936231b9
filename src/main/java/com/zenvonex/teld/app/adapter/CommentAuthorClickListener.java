/*
 * Handles a tap on a comment author's avatar. With nobody signed in it opens the login screen;
 * otherwise it opens MyCommentListActivity for that author. CommentListAdapter3 creates a new
 * instance for each bound row, and the model is read only when the tap happens.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

final class CommentAuthorClickListener implements View.OnClickListener {
    final CommentListAdapter3 adapter;
    private final StationCommentsModel model;

    CommentAuthorClickListener(CommentListAdapter3 adapter, StationCommentsModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // A null AppState.currentUser means nobody is signed in, so no profile bundle is built and
        // LoginActivity starts with no extras.
        if (AppState.currentUser == null) {
            adapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("UserId", model.getUser());
            bundle.putString("HeadImg", model.getFilePath());
            bundle.putString("NickName", model.getAlias());
            adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
        }
    }
}
