package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.libs.widget.wheel.OnWheelChangedListener2;

/**
 * Toggles the picker's wheel visibility depending on the selected index.
 */
final class ModifyWheelToggleListener implements OnWheelChangedListener2 {
    final MyChargingMessageModifyActivity activity;

    ModifyWheelToggleListener(MyChargingMessageModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWheelChanged(boolean isInWheel, int idx) {
        // Changes reported outside the wheel leave visibility unchanged.
        if (isInWheel) {
            // Index 0 hides the wheel, any other index shows it.
            if (idx == 0) {
                activity.businessHoursPicker.setSecondWheelVisibility(View.GONE);
            } else {
                activity.businessHoursPicker.setSecondWheelVisibility(View.VISIBLE);
            }
        }
    }
}
