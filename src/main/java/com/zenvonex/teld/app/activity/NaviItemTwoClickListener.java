/*
 * Starts map navigation with the third entry (index 2) of naviHelpers, cast to NaviHelper, then
 * dismisses naviPopupWindow. The list needs at least three entries, or get throws.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.entity.NaviHelper;

import java.util.List;

final class NaviItemTwoClickListener implements View.OnClickListener {
    final StationSearchActivity activity;
    private final List naviHelpers;

    NaviItemTwoClickListener(StationSearchActivity activity, List naviHelpers) {
        this.activity = activity;
        this.naviHelpers = naviHelpers;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startMapNavigation((NaviHelper)this.naviHelpers.get(2));
        this.activity.naviPopupWindow.dismiss();
    }
}
