/*
 * Click handler that opens DynamicDetailActivity through the adapter's activity, with the
 * comment's ID under the key "scid" in a new Bundle on each tap.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;

final class StationDynamicClickListener implements View.OnClickListener {

	private final StationCommentsModel comment;
	final CommentListAdapter3 adapter;

	StationDynamicClickListener(CommentListAdapter3 adapter,StationCommentsModel comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The ID is read when the tap happens, not when the listener is built.
		bundle.putString("scid", comment.getID());
		adapter.activity.startNextActivity(bundle, DynamicDetailActivity.class);
	}
}
