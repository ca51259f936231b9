package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Runs the action that matches the current state of the see activity.
 */
final class SeeActionCallback implements ActionCallback {
    final MyChargingMessageSeeActivity activity;

    SeeActionCallback(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // States 4 and 5 save edits, 2 starts charging and 3 asks to delete; other states do
        // nothing.
        switch (activity.chargingWayState) {
            case 4:
                // The keyboard is hidden before the check, so it closes even when the input is
                // rejected.
                DensityUtil.hideSoftKeyboardForActivity(activity);
                if (MyChargingMessageSeeActivity.validateBindInfo(activity)) {
                    MyChargingMessageSeeActivity.saveBasicInfo(activity);
                }
                break;
            case 5:
                DensityUtil.hideSoftKeyboardForActivity(activity);
                if (MyChargingMessageSeeActivity.validateModifyInfo(activity)) {
                    MyChargingMessageSeeActivity.submitModifiedPile(activity);
                }
                break;
            case 2:
                MyChargingMessageSeeActivity.showStartChargeDialog(activity);
                break;
            case 3:
                activity.showDeleteDialog();
                break;
        }
    }
}
