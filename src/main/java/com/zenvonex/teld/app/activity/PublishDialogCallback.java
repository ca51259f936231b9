/*
 * Callback for the publish screen's confirm dialog: confirming closes the dialog and finishes the
 * activity with a left-to-right animation, and cancelling only closes the dialog.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class PublishDialogCallback implements DialogCallback {
	private final ConfirmDialog dialog;
	final PublishDynamicActivity activity;

	PublishDialogCallback(PublishDynamicActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		// The dialog is dismissed before the activity finishes, so it does not stay attached to a
		// finishing window.
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
