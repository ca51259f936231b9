/*
 * Opens the comment list of a post's author on click. The post's user id, file path and alias go
 * into a bundle under UserId, HeadImg and NickName, and the adapter's activity starts
 * MyCommentListActivity with that bundle.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicModel;

final class AuthorClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final DynamicModel model;

    AuthorClickListener(DynamicListAdapter listAdapter, DynamicModel model) {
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
