/*
 * Click handler that opens a comment author's profile. Without a logged-in user it opens
 * LoginActivity instead. Otherwise it passes the comment's user ID, file path and alias as UserId,
 * HeadImg and NickName to MyCommentListActivity through the adapter's activity.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

final class UserProfileClickListener implements View.OnClickListener {

	private final StationCommentsModel comment;
	final CommentListAdapter3 adapter;

	UserProfileClickListener(CommentListAdapter3 adapter,StationCommentsModel comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			Bundle bundle = new Bundle();
			// These are the same three keys the reply-name spans use to open
			// MyCommentListActivity.
			bundle.putString("UserId",comment.getUser());
			bundle.putString("HeadImg",comment.getFilePath());
			bundle.putString("NickName",comment.getAlias());
			adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
		}
	}
}
