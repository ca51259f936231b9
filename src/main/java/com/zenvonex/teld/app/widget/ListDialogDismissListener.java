/*
 * Click handler that ListDialog attaches to its close icon; it dismisses the dialog on every tap.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class ListDialogDismissListener implements View.OnClickListener {
    final ListDialog dialog;

    ListDialogDismissListener(ListDialog listDialog) {
        this.dialog = listDialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
