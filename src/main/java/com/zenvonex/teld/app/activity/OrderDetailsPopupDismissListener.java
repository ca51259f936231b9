/*
 * When the popup closes, fades out the shared dark background view, so the dimming shown with the
 * popup ends with it.
 */
package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;

final class OrderDetailsPopupDismissListener implements PopupWindow.OnDismissListener {

    final PileOwerOrderDetailsActivity activity;

    OrderDetailsPopupDismissListener(PileOwerOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        CommonUtils.fadeOut(activity.findViewById(R.id.global_black_background));
    }
}
