/*
 * On tap, sends a logged-out user to login. Otherwise it makes the comment itself the activity's
 * reply target and clears replyModel, so an earlier reply selection is not used for this reply.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

final class ReplyClickListener4 implements View.OnClickListener
{
	final CommentListAdapter adapter;
	private final MyCommentsModel comment;

	ReplyClickListener4(CommentListAdapter adapter, MyCommentsModel comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		if (AppState.currentUser == null)
			adapter.activity.startNextActivity(null, LoginActivity.class);
		else
		{
			adapter.activity.commentsModel = comment;
			adapter.activity.replyModel = null;
			// The comment ID fills both ID slots and the user slot is empty. ReplyClickSpan
			// instead passes the reply's own ID and its author's ID.
			adapter.activity.setReplyTarget(comment.getID(), comment.getID(), "", "写点评论吧", comment.isStationFlag());
		}
	}
}
