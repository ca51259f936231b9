package com.zenvonex.teld.app.widget;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener
{
    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog confirmDialog)
    {
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Runs the cancel callback if one is set. It does not dismiss the dialog.
        if (dialog.callback != null)
        {
            dialog.callback.onCancel();
        }
    }
}
