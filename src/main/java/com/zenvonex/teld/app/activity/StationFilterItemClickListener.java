package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.libs.util.PreferenceHelper;

/**
 * Handles taps in the area list. Which list the position indexes depends on the adapter's current
 * tabMode.
 */
final class StationFilterItemClickListener implements AdapterView.OnItemClickListener {
    final StationSearchActivity activity;

    StationFilterItemClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The icon is cleared up front. Tabs 1 and 2 recompute it; tab 0 and other modes leave it
        // cleared.
        this.activity.districtIcon.setSelected(false);
        switch(this.activity.areaAdapter.tabMode) {
            case 0:
                // Tapping the already-selected location returns here, skipping the save and the
                // refresh below.
                if (this.activity.areaAdapter.locationItems.get(position).isSelectedFlag()) {
                    return;
                }

                this.activity.areaAdapter.setTabMode(0);
                this.activity.indicatorView.setVisibility(0);
                this.activity.sortArrowSecond.setVisibility(8);
                this.activity.sortArrowThird.setVisibility(8);

                // Location items are single-choice: all are cleared before the tapped one is set.
                for(int index = 0; index < this.activity.areaAdapter.locationItems.size(); ++index) {
                    this.activity.areaAdapter.locationItems.get(index).setSelectedFlag(false);
                }

                this.activity.areaAdapter.locationItems.get(position).setSelectedFlag(true);
                (new PreferenceHelper(this.activity)).putInt("StationSearch_TopConLocPostion", position).commit();
                this.activity.areaAdapter.notifyDataSetChanged();
                break;
            case 1: {
                this.activity.areaAdapter.setTabMode(1);
                this.activity.indicatorView.setVisibility(8);
                this.activity.sortArrowSecond.setVisibility(0);
                this.activity.sortArrowThird.setVisibility(8);
                // First-level items toggle independently, so several can be selected together.
                this.activity.areaAdapter.firstLevelItems.get(position).setSelectedFlag(!this.activity.areaAdapter.firstLevelItems.get(position).isSelectedFlag());

                boolean anySelected = false;
                for(int index = 0; index < this.activity.areaAdapter.firstLevelItems.size(); ++index) {
                    if (this.activity.areaAdapter.firstLevelItems.get(index).isSelectedFlag()) {
                        anySelected = true;
                        break;
                    }
                }

                // The icon turns selected once the last first-level item is toggled off.
                if (!anySelected) {
                    this.activity.districtIcon.setSelected(true);
                } else {
                    this.activity.districtIcon.setSelected(false);
                }
                break;
            }
            case 2: {
                this.activity.areaAdapter.setTabMode(2);
                this.activity.indicatorView.setVisibility(8);
                this.activity.sortArrowSecond.setVisibility(8);
                this.activity.sortArrowThird.setVisibility(0);
                // Second-level items toggle independently, like the first level.
                this.activity.areaAdapter.secondLevelItems.get(position).setSelectedFlag(!this.activity.areaAdapter.secondLevelItems.get(position).isSelectedFlag());

                boolean anySelected = false;
                for(int index = 0; index < this.activity.areaAdapter.secondLevelItems.size(); ++index) {
                    if (this.activity.areaAdapter.secondLevelItems.get(index).isSelectedFlag()) {
                        anySelected = true;
                        break;
                    }
                }

                // The icon turns selected once the last second-level item is toggled off.
                if (!anySelected) {
                    this.activity.districtIcon.setSelected(true);
                } else {
                    this.activity.districtIcon.setSelected(false);
                }
                break;
            }
            // Any other tabMode only clears the icon and refreshes.
            default:
                break;
        }

        this.activity.areaAdapter.notifyDataSetChanged();
    }
}
