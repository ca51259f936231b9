package com.zenvonex.teld.app.widget;

import android.view.View;

/**
 * A TipDialog button: tells the dialog's listener, or closes the dialog when it has none.
 */
final class TipDialogButtonListener implements View.OnClickListener {
	private final TipDialog dialog;
	private final boolean confirm;

	TipDialogButtonListener(TipDialog dialog, boolean confirm) {
		this.dialog = dialog;
		this.confirm = confirm;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.listener == null) {
			dialog.dismiss();
		} else if (confirm) {
			dialog.listener.onConfirm();
		} else {
			dialog.listener.onCancel();
		}
	}
}
