/*
 * Opens the image viewer on a comment's third picture by passing that comment and index 2 to the
 * adapter's openImageViewer.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.StationCommentsModel;

/**
 * Passes index 2 to openImageViewer. The One and Two listeners pass 0 and 1.
 */
final class CommentActionThreeListener implements View.OnClickListener {
    final StationCommentAdapter outerAdapter;
    private final StationCommentsModel comment;

    /**
     * The comment is fixed at construction, so each bound row needs its own listener instance.
     */
    CommentActionThreeListener(final StationCommentAdapter outerClass, final StationCommentsModel comment) {
        outerAdapter = outerClass;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        outerAdapter.openImageViewer(comment, 2);
    }
}
