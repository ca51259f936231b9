package com.zenvonex.teld.app.activity;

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
        // pageIndex 4 makes the reason popup show the cancel title and prompt.
        activity.pageIndex = 4;
        activity.actionCode = "04";
        CommonUtils.fadeIn(activity.findViewById(R.id.global_black_background));
        // 81 is Gravity.BOTTOM (80) | CENTER_HORIZONTAL (1).
        activity.confirmPopup.showAtLocation(activity.teldBaseLayout, 81, 0, 0);
    }
}
