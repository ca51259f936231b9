/*
 * On confirm, the call dialog logs a call-service event, dials the service phone number and
 * closes; cancel only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

import java.util.HashMap;

final class FeedBackCallDialogListener implements DialogCallback {

    final FeedBackDetailActivity activity;
    private final ConfirmDialog dialog;

    FeedBackCallDialogListener(FeedBackDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        HashMap<String, String> map = new HashMap();
        map.put("cateItemType", "feedback");
        EventTracker.trackEvent(activity, activity.getString(R.string.event_acc_callservice), map);
        // ACTION_CALL dials without the dialer's confirmation step. It needs the CALL_PHONE
        // permission, and without it startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + AppState.servicePhone));
        activity.startActivity(intent);
        // The push-up animation replaces the default transition for the activity launched above.
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

}
