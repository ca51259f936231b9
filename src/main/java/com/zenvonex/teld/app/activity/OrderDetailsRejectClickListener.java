package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;

final class OrderDetailsRejectClickListener implements View.OnClickListener {

    final PileOwerOrderDetailsActivity activity;

    OrderDetailsRejectClickListener(PileOwerOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // pageIndex 2 makes the reason popup show the reject title. 81 places the popup at bottom
        // centre.
        activity.pageIndex = 2;
        activity.actionCode = "02";
        PileOwerOrderDetailsActivity.startFadeInAnimation(activity, activity.findViewById(R.id.global_black_background));
        activity.confirmPopup.showAtLocation(activity.teldBaseLayout, 81, 0, 0);
    }
}
