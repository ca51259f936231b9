/*
 * Commits the current filter selections as the "last selected" state. Car-type items are copied
 * first. Then, for each filter group, it copies each item's flag, reports the item to
 * updateHomeTag and refreshes the group's item adapter.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.ScreeningMode2;

import java.util.List;

final class FilterRefreshRunnable implements Runnable {
    final StationSearchActivity activity;

    FilterRefreshRunnable(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Car-type items only get their last-selected flag; they are not passed to updateHomeTag.
        if (this.activity.carTypeFilter != null) {
            for(int index = 0; index < this.activity.carTypeFilter.getFilterItem().size(); ++index) {
                this.activity.carTypeFilter.getFilterItem().get(index).setLastSelectedFlag(this.activity.carTypeFilter.getFilterItem().get(index).isSelectedFlag());
            }
        }

        for(int groupIndex = 0; groupIndex < this.activity.filterAdapter.filterList.size(); ++groupIndex) {
            // Any Throwable within one group is swallowed, so the remaining groups are still
            // processed.
            try {
                // Runs once, when the loop reaches the third-to-last group; with 7 groups that is
                // index 4. With fewer than 3 groups it never runs.
                if (groupIndex == this.activity.filterAdapter.filterList.size() - 3) {
                    this.activity.filterAdapter.applyRangeState(false);
                }

                List<ScreeningMode2> filterItems = this.activity.filterAdapter.filterList.get(groupIndex).getFilterItem();
                // A group with a null item list is skipped whole, including its adapter refresh.
                if (filterItems != null) {
                    for(int itemIndex = 0; itemIndex < filterItems.size(); ++itemIndex) {
                        filterItems.get(itemIndex).setLastSelectedFlag(filterItems.get(itemIndex).isSelectedFlag());
                        this.activity.updateHomeTag(this.activity.filterAdapter.filterList.get(groupIndex).getFilterTypeName(), filterItems.get(itemIndex), true);
                    }

                    if (this.activity.filterAdapter.filterList.get(groupIndex).getSearch4ItemAdapter() != null) {
                        this.activity.filterAdapter.filterList.get(groupIndex).getSearch4ItemAdapter().notifyDataSetChanged();
                    }
                }
            } catch (Throwable ignored) {
            }
        }

    }
}
