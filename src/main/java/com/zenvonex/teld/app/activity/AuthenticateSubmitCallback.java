/*
 * Handles the submit action on the car authentication screen by choosing one of three outcomes
 * from the activity's toggle and car model state.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class AuthenticateSubmitCallback implements ActionCallback {
    final MyCarAuthenticateActivity activity;

    AuthenticateSubmitCallback(final MyCarAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // While the toggle is checked, the car model is never checked; saveCarInfo runs directly.
        if (this.activity.stageToggle.isChecked()) {
            MyCarAuthenticateActivity.saveCarInfo(this.activity);
        } else if (TextUtils.isEmpty(this.activity.carModel)) {
            DensityUtil.showToast(this.activity, "请选择车型", Toast.LENGTH_SHORT);
        } else {
            this.activity.submitCarCertification();
        }
    }
}
