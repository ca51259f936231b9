/*
 * Confirm-button handler for UpdateProgressDialog: calls the dialog's UpdateCallback when one is
 * set and does nothing else, leaving the dialog open.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

/**
 * 立即更新监听事件
 * 
 */
final class UpdateConfirmClickListener implements android.view.View.OnClickListener
{
    final UpdateProgressDialog dialog;

    UpdateConfirmClickListener(UpdateProgressDialog updateprogressdialog)
    {
        dialog = updateprogressdialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (dialog.listener != null)
        {
            dialog.listener.onConfirm();
        }
    }
}
