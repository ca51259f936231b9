/*
 * Callback for a confirm dialog. Confirming runs the activity's updateSkin and then closes the
 * dialog; cancelling closes it with no update.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class PersonalInfoDialogCallback implements DialogCallback {

    final PersonalInfoActivity activity;
    private final ConfirmDialog dialog;

    PersonalInfoDialogCallback(PersonalInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        activity.updateSkin();
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
