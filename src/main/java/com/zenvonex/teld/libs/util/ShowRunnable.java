package com.zenvonex.teld.libs.util;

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
			localLayoutParams.gravity = 17;
			localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
												| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
												| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			localLayoutParams.format = -3;
			localLayoutParams.windowAnimations = R.style.windowAnimation;
			localLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			this.my.windowManager.addView(this.my.view, localLayoutParams);
			my.handler.postDelayed(my.hideRunnable, my.duration);
			my.showing = true;
		}
	}
}
