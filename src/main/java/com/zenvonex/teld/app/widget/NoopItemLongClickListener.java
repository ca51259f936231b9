/*
 * Item long-click handler that does nothing and returns false, so a long press on an item is
 * reported as not handled.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemLongClickListener;

final class NoopItemLongClickListener implements OnItemLongClickListener {
    final TerminaListView listView;

    NoopItemLongClickListener(TerminaListView owner) {
        this.listView = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }
}
