/*
 * Asks the user in a ConfirmDialog to confirm calling an appointment's contact number, and hands
 * the adapter, number and dialog to CallConfirmListener as the dialog's callback.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.widget.ConfirmDialog;

final class PhoneCallClickListener implements View.OnClickListener {

	private final String phone;
	final ChargingAppointmentAdapter adapter;

	PhoneCallClickListener(ChargingAppointmentAdapter adapter, String phone) {
		this.adapter = adapter;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
		dialog.setButtonTexts("确定", "取消");
		dialog.setMessage("是否拨打电话  " + phone);
		dialog.setCallback(new CallConfirmListener(adapter, phone, dialog));
		dialog.show();
	}
}
