/*
 * Opens the comment list of a dynamic item's poster, sending the same user id, file path and
 * display name as AvatarClickListener2.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicModel;

final class ShareUserClickListener implements View.OnClickListener {
    final DynamicListAdapter2 adapter;
    private final DynamicModel model;
    ShareUserClickListener(DynamicListAdapter2 dynamicListAdapter2, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("UserId", model.getUSER());
        // HeadImg comes from the item's getFilePath and NickName from its getAcPile.
        bundle.putString("HeadImg", model.getFilePath());
        bundle.putString("NickName", model.getAcPile());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }
}
