package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ActionCallback;

/**
 * Main action button. Checks run in this order: personalNotAllowed, third-party app, login,
 * isCapture, balance, recharge hint, then submit.
 */
final class MainActionListener implements ActionCallback {

    final TerminalDetailsActivity activity;

    MainActionListener(TerminalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Takes precedence over everything else and goes to AppointmentChargeActivity with the
        // pile code.
        if (activity.personalNotAllowed) {
            Bundle bundle = new Bundle();
            bundle.putString("terminalCode", activity.pileCode);
            activity.startNextActivity(bundle, AppointmentChargeActivity.class);
        } else {
            if (activity.hasThirdApp) {
                // The first thirdAppList entry decides which package is checked. The list must be
                // non-empty when hasThirdApp is set.
                if (TerminalDetailsActivity.isPackageInstalled(activity, activity.thirdAppList.get(0).getAndroidPackage())) {
                    TerminalDetailsActivity.showThirdAppDialog(activity, "去充电");
                } else {
                    TerminalDetailsActivity.showThirdAppDialog(activity, "去下载");
                }
            } else {
                // With no signed-in user, nothing else is checked.
                if (AppState.currentUser == null) {
                    activity.startNextActivity(null, LoginActivity.class);
                } else if (activity.isCapture) {
                    if (activity.chargingWay == 0 || activity.chargingWay == 2) {
                        TerminalDetailsActivity.showStartChargeDialog(activity);
                    } else if (activity.validateTimingRanges()) {
                        TerminalDetailsActivity.showStartChargeDialog(activity);
                    }
                } else {
                    // Only the exact string "true" counts. A null or any other value falls through
                    // to the next check.
                    if ("true".equals(activity.terminal.getIsMoneyNotEnough())) { // 判断余额是否足够
                        if (activity.myAccount != null) {
                            TerminalDetailsActivity.showBalanceNotEnoughDialog(activity, activity.myAccount.getBalance(), activity.terminal.getCanChargeMoney());
                        } else {
                            // With no account loaded, "--" is shown in place of the balance.
                            TerminalDetailsActivity.showBalanceNotEnoughDialog(activity, "--", activity.terminal.getCanChargeMoney());
                        }
                    } else {
                        if ("true".equals(activity.terminal.getIsHintRecharge())) {
                            if (activity.myAccount != null) {
                                TerminalDetailsActivity.showBalanceLowDialog(activity, activity.myAccount.getBalance());
                            } else {
                                TerminalDetailsActivity.showBalanceLowDialog(activity, "--");
                            }
                        } else {
                            // chargingWay 0 or 2 submits without validateTimingRanges; other
                            // values submit only if it passes.
                            if (activity.chargingWay == 0 || activity.chargingWay == 2) {
                                TerminalDetailsActivity.showStartChargeDialog(activity);
                            } else if (activity.validateTimingRanges()) {
                                TerminalDetailsActivity.showStartChargeDialog(activity);
                            }
                        }
                    }
                }
            }
        }
    }

}
