/*
 * Turns progress messages into status-bar updates. While the app is in the foreground it removes
 * the notification instead of showing it, since the dialog already shows progress.
 */
package com.zenvonex.teld.app.utils;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class DownloadProgressHandler extends Handler {
	
	final AppUpdater outer;

	DownloadProgressHandler(AppUpdater owner) {
		this.outer = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only what 0 is handled; arg1 carries the percentage, 0 to 100.
		switch (msg.what) {
		case 0:
			// 检查是否已转入后台
			if (!DensityUtil.isAppInBackground(outer.activity)) {
				outer.cancelNotification();
			} else {
				outer.notification.contentView.setTextViewText(R.id.service_notice_contentText, msg.arg1 + "%");
				outer.notification.contentView.setProgressBar(R.id.service_notice_progress, 100, msg.arg1, false);
				// Uses id 0 each time, so every update replaces the same notification.
				outer.notificationManager.notify(0, outer.notification);
			}
		}
	}
	
}
