/*
 * Runs when the user confirms the refund dialog: it starts BalanceActivity's refund and then
 * dismisses the dialog.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.OptionCallback;

/**
 * 用户点击“确定”按钮触发的回调函数
 *
 */
final class BalanceConfirmCallback implements OptionCallback {
    final BalanceActivity activity;

    BalanceConfirmCallback(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.refund();
        this.activity.refundDialog.dismiss();
    }
}
