/*
 * Flips whether the item shows all of its replies, then calls notifyDataSetChanged so the adapter
 * redraws its rows.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.DynamicModel;

/**
 * 切换是否显示全部回复
 */
final class ToggleReplyListener2 implements View.OnClickListener {
	final DynamicListAdapter2 adapter;
    private final DynamicModel model;
    ToggleReplyListener2(DynamicListAdapter2 dynamicListAdapter2, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        model.setDisplayAllReplyFlag(!model.isDisplayAllReplyFlag());
        adapter.notifyDataSetChanged();
    }
}
