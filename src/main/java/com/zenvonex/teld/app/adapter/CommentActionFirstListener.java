/*
 * Click handler that, on each tap, hands its adapter and the comment captured at construction to
 * the static CommentListAdapter3.openImages, holding no other state.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.StationCommentsModel;

/**
 * Opens the image viewer at index 0. Its siblings pass 1 and 2.
 */
final class CommentActionFirstListener implements View.OnClickListener {
	/**
	 * Final and set once, so every tap opens this same comment's images.
	 */
	private final StationCommentsModel comment;
	final CommentListAdapter3 adapter;

	CommentActionFirstListener(CommentListAdapter3 adapter,StationCommentsModel comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		CommentListAdapter3.openImages(adapter, comment, 0);
	}
	
}
