/*
 * Closes shareTypePopup on click without changing isShared or the share label, so the earlier
 * share choice is kept.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Dismisses the share type popup on click.
 */
final class SeeShareCancelClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeShareCancelClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.shareTypePopup.dismiss();
    }
}
