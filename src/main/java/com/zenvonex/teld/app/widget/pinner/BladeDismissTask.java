/*
 * Dismisses its BladeView's popup when run, doing nothing if none was created.
 */
package com.zenvonex.teld.app.widget.pinner;

final class BladeDismissTask implements Runnable {
	final BladeView view;
	BladeDismissTask(BladeView creator) {
		view = creator;
	}
	public final void run() {
		if (view.popup != null) {
			view.popup.dismiss();
		}
	}
}
