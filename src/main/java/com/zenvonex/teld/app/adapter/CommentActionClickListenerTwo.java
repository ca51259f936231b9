package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.MyCommentsModel;

/**
 * Delete-action tap; passes 2 as the second deleteComment argument, where the sibling variants
 * pass 0 and 1.
 */
final class CommentActionClickListenerTwo implements View.OnClickListener
{
	final CommentListAdapter adapter;
	private final MyCommentsModel comment;

	CommentActionClickListenerTwo(CommentListAdapter adapter, MyCommentsModel comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		adapter.deleteComment(comment, 2);
	}
}
