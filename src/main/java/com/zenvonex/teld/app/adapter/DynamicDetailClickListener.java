package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.DynamicModel;

/**
 * Opens the detail screen with the ID as "scid". "isDynamic" is added only for non-station posts.
 * The model is kept on communityFragment.selectDyModel2 before starting with request code 1004.
 */
final class DynamicDetailClickListener implements View.OnClickListener {

	final DynamicListAdapter adapter;
	private final DynamicModel model;

	DynamicDetailClickListener(DynamicListAdapter adapter, DynamicModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("scid", model.getID());
		if (!model.isStationFlag()) {
			bundle.putInt("isDynamic", 1);
		}
		adapter.activity.communityFragment.selectDyModel2 = model;
		adapter.activity.startNextActivityForResult(bundle, DynamicDetailActivity.class, 1004);

	}
}
