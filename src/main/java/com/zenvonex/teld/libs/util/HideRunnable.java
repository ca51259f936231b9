/*
 * Removes the manager's view from the window, clears the shared showing flag and drops the view,
 * doing nothing if no view is set.
 */
package com.zenvonex.teld.libs.util;

final class HideRunnable implements Runnable {
	final ToastManager manager;

	HideRunnable(ToastManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.view != null) {
			manager.showing = false;
			manager.windowManager.removeView(manager.view);
			manager.view = null;
		}
	}
}
