/*
 * Closes the activity's fee type popup when clicked, changing no other field, so the earlier fee
 * type choice stays as it was.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Dismisses the fee type popup on click.
 */
final class ModifyCancelClickListener implements View.OnClickListener {
    final MyChargingMessageModifyActivity activity;

    ModifyCancelClickListener(MyChargingMessageModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.feeTypePopup.dismiss();
    }
}
