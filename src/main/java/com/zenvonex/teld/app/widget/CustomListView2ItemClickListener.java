/*
 * Item click listener that keeps a reference to its list view. Its handler has an empty body, so a
 * tap on an item runs no code here.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemClickListener;

final class CustomListView2ItemClickListener implements OnItemClickListener {
    final CustomListView2 view;

    CustomListView2ItemClickListener(CustomListView2 customListView2) {
        this.view = customListView2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
