/*
 * Moves the pager to the next page by pre-incrementing the activity's shared page counter and
 * passing the result, so counter and pager stay in step.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    NextPageClickListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.viewPager.setCurrentItem(++activity.currentPage);
    }
}
