/*
 * Handles the enter button of the guide pager. It chooses the next screen from
 * AppState.currentCity: a known city leads to MainActivity, none leads to ChoiceCityActivity. In
 * both cases the same flag, true, is passed to startNextActivity, and only the target class
 * differs.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.ChoiceCityActivity;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.utils.AppState;

final class GuidEnterClickListener implements View.OnClickListener {
    final GuidViewPagerAdapter adapter;

    GuidEnterClickListener(final GuidViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        // 如果当前已有城市，则去主界面，否则去选择城市界面
        if (AppState.currentCity != null) {
            this.adapter.activity.startNextActivity(null, MainActivity.class,
                true);
        } else {
            this.adapter.activity.startNextActivity(null,
                ChoiceCityActivity.class, true);
        }
    }
}
