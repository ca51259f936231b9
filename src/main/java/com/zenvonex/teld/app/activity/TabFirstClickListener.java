/*
 * Makes the first button the active tab: it is disabled and light-coloured, while the other two
 * are enabled and deep-coloured. It also shows indicatorView, sets tabType and resets
 * lastSelection to -2. After the redraw it sets districtIcon from whether any areaItems entry is
 * selected.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.R;

final class TabFirstClickListener implements View.OnClickListener {
    private final Button allButton;
    private final Button firstButton;
    private final Button secondButton;
    final StationSearchActivity activity;

    TabFirstClickListener(StationSearchActivity activity, Button allButton, Button firstButton, Button secondButton) {
        this.activity = activity;
        this.allButton = allButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        this.activity.indicatorView.setVisibility(View.VISIBLE);
        this.allButton.setEnabled(true);
        this.firstButton.setEnabled(false);
        this.secondButton.setEnabled(true);
        this.allButton.setBackgroundColor(this.activity.getResources().getColor(R.color.pop_bgcolor_deep));
        this.firstButton.setBackgroundColor(this.activity.getResources().getColor(R.color.pop_bgcolor_light));
        this.secondButton.setBackgroundColor(this.activity.getResources().getColor(R.color.pop_bgcolor_deep));
        // tabType 1 makes StationFilterItemClickListener toggle areaItems when a row is
        // tapped.
        this.activity.areaAdapter.tabType = 1;
        this.activity.areaAdapter.lastSelection = -2;
        // The redraw happens before the icon is updated; the icon does not depend on the adapter.
        this.activity.areaAdapter.notifyDataSetChanged();

        // The scan stops at the first selected entry. For [false, true, false] it stops at index
        // 1, so the icon is unselected. An empty list keeps anySelected false, so the icon is
        // selected.
        boolean anySelected = false;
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

    }
}
