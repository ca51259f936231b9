package com.zenvonex.teld.libs.util;

final class HideRunnable implements Runnable {
	final ToastManager my;

	HideRunnable(ToastManager my) {
		this.my = my;
	}

	@Override
	public void run() {
		if (my.view != null) {
			my.showing = false;
			my.windowManager.removeView(my.view);
			my.view = null;
		}
	}
}
