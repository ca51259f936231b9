package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/*
 * 提醒车友移车确认
 */
final class StationDialogListener implements DialogCallback {
	final PlantStationDetailsActivity activity;
	private final ConfirmDialog dialog;
	private final String value;

	/**
	 * value is the user to remind and is passed unchanged to sendMoveCarRequest.
	 */
	StationDialogListener(PlantStationDetailsActivity activity, ConfirmDialog dialog, String value) {
		this.activity = activity;
		this.dialog = dialog;
		this.value = value;
	}

	@Override
	public final void onConfirm() {
		// The dialog closes before the request starts.
		dialog.dismiss();
		PlantStationDetailsActivity.sendMoveCarRequest(activity, value);
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
