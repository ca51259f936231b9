/*
 * Handles a tap on a sort option. It sets sortType, restarts the search from the first page, marks
 * the row as selected in the adapter, copies its label into the second tab, redraws and closes the
 * panels.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.adapter.TextChoiceAdapter;

final class SortItemClickListener implements AdapterView.OnItemClickListener {
    private final TextChoiceAdapter adapter;
    private final String[] items;
    final StationSearchActivity activity;

    SortItemClickListener(StationSearchActivity activity, TextChoiceAdapter adapter, String[] items) {
        this.activity = activity;
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // sortType is the 1-based position as a string: row 0 gives "1", row 2 gives "3".
        this.activity.sortType = new StringBuilder(String.valueOf(position + 1)).toString();
        this.activity.firstPage = true;
        // The search runs before the adapter and the tab label are updated.
        this.activity.proSearch(false, true, true, this.activity.armLatitude, this.activity.armLongitude);
        this.adapter.selectedIndex = position;
        // items must line up with the adapter rows, since the same position indexes both.
        this.activity.tabTextSecond.setText(this.items[position]);
        this.adapter.notifyDataSetChanged();
        this.activity.dismissPanels(true, false);
    }
}
