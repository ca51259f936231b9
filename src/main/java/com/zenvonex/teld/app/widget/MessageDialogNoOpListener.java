/*
 * Click handler attached to MessageDialog's primary button; its handler is empty, so a tap runs
 * nothing here.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class MessageDialogNoOpListener implements View.OnClickListener {
    final MessageDialog dialog;

    MessageDialogNoOpListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public final void onClick(View v) {
    }
}
