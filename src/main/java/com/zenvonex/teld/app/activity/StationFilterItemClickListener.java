/*
 * tabType 0 is single choice over distanceItems, and the chosen position is saved to preferences.
 * Types 1 and 2 are multi-choice toggles over areaItems and sortItems. After a toggle,
 * districtIcon ends up selected exactly when no item in that list is selected. Each case also
 * calls applySelection with its own tab index and shows only its own marker: indicatorView for 0,
 * the second arrow for 1, the third for 2.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.libs.util.PreferenceHelper;

/**
 * Handles taps in the area list. Which list the position indexes depends on the adapter's current
 * tabType.
 */
final class StationFilterItemClickListener implements AdapterView.OnItemClickListener {
    final StationSearchActivity activity;

    StationFilterItemClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first; only cases 1 and 2 may set it back, so case 0 and the early return leave
        // it cleared.
        this.activity.districtIcon.setSelected(false);
        switch(this.activity.areaAdapter.tabType) {
            case 0:
                // Tapping the distance that is already chosen returns before any redraw, with only
                // the icon cleared.
                if (this.activity.areaAdapter.distanceItems.get(position).isSelectedFlag()) {
                    return;
                }

                this.activity.areaAdapter.applySelection(0);
                this.activity.indicatorView.setVisibility(View.VISIBLE);
                this.activity.sortArrowSecond.setVisibility(View.GONE);
                this.activity.sortArrowThird.setVisibility(View.GONE);

                // Every flag is cleared, then the tapped one is set, so exactly one distance stays
                // chosen.
                for(int index = 0; index < this.activity.areaAdapter.distanceItems.size(); ++index) {
                    this.activity.areaAdapter.distanceItems.get(index).setSelectedFlag(false);
                }

                this.activity.areaAdapter.distanceItems.get(position).setSelectedFlag(true);
                (new PreferenceHelper(this.activity)).putInt("StationSearch_TopConLocPostion", position).commit();
                this.activity.areaAdapter.notifyDataSetChanged();
                break;
            case 1: {
                this.activity.areaAdapter.applySelection(1);
                this.activity.indicatorView.setVisibility(View.GONE);
                this.activity.sortArrowSecond.setVisibility(View.VISIBLE);
                this.activity.sortArrowThird.setVisibility(View.GONE);
                // Toggles the tapped area. For example, if only index 2 is selected and is tapped
                // again, the scan below finds nothing and districtIcon becomes selected.
                this.activity.areaAdapter.areaItems.get(position).setSelectedFlag(!this.activity.areaAdapter.areaItems.get(position).isSelectedFlag());

                boolean anySelected = false;
                // The scan stops at the first selected entry; an empty list leaves anySelected
                // false.
                for(int index = 0; index < this.activity.areaAdapter.areaItems.size(); ++index) {
                    if (this.activity.areaAdapter.areaItems.get(index).isSelectedFlag()) {
                        anySelected = true;
                        break;
                    }
                }

                if (!anySelected) {
                    this.activity.districtIcon.setSelected(true);
                } else {
                    this.activity.districtIcon.setSelected(false);
                }
                break;
            }
            case 2: {
                this.activity.areaAdapter.applySelection(2);
                this.activity.indicatorView.setVisibility(View.GONE);
                this.activity.sortArrowSecond.setVisibility(View.GONE);
                this.activity.sortArrowThird.setVisibility(View.VISIBLE);
                // Same toggle as case 1, but over sortItems; deselecting the last selected entry
                // turns districtIcon back on.
                this.activity.areaAdapter.sortItems.get(position).setSelectedFlag(!this.activity.areaAdapter.sortItems.get(position).isSelectedFlag());

                boolean anySelected = false;
                for(int index = 0; index < this.activity.areaAdapter.sortItems.size(); ++index) {
                    if (this.activity.areaAdapter.sortItems.get(index).isSelectedFlag()) {
                        anySelected = true;
                        break;
                    }
                }

                if (!anySelected) {
                    this.activity.districtIcon.setSelected(true);
                } else {
                    this.activity.districtIcon.setSelected(false);
                }
                break;
            }
            // Any other tabType only clears the icon and refreshes.
            default:
                break;
        }

        // Runs for every case except the early return in case 0.
        this.activity.areaAdapter.notifyDataSetChanged();
    }
}
