/*
 * Adapts ActionCallback so that execute runs AppointmentChargeActivity.submitAppointment on the
 * activity held since construction.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;

final class AppointmentChargeCallback implements ActionCallback {
    final AppointmentChargeActivity activity;
    AppointmentChargeCallback(AppointmentChargeActivity activity){this.activity=activity;}

    @Override
    public final void execute() {
		AppointmentChargeActivity.submitAppointment(activity);
	}
}
