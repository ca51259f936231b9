/*
 * On tap, sets pageIndex to 2 and actionCode to "02", fades in the dark background, and shows the
 * reason popup at the bottom centre of the base layout.
 */
package com.zenvonex.teld.app.activity;

import android.view.Gravity;
import android.view.View;

import com.zenvonex.teld.app.R;

final class OrderDetailsRejectClickListener implements View.OnClickListener {

    final PileOwerOrderDetailsActivity activity;

    OrderDetailsRejectClickListener(PileOwerOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // pageIndex 2 makes the reason popup show the reject title.
        activity.pageIndex = 2;
        // Both fields are set before showAtLocation because the popup reads pageIndex at that
        // moment.
        activity.actionCode = "02";
        PileOwerOrderDetailsActivity.startFadeInAnimation(activity, activity.findViewById(R.id.global_black_background));
        activity.confirmPopup.showAtLocation(activity.teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
