/*
 * Makes the second button the active tab: it is disabled and light-coloured, while the other two
 * are enabled and deep-coloured. It shows indicatorView, sets tabType and resets lastSelection to
 * -2, then redraws. districtIcon is then set from whether any sortItems entry is selected.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.R;

final class TabSecondClickListener implements View.OnClickListener {
    private final Button allButton;
    private final Button firstButton;
    private final Button secondButton;
    final StationSearchActivity activity;

    TabSecondClickListener(StationSearchActivity activity, Button allButton, Button firstButton, Button secondButton) {
        this.activity = activity;
        this.allButton = allButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        this.activity.indicatorView.setVisibility(View.VISIBLE);
        this.allButton.setEnabled(true);
        this.firstButton.setEnabled(true);
        this.secondButton.setEnabled(false);
        this.allButton.setBackgroundColor(this.activity.getResources().getColor(R.color.pop_bgcolor_deep));
        this.firstButton.setBackgroundColor(this.activity.getResources().getColor(R.color.pop_bgcolor_deep));
        this.secondButton.setBackgroundColor(this.activity.getResources().getColor(R.color.pop_bgcolor_light));
        // tabType 2 makes StationFilterItemClickListener toggle sortItems when a row is
        // tapped.
        this.activity.areaAdapter.tabType = 2;
        this.activity.areaAdapter.lastSelection = -2;
        // The adapter is redrawn for mode 2 before districtIcon is recomputed.
        this.activity.areaAdapter.notifyDataSetChanged();

        // The scan stops at the first selected sort item. For [true, false] it stops at index 0
        // and the icon is unselected. If no entry, or an empty list, is selected, the icon is
        // selected.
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

    }
}
