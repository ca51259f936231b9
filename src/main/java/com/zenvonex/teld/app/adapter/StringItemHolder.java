/*
 * Keeps the single text view of a StringListAdapter row, together with the adapter that created
 * the holder.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

final class StringItemHolder {
    final StringListAdapter adapter;
    TextView textView;

    StringItemHolder(StringListAdapter listAdapter) {
        this.adapter = listAdapter;
    }
}
