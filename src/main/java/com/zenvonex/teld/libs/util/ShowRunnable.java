package com.zenvonex.teld.libs.util;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.zenvonex.teld.libs.R;

final class ShowRunnable implements Runnable {
	final ToastManager my;

	ShowRunnable(ToastManager my) {
		this.my = my;
	}

	@Override
	public void run() {
		if ((!my.showing) && (my.view != null)) { 
			WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
			localLayoutParams.gravity = Gravity.CENTER;
			localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
												| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
												| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			localLayoutParams.format = PixelFormat.TRANSLUCENT;
			localLayoutParams.windowAnimations = R.style.windowAnimation;
			localLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			this.my.windowManager.addView(this.my.view, localLayoutParams);
			my.handler.postDelayed(my.hideRunnable, my.duration);
			my.showing = true;
		}
	}
}
