/*
 * Both buttons of the dialog do the same thing: they only dismiss it and have no other effect on
 * the station search activity, whose reference is kept but not used here.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * Closes the "no idle station nearby" dialog of the shake navigation.
 */
final class NoStationDialogListener implements DialogCallback {
    final StationSearchActivity activity;
    private final ConfirmDialog dialog;

    NoStationDialogListener(StationSearchActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
