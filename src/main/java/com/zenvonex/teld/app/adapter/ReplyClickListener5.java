/*
 * Handles the comment button on a dynamic item. Without a signed-in user it opens LoginActivity.
 * Otherwise it clears currentReply, records the item in currentDynamic and opens the reply input
 * for the item itself.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.utils.AppState;

/**
 * 评论按钮点击监听器
 */
final class ReplyClickListener5 implements View.OnClickListener {
	final DynamicListAdapter2 adapter;
    private final DynamicModel model;

    ReplyClickListener5(DynamicListAdapter2 dynamicListAdapter2, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null)
            adapter.activity.startNextActivity(null, LoginActivity.class);
        else {
            adapter.activity.currentReply = null;
            adapter.activity.currentDynamic = model;
            // The item id is passed both as the item and as the parent, with no addressee and a
            // fixed prompt text.
            adapter.activity.showReplyInput(model.getID(), model.getID(), "", "\u5199\u70B9\u8BC4\u8BBA\u5427", model.isStationFlag());
        }
    }
}
