package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.widget.ActionCallback;

final class BalanceDialogListener implements ActionCallback {

    final BalanceActivity activity;

    BalanceDialogListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // When depositBlocked, the deposit page opens only if isDepositRefunding() is false; if it
        // is true, nothing happens. Otherwise the balance page opens with no extras.
        if (activity.depositBlocked) {
            if (!activity.isDepositRefunding()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isReturnDeposit", false);
                bundle.putString("depositPrice", activity.accountInfo.getDepositMoney());
                activity.startNextActivity(bundle, WebVDepositActivity.class);
            }
        } else {
            activity.startNextActivity(null, WebVBalanceActivity.class);
        }
    }

}
