/*
 * Clickable span over one liker's alias in a comment's like list, created by
 * CommentListAdapter3.bindLikes with that liker's index. With nobody signed in, a tap opens the
 * login screen; otherwise it opens MyCommentListActivity with the liker's user ID, avatar path and
 * alias. Drawing uses gray text without an underline.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

final class LikeUserSpan4 extends TouchableSpan {
    final CommentListAdapter3 adapter;
    private final StationCommentsModel model;
    /**
     * Index into model.getLikeUser(), read only at tap time, so that list must still hold this
     * entry when the span is tapped.
     */
    private final int position;

    LikeUserSpan4(CommentListAdapter3 adapter, final int normalTextColor, final int pressedTextColor, final int pressedBackgroundColor,
            StationCommentsModel model, int position) {
        super(normalTextColor, pressedTextColor, pressedBackgroundColor);
        this.adapter = adapter;

        this.model = model;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            adapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            // All three extras come from the same like entry, so the profile screen gets a
            // consistent ID, avatar and name.
            bundle.putString("UserId", model.getLikeUser().get(position).getUser());
            bundle.putString("HeadImg", model.getLikeUser().get(position).getFilePath());
            bundle.putString("NickName", model.getLikeUser().get(position).getAlias());
            adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The superclass runs first, so the text_gray color and the removed underline set here are
        // what get drawn.
        super.updateDrawState(textPaint);
        textPaint.setColor(adapter.activity.getResources().getColor(R.color.text_gray));
        textPaint.setUnderlineText(false);
    }
}
