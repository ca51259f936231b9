/*
 * Click handler that makes the first comment the activity's reply target, after sending a
 * signed-out user to LoginActivity.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.utils.AppState;

final class FirstItemReplyClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    FirstItemReplyClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            adapter.activity.startNextActivity(null, LoginActivity.class);
            return;
        }
        // The comment ID goes in twice with empty user ID and alias, whereas ReplyActionSpan2
        // passes a reply's ID and author; mode 0 equals the expanded mode.
        adapter.activity.setReplyTarget(adapter.activity.stationComments.get(0).getID(), adapter.activity.stationComments.get(0).getID(), "", "");
        adapter.activity.commentMode = 0;
    }
}
