/*
 * Click handler that ActionDialog attaches to its close icon; it dismisses the dialog without
 * calling the dialog's listener.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class ActionDialogDismissListener implements View.OnClickListener {
    final ActionDialog dialog;

    ActionDialogDismissListener(ActionDialog actionDialog) {
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
