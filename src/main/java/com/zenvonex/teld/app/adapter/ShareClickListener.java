package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.DynamicModel;

final class ShareClickListener implements View.OnClickListener {
	final DynamicListAdapter2 adapter;
    private final DynamicModel model;

    ShareClickListener(DynamicListAdapter2 dynamicListAdapter2, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        // Third thumbnail. The first and second thumbnail listeners pass 0 and 1 to showImages.
        DynamicListAdapter2.showImages(adapter, model, 2);
    }
}
