/*
 * Toggles the selected flag of the tapped topic in the adapter's themeList and redraws the list,
 * so repeated taps switch the row back and forth.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicListActivity activity;

    TopicItemClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int position, long id) {
        // The position indexes themeList directly, so the list must match the rows shown.
        activity.adapter.themeList.get(position).setSelectedFlag(!activity.adapter.themeList.get(position).isSelectedFlag());
        // Without this call the flag would change, but the rows on screen would not redraw.
        activity.adapter.notifyDataSetChanged();
    }
}
