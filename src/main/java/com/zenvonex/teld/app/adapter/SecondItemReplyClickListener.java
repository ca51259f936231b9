/*
 * Click handler that makes the second comment the activity's reply target, after sending a
 * signed-out user to LoginActivity.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.utils.AppState;

final class SecondItemReplyClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondItemReplyClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            adapter.activity.startNextActivity(null, LoginActivity.class);
            return;
        }
        // The comment ID goes in twice with empty user ID and alias; mode 1 equals this comment's
        // expanded mode.
        adapter.activity.setReplyTarget(adapter.activity.stationComments.get(1).getID(), adapter.activity.stationComments.get(1).getID(), "", "");
        adapter.activity.commentMode = 1;
    }
}
