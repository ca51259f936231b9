/*
 * Opens MyCommentListActivity for the signed-in user when their own avatar in a chat row is
 * tapped, passing the user's ID, head image and alias under the keys UserId, HeadImg and NickName.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.utils.AppState;

final class CommentListClickListener implements View.OnClickListener {
	final ChatMessageAdapter owner;

	CommentListClickListener(ChatMessageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// 跳转到我的评论界面

		Bundle bundle = new Bundle();
		bundle.putString("UserId", AppState.currentUser.getUserID());
		bundle.putString("HeadImg", AppState.currentUser.getHeadImg());
		bundle.putString("NickName", AppState.currentUser.getAlias());
		owner.activity.startNextActivity(bundle, MyCommentListActivity.class);
	}

}
