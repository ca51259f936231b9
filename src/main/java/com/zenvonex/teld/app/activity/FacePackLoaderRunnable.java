/*
 * Initialises the face pack manager with the application context and then sends an empty message
 * with code 0 to the handler.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;

import com.zenvonex.teld.app.widget.facepack.FacePackManager;

final class FacePackLoaderRunnable implements Runnable {
    final MainActivity activity;
    private final Handler handler;

    FacePackLoaderRunnable(final MainActivity mainActivity, final Handler handler) {
        this.activity = mainActivity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        FacePackManager.getInstance().init(this.activity.getApplication());
        // The message goes out only after init has returned.
        this.handler.sendEmptyMessage(0);
    }
}
