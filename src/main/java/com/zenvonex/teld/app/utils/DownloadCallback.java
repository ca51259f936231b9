/*
 * Receives xUtils progress events for one update download and reflects them in the update dialog,
 * the shared AppUpdater.state and the progress handler, then starts the install on success.
 */
package com.zenvonex.teld.app.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.text.DecimalFormat;

import org.xutils.common.Callback;

import com.zenvonex.teld.app.widget.UpdateProgressDialog;

final class DownloadCallback implements Callback.ProgressCallback<File> {
	
	private final UpdateProgressDialog dialog;
	/**
	 * True from onStarted until the first sized progress event, so the total size is written only
	 * once.
	 */
	boolean started;
	final AppUpdater outer;

	DownloadCallback(AppUpdater owner, UpdateProgressDialog dialog) {
		this.outer = owner;
		this.dialog = dialog;
		this.started = false;
	}

	@Override
	public final void onSuccess(File result) {
		File file = result;
		Message msg = outer.handler.obtainMessage();
		msg.what = 0;
		msg.arg1 = 100;
		AppUpdater.state = 2;
		dialog.updateProgress("100%", msg.arg1);
		dialog.setButtonText("立即安装");
		// Replaces the prepared path with the file the library actually saved, which install then
		// uses.
		outer.downloadPath = file.getPath();
		outer.handler.sendMessageDelayed(msg, 10L);
		// The install is posted instead of called, so it runs after the current callback returns,
		// on this thread's Looper.
		new Handler().post(new DownloadFinishRunnable(this));
	}

	@Override
	public final void onError(Throwable ex, boolean isOnCallback) {
		AppUpdater.state = 3;
		dialog.setStatusText("下载失败");
	}

	@Override
	public final void onCancelled(Callback.CancelledException cex) {}

	@Override
	public final void onFinished() {}

	@Override
	public final void onWaiting() {}

	@Override
	public final void onStarted() {
		this.started = true;
		AppUpdater.state = 1;
	}

	@Override
	public final void onLoading(long total, long current, boolean isDownloading) {
		// Events with an unknown or zero total are skipped, which avoids dividing by zero.
		if (total <= 0) {
			return;
		}
		Message msg = outer.handler.obtainMessage();
		msg.what = 0;
		// For 2,621,440 of 10,485,760 bytes this gives 25.
		msg.arg1 = (int) (1.0F * current / total * 100.0F);
		this.dialog.updateProgress(msg.arg1 + "%", msg.arg1);

		if (this.started) {
			DecimalFormat df = new DecimalFormat("###.00");
			// 10,485,760 bytes prints as "共10.00M". Under "###.00", half a megabyte prints as
			// ".50".
			this.dialog.setStatusText("共" + df.format(total / 1048576.0D) + "M");
			this.started = false;
		}
		outer.handler.sendMessageDelayed(msg, 10L);
	}
	
}
