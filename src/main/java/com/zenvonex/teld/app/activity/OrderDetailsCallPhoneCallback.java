/*
 * Handles the call prompt: confirming places a call to the stored number and closes the dialog,
 * and cancelling only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class OrderDetailsCallPhoneCallback implements DialogCallback {

    final PileOwerOrderDetailsActivity activity;
    private final String phone;
    private final ConfirmDialog dialog;

    OrderDetailsCallPhoneCallback(PileOwerOrderDetailsActivity activity, String phone, ConfirmDialog dialog) {
        this.activity = activity;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // ACTION_CALL dials at once without opening the dialer and needs the CALL_PHONE
        // permission. The number is appended unchanged after the tel: scheme.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
