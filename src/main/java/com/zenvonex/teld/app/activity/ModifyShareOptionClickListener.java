/*
 * Marks the pile as shared, sets the share label and the payment and price hints to the shared
 * wording, then closes the share popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Share option click in modify activity.
 */
final class ModifyShareOptionClickListener implements View.OnClickListener {
    final MyChargingMessageModifyActivity activity;

    ModifyShareOptionClickListener(MyChargingMessageModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The check only skips a redundant write; shared ends up true either way.
        if (!activity.shared) {
            activity.shared = true;
        }
        activity.shareText.setText("对外共享");
        activity.paymentText.setHint("请选择支付方式");
        activity.priceEdit.setHint("如:1元/度");
        activity.sharePopup.dismiss();
    }
}
