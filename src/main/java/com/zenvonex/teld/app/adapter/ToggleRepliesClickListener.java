/*
 * Flips the model's show-all-replies flag and refreshes the adapter, so getView relabels the
 * toggle and bindReplies shows every reply or only five.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.DynamicModel;

final class ToggleRepliesClickListener implements View.OnClickListener {

	private final DynamicModel model;
	final DynamicListAdapter adapter;

	ToggleRepliesClickListener(DynamicListAdapter adapter, DynamicModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View view) {
		model.setDisplayAllReplyFlag(!model.isDisplayAllReplyFlag());
		adapter.notifyDataSetChanged();
	}
}
