/*
 * Click handler on the update dialog's button container: dismisses the dialog only while the
 * container is visible and the confirm button reads 立即更新, and ignores other taps; the same check
 * governs Back in the dialog.
 */
package com.zenvonex.teld.app.widget;

import android.text.TextUtils;
import android.view.View;

final class UpdateDismissClickListener implements android.view.View.OnClickListener
{
    final UpdateProgressDialog dialog;

    UpdateDismissClickListener(UpdateProgressDialog updateprogressdialog)
    {
        dialog = updateprogressdialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (dialog.buttonContainer.getVisibility() == View.VISIBLE
                && TextUtils.equals(dialog.confirmButton.getText().toString(), "立即更新"))
        {
            dialog.dismiss();
        }
    }
}
