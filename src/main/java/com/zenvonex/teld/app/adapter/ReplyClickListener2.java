package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.utils.AppState;

/**
 * Comments on the dynamic itself. Clearing selectReplyModel keeps the input from targeting an earlier
 * reply. The model ID is passed as both IDs, and login comes first.
 */
final class ReplyClickListener2 implements View.OnClickListener {

	private final DynamicModel model;
	final DynamicListAdapter adapter;

	ReplyClickListener2(DynamicListAdapter adapter, DynamicModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View view) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			adapter.activity.communityFragment.selectReplyModel = null;
			adapter.activity.communityFragment.selectDyModel = model;
			adapter.activity.doComment(model.getID(), model.getID(), "", "写点评论吧", model.isStationFlag());
		}
	}
}
