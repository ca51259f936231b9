/*
 * Click listener bound to a ChargingAppointmentDetialActivity whose onClick ignores every click
 * and never reads the held activity.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class AppointmentDetailClickListener implements View.OnClickListener {
    final ChargingAppointmentDetialActivity activity;
    AppointmentDetailClickListener(ChargingAppointmentDetialActivity activity){this.activity=activity;}

    public final void onClick(View v) {
        // intentionally does nothing
    }
}
