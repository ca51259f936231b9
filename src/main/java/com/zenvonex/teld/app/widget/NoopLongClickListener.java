/*
 * Long-click handler that does nothing and returns false, reporting the long press as not handled.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class NoopLongClickListener implements View.OnLongClickListener {
    final TerminaListView listView;

    NoopLongClickListener(TerminaListView owner) {
        this.listView = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}
