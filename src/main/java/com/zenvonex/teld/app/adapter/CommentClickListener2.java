package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.DynamicModel;

final class CommentClickListener2 implements View.OnClickListener {
    final DynamicListAdapter2 adapter;
    private final DynamicModel model;

    CommentClickListener2(DynamicListAdapter2 dynamicListAdapter2, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        // Second thumbnail. The first and third thumbnail listeners pass 0 and 2 to showImages.
        DynamicListAdapter2.showImages(adapter, model, 1);
    }
}
