/*
 * Opens MyCommentListActivity for a post's author, with the post's user id, file path and alias
 * under UserId, HeadImg and NickName. It matches AuthorClickListener key for key, so any change to
 * these keys has to be made in both.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicModel;

final class PosterClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final DynamicModel model;

    PosterClickListener(DynamicListAdapter listAdapter, DynamicModel model) {
        this.adapter = listAdapter;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("UserId", this.model.getUSER());
        bundle.putString("HeadImg", this.model.getFilePath());
        bundle.putString("NickName", this.model.getALIAS());
        this.adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }
}
