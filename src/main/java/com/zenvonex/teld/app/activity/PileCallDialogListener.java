/*
 * Answers the call confirmation dialog. Confirming starts a phone call to the given number through
 * a tel: URI and then closes the dialog; cancelling only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class PileCallDialogListener implements DialogCallback
{
    final MyPileChargeRecordDetailActivity activity;
    private final String phone;
    private final ConfirmDialog dialog;

    PileCallDialogListener(final MyPileChargeRecordDetailActivity activity, final String phone, final ConfirmDialog dialog) {
        this.activity = activity;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // ACTION_CALL dials straight away rather than opening the dialer, which needs the
        // CALL_PHONE permission at run time.
        final Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
        activity.startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
