package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.StationCommentsModel;

/**
 * Passes index 2 to showCommentAction. The One and Two listeners pass 0 and 1.
 */
final class CommentActionThreeListener implements View.OnClickListener {
    final CommentListAdapter2 outerAdapter;
    private final StationCommentsModel comment;

    CommentActionThreeListener(final CommentListAdapter2 outerClass, final StationCommentsModel comment) {
        outerAdapter = outerClass;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        outerAdapter.showCommentAction(comment, 2);
    }
}
