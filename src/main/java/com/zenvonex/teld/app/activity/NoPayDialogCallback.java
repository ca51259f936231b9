/*
 * Unpaid-order prompt callback. Confirming opens payment for a single order, or the charge record
 * list when there are several, then closes the dialog.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.bean.NoPay;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

import java.util.List;

final class NoPayDialogCallback implements DialogCallback {
    final ChargingAppointmentDetialActivity activity;
    private final List noPayList;
    private final ConfirmDialog dialog;

    NoPayDialogCallback(ChargingAppointmentDetialActivity activity, List noPayList, ConfirmDialog dialog) {
        this.activity = activity;
        this.noPayList = noPayList;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // A list of one goes straight to payment for its only order; three orders, for example,
        // open ChargeRecordActivity instead. The list must not be empty, since get(0) on it would
        // throw.
        if(this.noPayList.size() <= 1) {
            Bundle params = new Bundle();
            // Elements are cast to NoPay, so the raw list must hold only NoPay objects.
            params.putString("orderId", ((NoPay)this.noPayList.get(0)).getOrderId());
            this.activity.startNextActivity(params, OrderPaymentActivity.class);
        } else {
            this.activity.startNextActivity((Bundle)null, ChargeRecordActivity.class);
        }

        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
