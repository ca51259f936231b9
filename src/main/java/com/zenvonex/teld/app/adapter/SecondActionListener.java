/*
 * Forwards a click to DynamicListAdapter.showImages for its post with index 1, the middle of the
 * indices 0, 1 and 2 used by the First, Second and Third action listeners.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.DynamicModel;

final class SecondActionListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final DynamicModel model;

    SecondActionListener(DynamicListAdapter listAdapter, DynamicModel model) {
        this.adapter = listAdapter;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DynamicListAdapter.showImages(this.adapter, this.model, 1);
    }
}
