package com.zenvonex.teld.app.activity;

/**
 * Runs shortly after a picture was picked for scanning: shows the loading view while the picture
 * is still being decoded (CaptureHandler2 hides it when the result arrives).
 */
final class ScanPickedImageRunnable implements Runnable {
	final CaptureActivity activity;

	ScanPickedImageRunnable(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// handleDecodeResult reopens scanning on the scan tab, so a closed gate means the result
		// has not arrived yet.
		if (!activity.scanEnabled && activity.teldBaseLayout != null) {
			activity.teldBaseLayout.showLoading();
		}
	}
}
