/*
 * Makes the dialog's single confirm button act on the shared AppUpdater.state. In state 0 it
 * starts a download, in 1 it cancels it, in 2 it installs, and in any other state it does nothing.
 */
package com.zenvonex.teld.app.utils;

import android.os.Handler;

import com.zenvonex.teld.app.bean.VersionInfo;
import com.zenvonex.teld.app.widget.UpdateCallback;

final class UpdateDialogListener implements UpdateCallback {
	
	final AppUpdater outer;
	private final VersionInfo info;

	UpdateDialogListener(AppUpdater owner, VersionInfo info) {
		this.outer = owner;
		this.info = info;
	}

	public final void onConfirm() {
		switch (AppUpdater.state) {
		case 0:
			// State moves to 1 before the download starts, so a second tap cancels even before
			// onStarted fires.
			AppUpdater.state = 1;
			this.outer.dialog.setButtonText("取消下载");
			this.outer.dialog.showProgress();
			this.outer.startDownload(info.getDeliverableURL(), outer.dialog);
			break;
		case 1:
			this.outer.dialog.hideProgress();
			this.outer.cancelNotification();
			if (this.outer.downloadTask != null) {
				this.outer.downloadTask.cancel();
				// State returns to 0 only when there is a task to cancel; otherwise it stays 1 and
				// the button text still resets.
				AppUpdater.state = 0;
				this.outer.downloadTask = null;
			}
			this.outer.dialog.setButtonText("立即更新");
			break;
		case 2:
			// The install is posted to the current thread's Looper instead of being called
			// directly.
			new Handler().post(new InstallRunnable(this));
			break;
		default:
			break;
		}
	}
	
}
