package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.MyCommentsModel;

/**
 * Delete-action tap; passes 1 as the second deleteComment argument, where the sibling variants
 * pass 0 and 2.
 */
final class CommentActionClickListenerOne implements View.OnClickListener
{
	final CommentListAdapter adapter;
	private final MyCommentsModel comment;

	CommentActionClickListenerOne(CommentListAdapter adapter, MyCommentsModel comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		adapter.deleteComment(comment, 1);
	}
}
