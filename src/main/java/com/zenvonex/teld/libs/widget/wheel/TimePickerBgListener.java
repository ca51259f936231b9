/*
 * Background click handler: reports a cancel to the picker's listener, if one is set, and then
 * dismisses the picker.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.view.View;

final class TimePickerBgListener implements View.OnClickListener {
	
	final TimePickerPopup picker;

	TimePickerBgListener(TimePickerPopup timePickerPopup) {
		super();
		picker = timePickerPopup;
	}

	@Override
	public final void onClick(View v) {
		if (picker.listener != null) {
			picker.listener.onCancel();
		}
		picker.dismiss();
	}
}
