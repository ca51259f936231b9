/*
 * Starts map navigation with the fourth entry (index 3) of the raw naviHelpers list, cast to
 * NaviHelper, then closes the activity's navigation popup. A list shorter than four entries makes
 * get throw.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.entity.NaviHelper;

import java.util.List;

final class NaviItemThreeClickListener implements View.OnClickListener {
    private final List naviHelpers;
    final StationSearchActivity activity;

    NaviItemThreeClickListener(StationSearchActivity activity, List naviHelpers) {
        this.activity = activity;
        this.naviHelpers = naviHelpers;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startMapNavigation((NaviHelper)this.naviHelpers.get(3));
        this.activity.naviPopupWindow.dismiss();
    }
}
