/*
 * An action callback that starts the cancel reason flow. It sets pageIndex 4 and actionCode "04",
 * fades in the dark background and opens the reason popup at the bottom centre.
 */
package com.zenvonex.teld.app.activity;

import android.view.Gravity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ActionCallback;

final class OrderDetailsShowPopupCallback implements ActionCallback {

    final PileOwerOrderDetailsActivity activity;

    OrderDetailsShowPopupCallback(PileOwerOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // pageIndex must be set before showAtLocation, since the popup picks its title and prompt
        // from it.
        activity.pageIndex = 4;
        activity.actionCode = "04";
        CommonUtils.fadeIn(activity.findViewById(R.id.global_black_background));
        activity.confirmPopup.showAtLocation(activity.teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
