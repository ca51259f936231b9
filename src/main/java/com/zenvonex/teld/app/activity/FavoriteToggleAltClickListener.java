/*
 * With no logged-in user (AppState.currentUser null), opens LoginActivity and leaves the toggle
 * untouched. Otherwise it flips rangePanelToggle, which ConfirmFilterClickListener reads to decide
 * whether to save filters.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.utils.AppState;

final class FavoriteToggleAltClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    FavoriteToggleAltClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            this.activity.startNextActivity(null, LoginActivity.class);
        } else {
            this.activity.rangePanelToggle.setSelected(!this.activity.rangePanelToggle.isSelected());
        }
    }
}
