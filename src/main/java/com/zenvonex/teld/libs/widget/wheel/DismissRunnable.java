/*
 * Posted with a 200 ms delay by TimePickerPopup.dismiss when the window is not focusable, it
 * closes the picker's window and prints any exception.
 */
package com.zenvonex.teld.libs.widget.wheel;

final class DismissRunnable implements Runnable {
	
	final TimePickerPopup picker;

	DismissRunnable(TimePickerPopup timePickerPopup) {
		super();
		picker = timePickerPopup;
	}

	@Override
	public final void run() {
		try {
			picker.popupWindow.dismiss();
		} catch (Exception e) {
			// 捕获关闭弹窗时的异常
			e.printStackTrace();
		}
	}

}
