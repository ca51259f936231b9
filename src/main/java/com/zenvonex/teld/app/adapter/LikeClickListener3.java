package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.DynamicModel;

final class LikeClickListener3 implements View.OnClickListener {
	final DynamicListAdapter2 adapter;
    private final DynamicModel model;
    
    LikeClickListener3(DynamicListAdapter2 dynamicListAdapter2, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        // Action code 0. The comment and share listeners pass 1 and 2 to the same handleAction.
        DynamicListAdapter2.handleAction(adapter, model, 0);
    }
}
