/*
 * Dialog callbacks for the capture screen. The positive button does nothing. The negative button
 * closes the dialog, releases the camera and then opens WebVBalanceActivity with no extras.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.app.widget.ActionDialogListener;

final class CaptureDialogListener2 implements ActionDialogListener {
	final CaptureActivity activity;
	private final ActionDialog dialog;
	
	CaptureDialogListener2(CaptureActivity activity, ActionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onPositive() {
		return;
	}

	@Override
	public final void onNegative() {
		dialog.dismiss();
		activity.releaseCamera();
		activity.startNextActivity(null, WebVBalanceActivity.class);
	}
	
}
