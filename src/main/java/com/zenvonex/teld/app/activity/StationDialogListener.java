package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/*
 * 选择错误提交
 */
final class StationDialogListener implements DialogCallback {
	final PlantStationDetailsActivity activity;
	private final ConfirmDialog dialog;
	private final String value;

	/**
	 * value is the chosen error item and is passed unchanged to errorMessageSub.
	 */
	StationDialogListener(PlantStationDetailsActivity activity, ConfirmDialog dialog, String value) {
		this.activity = activity;
		this.dialog = dialog;
		this.value = value;
	}

	@Override
	public final void onConfirm() {
		// The dialog closes before the submission starts.
		dialog.dismiss();
		activity.errorMessageSub(value);
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
