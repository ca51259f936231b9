/*
 * Receives scan result messages for the binding screen and passes the decoded Result to
 * handleScanResult on the handler's thread.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;

import java.lang.ref.WeakReference;

final class MyChargingBindingHandler extends Handler {
    /**
     * The weak reference lets the activity be garbage collected while messages are still queued;
     * once it is gone, handleMessage drops every message.
     */
    private final WeakReference<MyChargingBindingActivity> activityRef;

    public MyChargingBindingHandler(MyChargingBindingActivity activity) {
        activityRef = new WeakReference<MyChargingBindingActivity>(activity);
    }
    @Override
    public final void handleMessage(Message msg) {
        final MyChargingBindingActivity activity = activityRef.get();
        if (activity != null) {
            // Any other message code falls through to default and is ignored.
            switch (msg.what) {
                // Message 2 carries a Result in obj. Loading is hidden before the response
                // is handled.
                case 2:
                    activity.teldBaseLayout.hideLoading();
                    activity.handleScanResult((Result) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
