/*
 * A full-screen PopupWindow (-1 for both sizes, i.e. MATCH_PARENT) whose dismiss also fades the
 * picker's anchor view out and hides it, if one is set.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.view.View;
import android.widget.PopupWindow;

final class TimePickerPopupWindow extends PopupWindow {
	
	final TimePickerPopup picker;

	TimePickerPopupWindow(TimePickerPopup timePickerPopup, View contentView) {
		super(contentView, -1, -1);
		picker = timePickerPopup;
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		if (picker.anchorView != null) {
			picker.animateAlpha(picker.anchorView, 1f, 0f,true);
		}
	}
}
