/*
 * Runnable that dismisses RentCarBladeView's popup, doing nothing if none has been created yet.
 */
package com.zenvonex.teld.app.widget.pinner;

final class RentCarDismissTask implements Runnable {
    final RentCarBladeView view;
	RentCarDismissTask(RentCarBladeView creator) {
		view = creator;
	}
	public final void run() {
		if (view.popup != null) {
			view.popup.dismiss();
		}
	}
}
