/*
 * Starts navigation with the fourth entry of naviList, then closes naviPopup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.entity.NaviHelper;

import java.util.List;

/**
 * Starts navigation with the NaviHelper at index 3 in the naviList.
 */
final class NaviThirdOptionListener implements View.OnClickListener {
    final StationMapActivity activity;
    private final List naviList;

    NaviThirdOptionListener(StationMapActivity activity, List naviList) {
        this.activity = activity;
        this.naviList = naviList;
    }

    @Override
    public void onClick(View v) {
        // Index 3 is fixed, so naviList must hold at least four entries; the popup is dismissed
        // only after startMapNavi returns.
        this.activity.startMapNavi((NaviHelper) this.naviList.get(3));
        this.activity.naviPopup.dismiss();
    }
}
