/*
 * Adds the manager's view as a full-screen, translucent, toast-type window that takes neither
 * focus nor touches, then schedules the manager's hide runnable after its duration and marks it
 * showing. It does nothing when a popup is already showing or no view is set.
 */
package com.zenvonex.teld.libs.util;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.zenvonex.teld.libs.R;

final class ShowRunnable implements Runnable {
	final ToastManager manager;

	ShowRunnable(ToastManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if ((!manager.showing) && (manager.view != null)) { 
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.gravity = Gravity.CENTER;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
												| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
												| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			params.format = PixelFormat.TRANSLUCENT;
			params.windowAnimations = R.style.windowAnimation;
			params.type = WindowManager.LayoutParams.TYPE_TOAST;
			// If addView throws, neither the hide is scheduled nor the showing flag set, so the
			// flag stays false.
			this.manager.windowManager.addView(this.manager.view, params);
			manager.handler.postDelayed(manager.hideRunnable, manager.duration);
			manager.showing = true;
		}
	}
}
