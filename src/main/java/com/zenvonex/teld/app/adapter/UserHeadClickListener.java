/*
 * Opens the comment-list screen for the comment's author. It passes the user ID, the comment's
 * file path as HeadImg, and the alias as NickName. UserNameClickListener builds the same bundle.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;

final class UserHeadClickListener implements View.OnClickListener
{
	final CommentListAdapter adapter;
	private final MyCommentsModel comment;

	UserHeadClickListener(CommentListAdapter adapter, MyCommentsModel comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		Bundle bundle = new Bundle();
		bundle.putString("UserId", comment.getUser());
		bundle.putString("HeadImg", comment.getFilePath());
		bundle.putString("NickName", comment.getAlias());
		adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
	}
}
