/*
 * Opens MyCommentListActivity for the logged-in user from the feedback detail screen. It passes
 * the user's id, head image and alias under the UserId, HeadImg and NickName keys used by the list
 * adapters. AppState.currentUser is dereferenced without a check, so it must be set whenever this
 * listener can fire.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.utils.AppState;

final class ProfileCommentClickListener implements View.OnClickListener {
    final FeedBackDetailAdapter adapter;

    ProfileCommentClickListener(final FeedBackDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        final Bundle bundle = new Bundle();
        bundle.putString("UserId", AppState.currentUser.getUserID());
        bundle.putString("HeadImg", AppState.currentUser.getHeadImg());
        bundle.putString("NickName", AppState.currentUser.getAlias());
        this.adapter.activity.startNextActivity(bundle,
            MyCommentListActivity.class);
    }
}
