/*
 * Shows saved search history entries for SoundSearchActivity, one text cell per HistoryListEntity
 * in the shared historyList. Each cell displays the entry's name, and tapping it goes to a
 * HistoryItemClickListener built with this adapter and the row position.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.SoundSearchActivity;
import com.zenvonex.teld.app.entity.HistoryListEntity;

import java.util.List;

public final class SoundSearchHistoryAdapter extends CustomAdapter {

    SoundSearchActivity activity;

    private LayoutInflater inflater;

    public List<HistoryListEntity> historyList;

    /**
     * Reassigned on every getView call, so after a bind it refers to the holder of the row bound
     * last.
     */
    HistoryViewHolder holder = null;

    public SoundSearchHistoryAdapter(final SoundSearchActivity activity,
        final List<HistoryListEntity> nameList) {
        this.activity = activity;
        this.historyList = nameList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.historyList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not an entity; code that needs the entry indexes
        // historyList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.holder = new HistoryViewHolder(this);
        if (convertView == null) {
            // The cell is inflated with a null parent, so layout params declared on the cell's XML
            // root are not applied.
            convertView = this.inflater.inflate(
                R.layout.act_sound_search_historylist_cell, null);
            this.holder.textView = (TextView) convertView
                .findViewById(R.id.stationName);
            convertView.setTag(this.holder);
        } else {
            this.holder = (HistoryViewHolder) convertView.getTag();
        }

        String text = this.historyList.get(position).getName();
        if (this.historyList.get(position).getStationType() == 1) {

        } else {
            this.historyList.get(position).getStationType();
        }
        this.holder.textView.setText(text);

        if (this.historyList == null || this.historyList.size() == 0) {

        } else {
            // The listener gets this adapter and the position, so it can reach the entry in
            // historyList when tapped.
            this.holder.textView.setOnClickListener(new HistoryItemClickListener(
                this, position));
        }

        return convertView;
    }
}
