/*
 * Click handler that ActionDialog attaches to its cancel button; it forwards the click to the
 * dialog's listener.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class ActionDialogCancelListener implements View.OnClickListener {
    final ActionDialog dialog;

    ActionDialogCancelListener(ActionDialog actionDialog) {
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the tap does nothing and the dialog stays open.
        if (this.dialog.listener != null) {
            this.dialog.listener.onNegative();
        }
    }
}
