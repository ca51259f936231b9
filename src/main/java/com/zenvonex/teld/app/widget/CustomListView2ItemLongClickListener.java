/*
 * Long-press listener that keeps a reference to its list view. Its handler returns false for every
 * item and position and runs no other code.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemLongClickListener;

final class CustomListView2ItemLongClickListener implements OnItemLongClickListener {
    final CustomListView2 view;

    CustomListView2ItemLongClickListener(CustomListView2 customListView2) {
        this.view = customListView2;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }
}
