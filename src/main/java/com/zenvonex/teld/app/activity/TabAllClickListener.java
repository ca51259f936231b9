/*
 * Unlike the first and second tab listeners, it hides indicatorView and does not recompute
 * districtIcon, so the icon keeps whatever state the last tab or tap left.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.R;

/**
 * Switches the area panel to tab mode 0. The active button is disabled and gets colour pop_bgcolor_light,
 * the other two get pop_bgcolor_deep.
 */
final class TabAllClickListener implements View.OnClickListener {
    private final Button allButton;
    private final Button firstButton;
    private final Button secondButton;
    final StationSearchActivity activity;

    TabAllClickListener(StationSearchActivity activity, Button allButton, Button firstButton, Button secondButton) {
        this.activity = activity;
        this.allButton = allButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        this.activity.indicatorView.setVisibility(View.GONE);
        this.allButton.setEnabled(false);
        this.firstButton.setEnabled(true);
        this.secondButton.setEnabled(true);
        this.allButton.setBackgroundColor(this.activity.getResources().getColor(R.color.pop_bgcolor_light));
        this.firstButton.setBackgroundColor(this.activity.getResources().getColor(R.color.pop_bgcolor_deep));
        this.secondButton.setBackgroundColor(this.activity.getResources().getColor(R.color.pop_bgcolor_deep));
        // With tabType 0, StationFilterItemClickListener treats row taps as a single-choice
        // distance selection.
        this.activity.areaAdapter.tabType = 0;
        // Every tab listener resets lastSelection to -2.
        this.activity.areaAdapter.lastSelection = -2;
        // Notified only after tabType and lastSelection change, so the rows are rebuilt for the
        // new mode.
        this.activity.areaAdapter.notifyDataSetChanged();
    }
}
