/*
 * Requires a logged-in user. Without one it sends the user to LoginActivity. With one it inverts
 * rangePanelToggle's selected state, the flag that decides whether confirming the filter also
 * stores it on the server.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.utils.AppState;

final class FavoriteToggleClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    FavoriteToggleClickListener(StationSearchActivity activity) {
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
