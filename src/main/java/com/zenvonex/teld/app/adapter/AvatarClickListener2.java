/*
 * Opens the comment list of the user who posted a dynamic item when their avatar is tapped. It
 * puts the item's user id, its file path as the head image and its display name into a Bundle,
 * then starts MyCommentListActivity through the adapter's activity.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicModel;

/**
 * 用户点击事件，打开该用户的评论列表
 */
final class AvatarClickListener2 implements View.OnClickListener {
	final DynamicListAdapter2 adapter;
    private final DynamicModel model;

    AvatarClickListener2(DynamicListAdapter2 dynamicListAdapter2, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("UserId", model.getUSER());
        bundle.putString("HeadImg", model.getFilePath());
        bundle.putString("NickName", model.getAcPile());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }
}
