/*
 * Opens DynamicDetailActivity for the bound comment, passing the comment id under "scid", exactly
 * as StationCommentDetailLinkListener does.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;

final class StationCommentDetailListener implements View.OnClickListener {
    final StationCommentAdapter outerAdapter;
    private final StationCommentsModel comment;

    /**
     * The comment is fixed at construction, so a row shown for another comment needs a new
     * listener.
     */
    StationCommentDetailListener(final StationCommentAdapter outerClass, final StationCommentsModel comment) {
        outerAdapter = outerClass;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("scid", comment.getID());
        outerAdapter.activity.startNextActivity(bundle, DynamicDetailActivity.class);
    }
}
