/*
 * Adds a toast's view as an untouchable overlay window near the bottom of the screen, then
 * schedules its hide task after the toast's duration. Any failure while showing is caught, and the
 * view is removed if it is still set.
 */
package com.zenvonex.teld.libs.util;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

final class ToastShowTask implements Runnable {
	final CustomToast2 outer;
	
	ToastShowTask(CustomToast2 toast) {
		outer = toast;
	}

	@Override
	public final void run() {
		if (CustomToast2.queue.peek() != null) {
			try {
				if (outer.view != null) {
					LayoutParams wmParams = new LayoutParams();
					wmParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					wmParams.height = LayoutParams.WRAP_CONTENT;
					wmParams.width = LayoutParams.WRAP_CONTENT;
					wmParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
					wmParams.format = PixelFormat.TRANSLUCENT;
					wmParams.windowAnimations = android.R.style.Animation_Toast;
					// Lifts the window 64 dip above the bottom edge, converted to pixels.
					wmParams.y = DensityUtil.dipToPx(64.0F);
					wmParams.type = LayoutParams.TYPE_TOAST;

					// Takes its text from the static fields, so it shows the message from the most
					// recent makeText call.
					CustomToast2.messageView.setText(CustomToast2.message);

					outer.windowManager.addView(outer.view, wmParams);
					CustomToast2.handler.postDelayed(outer.hideTask,
							outer.duration);
				}
			} catch (Throwable e) {
				// Follows the same steps as ToastHideTask; a second failure here, such as removing
				// a view that was never added, is swallowed.
				try {
					if (outer.view != null) {
						outer.windowManager.removeView(outer.view);
						outer.view = null;
						outer.windowManager = null;
					}
				} catch (Throwable t) {
				}
			}
		}
	}
}
