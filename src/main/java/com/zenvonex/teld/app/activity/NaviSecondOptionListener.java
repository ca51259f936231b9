package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.entity.NaviHelper;

import java.util.List;

/**
 * Starts navigation with the NaviHelper at index 2 in the naviList.
 */
final class NaviSecondOptionListener implements View.OnClickListener {
    final StationMapActivity activity;
    private final List naviList;

    NaviSecondOptionListener(StationMapActivity activity, List naviList) {
        this.activity = activity;
        this.naviList = naviList;
    }

    @Override
    public void onClick(View v) {
        // The index is fixed at 2, so naviList needs at least three entries. The popup is
        // dismissed only after startMapNavi returns.
        this.activity.startMapNavi((NaviHelper) this.naviList.get(2));
        this.activity.naviPopup.dismiss();
    }
}
