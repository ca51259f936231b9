/*
 * Calls the main activity's skinConfig when run, for use wherever a Runnable is needed.
 */
package com.zenvonex.teld.app.activity;

final class SkinConfigRunnable implements Runnable {
    final MainActivity activity;

    SkinConfigRunnable(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.skinConfig();
    }
}
