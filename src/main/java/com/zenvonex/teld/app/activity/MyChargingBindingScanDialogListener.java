/*
 * Dialog callback used while scanning on the binding screen: both buttons hide loading, may resume
 * the capture handler, and then dismiss the dialog.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class MyChargingBindingScanDialogListener implements DialogCallback {
    final MyChargingBindingActivity activity;
    private final ConfirmDialog dialog;

    MyChargingBindingScanDialogListener(MyChargingBindingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onConfirm() {
		activity.teldBaseLayout.hideLoading();
		// resumeReq is sent only when a capture handler exists and currentPage is SCAN_PAGE, so
		// closing this dialog while another page is showing leaves the capture handler alone.
		if (activity.captureHandler != null && activity.currentPage == MyChargingBindingActivity.CurrentPage.SCAN_PAGE) {
			activity.captureHandler.sendEmptyMessage(R.id.resumeReq);
		}
		dialog.dismiss(); //关闭dialog
	}
	
	@Override
	public final void onCancel() {
		activity.teldBaseLayout.hideLoading();
		if (activity.captureHandler != null && activity.currentPage == MyChargingBindingActivity.CurrentPage.SCAN_PAGE) {
			activity.captureHandler.sendEmptyMessage(R.id.resumeReq);
		}
		dialog.dismiss(); //关闭dialog
	}
}
