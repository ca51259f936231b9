/*
 * Handles the call button of an appointment row by passing the captured model's contact number to
 * the detail activity's callPhone.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.ChargingAppointmentModel;

final class CallClickListener implements View.OnClickListener {
	final AppointmentListAdapter adapter;
	private final ChargingAppointmentModel model;

	CallClickListener(AppointmentListAdapter adapter, ChargingAppointmentModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.callPhone(model.getLinkTel());
	}
}
