/*
 * Opens the comment-list screen for the comment's author on a name tap. The bundle carries the
 * user ID, the comment's file path as HeadImg and the alias as NickName, the same keys
 * UserHeadClickListener uses.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;

final class UserNameClickListener implements View.OnClickListener
{
	final CommentListAdapter adapter;
	private final MyCommentsModel comment;

	UserNameClickListener(CommentListAdapter adapter, MyCommentsModel comment)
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
