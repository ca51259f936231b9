package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles the selection of the tapped topic.
 */
final class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicListActivity activity;

    TopicItemClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int postion, long arg3) {
        // The position indexes themeList directly, so the list must match the rows shown.
        activity.adapter.themeList.get(postion).setSelectedFlag(!activity.adapter.themeList.get(postion).isSelectedFlag());
        // Redraws every row so the toggled flag shows.
        activity.adapter.notifyDataSetChanged();
    }
}
