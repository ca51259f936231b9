/*
 * Handler bound to MainActivity that refreshes the activity's face view for every message,
 * ignoring the message's what and contents.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时刷新视图的Handler
 *
 */
final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void handleMessage(Message msg) {
        this.activity.faceView.refresh();
    }
}
