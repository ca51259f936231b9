/*
 * Click handler that opens the login screen, passing no bundle of extras, whichever view was
 * clicked.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    LoginClickListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startNextActivity(null, LoginActivity.class);
    }
}
