/*
 * Forwards a click to DynamicListAdapter.showImages for its post with index 0.
 * SecondActionListener and ThirdActionListener differ only in passing 1 and 2.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.DynamicModel;

final class FirstActionListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final DynamicModel model;

    FirstActionListener(DynamicListAdapter listAdapter, DynamicModel model) {
        this.adapter = listAdapter;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DynamicListAdapter.showImages(this.adapter, this.model, 0);
    }
}
