/*
 * Handles a tap on a comment author's avatar: with no logged-in user it opens LoginActivity
 * through the adapter's activity, otherwise it opens MyCommentListActivity for the comment's
 * author with the author's ID, avatar path and alias in the bundle.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

final class AvatarClickListener implements View.OnClickListener {
	final StationCommentAdapter adapter;
	private final StationCommentsModel model;

	AvatarClickListener(StationCommentAdapter adapter,
			StationCommentsModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		// AppState.currentUser is read at tap time, not at bind time, so logging in after the row
		// was drawn takes effect without rebinding.
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			// 跳转到个人主页
			Bundle bundle = new Bundle();
			bundle.putString("UserId", model.getUser()); // 跳转到谁的主页
			bundle.putString("HeadImg", model.getFilePath());
			bundle.putString("NickName", model.getAlias());
			adapter.activity.startNextActivity(bundle,
					MyCommentListActivity.class);
		}
	}
}
