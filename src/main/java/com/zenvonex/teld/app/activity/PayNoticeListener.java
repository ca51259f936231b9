/*
 * Confirming routes the user by the number of unpaid orders passed in. More than one opens the
 * charge record list; otherwise the first order's id is passed as orderId to the payment page.
 * Either way the dialog is dismissed after navigation, and cancelling only dismisses it.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.bean.NoPay;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

import java.util.List;

/**
 * Unpaid-order dialog of TerminalDetailsActivity: one unpaid order opens its payment page,
 * several open the charge record list.
 */
final class PayNoticeListener implements DialogCallback {
    final TerminalDetailsActivity activity;
    private final List<NoPay> payList;
    private final ConfirmDialog dialog;

    PayNoticeListener(TerminalDetailsActivity activity, List<NoPay> payList, ConfirmDialog dialog) {
        this.activity = activity;
        this.payList = payList;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        if (payList.size() > 1) {
            activity.startNextActivity(null, ChargeRecordActivity.class);
        } else {
            Bundle params = new Bundle();
            params.putString("orderId", payList.get(0).getOrderId());
            activity.startNextActivity(params, OrderPaymentActivity.class);
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
