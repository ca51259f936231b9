/*
 * Dialog callback for calling the service line. On confirm it records a tracking event, dials a
 * fixed service number, sets the closing transition and closes the dialog; cancel only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

import java.util.HashMap;

final class CallServiceDialogCallback implements DialogCallback {
    final ChargingAppointmentDetialActivity activity;
    private final ConfirmDialog dialog;
    CallServiceDialogCallback(ChargingAppointmentDetialActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The event's name comes from the app_phone string resource, and its single parameter tags
        // it as chargeFailed.
        paramsMap.put("cateItemType", "chargeFailed");
        EventTracker.trackEvent(this.activity, this.activity.getString(R.string.app_phone), paramsMap);
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
        this.activity.startActivity(intent);
        // This must follow startActivity to apply to that launch: the incoming screen uses hold
        // and the outgoing one slide_out_to_bottom.
        this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
