package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.MyCommentsModel;

/**
 * Delete-action tap; passes 0 as the second deleteComment argument, where the One and Two variants
 * pass 1 and 2.
 */
final class CommentActionClickListener implements View.OnClickListener
{
	final CommentListAdapter adapter;
	private final MyCommentsModel comment;

	CommentActionClickListener(CommentListAdapter adapter, MyCommentsModel comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		adapter.deleteComment(comment, 0);
	}
}
