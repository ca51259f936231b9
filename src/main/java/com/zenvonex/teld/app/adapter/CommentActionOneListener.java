package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.StationCommentsModel;

/**
 * Passes index 0 to openImageViewer. The Two and Three listeners pass 1 and 2 for the same
 * comment.
 */
final class CommentActionOneListener implements View.OnClickListener {
    final StationCommentAdapter outerAdapter;
    private final StationCommentsModel comment;

    CommentActionOneListener(final StationCommentAdapter outerClass, final StationCommentsModel comment) {
        outerAdapter = outerClass;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        outerAdapter.openImageViewer(comment, 0);
    }
}
