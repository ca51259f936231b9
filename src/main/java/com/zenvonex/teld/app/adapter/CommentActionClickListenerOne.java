package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.MyCommentsModel;

/**
 * Thumbnail tap; opens the image viewer at index 1, where the sibling variants use 0 and 2.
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
		CommentListAdapter.openImagePreview(adapter, comment, 1);
	}
}
