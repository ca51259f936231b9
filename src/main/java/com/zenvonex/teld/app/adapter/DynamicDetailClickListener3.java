/*
 * Click handler that opens DynamicDetailActivity for one comment, putting the comment's ID in a
 * Bundle under "scid" and starting it through the adapter's activity.startNextActivity.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;

final class DynamicDetailClickListener3 implements View.OnClickListener{
	private final StationCommentsModel comment;
	final CommentListAdapter3 adapter;

	DynamicDetailClickListener3(CommentListAdapter3 adapter,StationCommentsModel comment){
		this.adapter = adapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// getID is read at click time, not construction, so the Bundle carries the comment's ID as
		// of the tap.
		bundle.putString("scid", comment.getID());
		adapter.activity.startNextActivity(bundle, DynamicDetailActivity.class);
	}
}
