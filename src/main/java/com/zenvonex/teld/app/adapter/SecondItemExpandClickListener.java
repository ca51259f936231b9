/*
 * Click handler that flips the second comment's isLookAllLiset flag, stores a matching commentMode
 * on the activity, relabels the holder's shareView and makes the adapter rebind its rows.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

final class SecondItemExpandClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;
    private final StationDetailViews holder;

    SecondItemExpandClickListener(PlantStationAdapter adapter, StationDetailViews views) {
        this.adapter = adapter;
        holder = views;
    }

    @Override
    public final void onClick(View view) {
        //评论点击收起
        if (adapter.activity.stationComments.get(1).isLookAllLiset()) {
            // Collapsing sets commentMode 3 and a count label, e.g. 4 replies gives 查看全部4条评论;
            // expanding sets mode 1 and 收起, unlike the first comment's 2 and 0.
            adapter.activity.stationComments.get(1).setLookAllLiset(false);
            adapter.activity.commentMode = 3;
            holder.shareView.setText("查看全部" + adapter.activity.stationComments.get(1).getReply().size() + "条评论");
        } else {
            adapter.activity.commentMode = 1;
            adapter.activity.stationComments.get(1).setLookAllLiset(true);
            holder.shareView.setText("收起");
        }
        // Rebinds every row after the flag and mode change.
        adapter.notifyDataSetChanged();
    }
}
