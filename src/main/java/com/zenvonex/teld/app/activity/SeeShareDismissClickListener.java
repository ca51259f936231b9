/*
 * Dismisses shareTypePopup when clicked; isShared, the share label and both hints keep their
 * current values.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Dismiss button for share type popup.
 */
final class SeeShareDismissClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeShareDismissClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.shareTypePopup.dismiss();
    }
}
