/*
 * Main-thread handler that passes a decoded scan Result back to CaptureActivity after hiding its
 * loading view. It holds the activity weakly, so queued messages do not keep a finished activity
 * alive, and they are dropped once it is gone.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;

import java.lang.ref.WeakReference;

final class CaptureHandler2 extends Handler
{
	private final WeakReference<CaptureActivity> activityRef;

	public CaptureHandler2(final CaptureActivity activity)
	{
		activityRef = new WeakReference<CaptureActivity>(activity);
	}

	@Override
	public final void handleMessage(Message message)
	{
		CaptureActivity activity = activityRef.get();
		if (activity != null)
		{
			switch (message.what)
			{
			// Only what == 2 is handled, and obj must be a Result or the cast throws.
			case 2:
				activity.teldBaseLayout.hideLoading();
				activity.handleDecodeResult((Result) message.obj);
				break;
			}
		}
	}
}
