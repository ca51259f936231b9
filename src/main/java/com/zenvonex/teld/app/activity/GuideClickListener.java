/*
 * Leaves the guide for the main page when a current city is already set; otherwise it opens the
 * city chooser so a city is picked first.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.utils.AppState;

final class GuideClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppState.currentCity != null) {
            activity.startNextActivity(null, MainActivity.class, true);
        } else {
            activity.startNextActivity(null, ChoiceCityActivity.class, true);
        }
    }

}
