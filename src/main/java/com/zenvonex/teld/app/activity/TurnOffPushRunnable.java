/*
 * Turns off push through PushManager, using the application context, but only when AppState has no
 * current user.
 */
package com.zenvonex.teld.app.activity;

import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.utils.AppState;

final class TurnOffPushRunnable implements Runnable {
    final MainActivity activity;

    TurnOffPushRunnable(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (AppState.currentUser == null) {
            PushManager.getInstance().turnOffPush(this.activity.getApplicationContext());
        }
    }
}
