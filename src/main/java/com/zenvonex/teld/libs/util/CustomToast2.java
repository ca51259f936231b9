/*
 * Shows a text bubble as its own overlay window in the WindowManager, so it can stay up for any
 * number of milliseconds. makeText borrows a standard toast's view and records a duration. show
 * queues the instance and posts a ToastShowTask, which adds the view and schedules a ToastHideTask
 * to remove it.
 */
package com.zenvonex.teld.libs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Toast shown through the WindowManager with a custom duration.
 */

public final class CustomToast2 {
	View view;
	int duration;

	/**
	 * Static fields shared by every instance, and each makeText call overwrites them.
	 */
	static CharSequence message;
	static TextView messageView;
	static BlockingQueue<CustomToast2> queue = new LinkedBlockingQueue<CustomToast2>();
	/**
	 * Created with no looper argument, so it is bound to the looper of the thread that first loads
	 * this class.
	 */
	static Handler handler = new Handler();

	private Context context;
	WindowManager windowManager;

	private final Runnable showTask = new ToastShowTask(this);
	final Runnable hideTask = new ToastHideTask(this);

	private CustomToast2(Context context) {
		this.context = context.getApplicationContext();
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
	}

	@SuppressLint("ShowToast")
	public static CustomToast2 makeText(Context context, CharSequence msg,
			int duration) {
		CustomToast2 result = new CustomToast2(context);
		View view = Toast.makeText(context, msg, Toast.LENGTH_SHORT).getView();

		if (view != null) {
			messageView = ((TextView) view.findViewById(android.R.id.message));
			message = msg;
		}

		result.view = view;
		// Maps 1 (Toast.LENGTH_LONG) to 3000 ms and 0 (LENGTH_SHORT) to 1500 ms; any other value,
		// e.g. 5000, is used as milliseconds.
		if (duration == 1)
			result.duration = 3000;
		else if (duration == 0)
			result.duration = 1500;
		else
			result.duration = duration;
		return result;
	}

	public final void show() {
		queue.offer(this);
		handler.post(showTask);
	}
}
