/*
 * Writes the wheel picker's selected range into the business hours text as the start value, a
 * joining character, then the end value.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.zenvonex.teld.libs.widget.wheel.OnPairSelectedListener;

/**
 * Shows the range selected on the wheel picker in the modify activity.
 */
final class ModifyWheelTextListener implements OnPairSelectedListener {
    final MyChargingMessageModifyActivity activity;

    ModifyWheelTextListener(MyChargingMessageModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPairSelected(String startValue, String endValue) {
        // When startValue equals the fixed marker string, endValue is ignored and a fixed prompt
        // is shown instead of a range.
        if (TextUtils.equals("不确定", startValue)) {
            activity.businessHoursText.setText("不确定，请联系桩主确认");
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(startValue).append("至").append(endValue);
            activity.businessHoursText.setText(builder.toString());
        }
    }
}
