/*
 * Opens the image viewer on a comment's second picture by passing that comment and index 1 to the
 * adapter's openImageViewer.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.StationCommentsModel;

/**
 * Passes index 1 to openImageViewer. The One and Three listeners pass 0 and 2.
 */
final class CommentActionTwoListener implements View.OnClickListener {
    final StationCommentAdapter outerAdapter;
    private final StationCommentsModel comment;

    /**
     * The comment is fixed at construction, so each bound row needs its own listener instance.
     */
    CommentActionTwoListener(final StationCommentAdapter outerClass, final StationCommentsModel comment) {
        outerAdapter = outerClass;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        outerAdapter.openImageViewer(comment, 1);
    }
}
