package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.app.widget.ActionDialogListener;

/**
 * The advice shown after three failed charge starts: its one button only closes it.
 */
final class LimitDialogListener implements ActionDialogListener {
    final TerminalDetailsActivity activity;
    private final ActionDialog dialog;

    LimitDialogListener(TerminalDetailsActivity activity, ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositive() {
        dialog.dismiss();
    }

    @Override
    public void onNegative() {
        dialog.dismiss();
    }
}
