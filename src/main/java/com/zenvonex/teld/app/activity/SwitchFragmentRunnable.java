/*
 * Installs a fresh fragment for the current mode. List mode replaces the list container with a new
 * StationSearchListFragment. Map mode replaces the map container with a new
 * StationSearchMapFragment. The right bar button is labelled with the other mode: 地图 (map) in list
 * mode, 列表 (list) in map mode.
 */
package com.zenvonex.teld.app.activity;

import android.widget.Button;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.fragment.StationSearchListFragment;
import com.zenvonex.teld.app.fragment.StationSearchMapFragment;

final class SwitchFragmentRunnable implements Runnable {
    final StationSearchActivity activity;

    SwitchFragmentRunnable(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.mapMode) {
            this.activity.listFragment = new StationSearchListFragment();
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, at the risk of the change being lost on restore.
            this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.station_list_container, this.activity.listFragment).commitAllowingStateLoss();
            ((Button)this.activity.findViewById(R.id.btn_bar_right)).setText("地图");
        } else {
            // mapFragment now points at the new instance, so readers of selectedMarker see this
            // fragment's selection.
            this.activity.mapFragment = new StationSearchMapFragment();
            this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.station_map_container, this.activity.mapFragment).commitAllowingStateLoss();
            ((Button)this.activity.findViewById(R.id.btn_bar_right)).setText("列表");
        }
    }
}
