/*
 * Shows the activity's report dialog asking whether to call the station operator, with a fixed
 * prompt followed by the number and the bare number as the second argument.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

final class CallOperatorListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;

    CallOperatorListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onClick(View view) {
        outerHolder.activity.showReportDialog("是否拨打电话" + outerHolder.station.getOperatorPhone(), outerHolder.station.getOperatorPhone());
    }
}
