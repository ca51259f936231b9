/*
 * Click handler that flips the first comment's isLookAllLiset flag, stores a matching commentMode
 * on the activity, relabels the holder's tagViewTwo and makes the adapter rebind its rows.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

final class FirstItemExpandClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;
    private final StationDetailViews holder;

    FirstItemExpandClickListener(PlantStationAdapter adapter, StationDetailViews views) {
        this.adapter = adapter;
        holder = views;
    }

    @Override
    public final void onClick(View view) {
        //评论点击收起
        if (adapter.activity.stationComments.get(0).isLookAllLiset()) {
            // Collapsing sets commentMode 2 and a label built from the reply count, e.g. 5 replies
            // gives 查看全部5条评论; expanding sets mode 0 and 收起.
            adapter.activity.stationComments.get(0).setLookAllLiset(false);
            adapter.activity.commentMode = 2;
            holder.tagViewTwo.setText("查看全部" + adapter.activity.stationComments.get(0).getReply().size() + "条评论");
        } else {
            adapter.activity.commentMode = 0;
            adapter.activity.stationComments.get(0).setLookAllLiset(true);
            holder.tagViewTwo.setText("收起");
        }
        // Rebinds every row after the flag and mode change.
        adapter.notifyDataSetChanged();
    }
}
