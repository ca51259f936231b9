/*
 * Removes a shown toast's view from the window, clearing its fields so a second run does nothing.
 */
package com.zenvonex.teld.libs.util;

final class ToastHideTask implements Runnable {
	final CustomToast2 outer;

	ToastHideTask(CustomToast2 toast) {
		this.outer = toast;
	}

	@Override
	public final void run() {
		if (outer.view != null) {
			outer.windowManager.removeView(outer.view);
			outer.view = null;
			outer.windowManager = null;
		}
	}
}
