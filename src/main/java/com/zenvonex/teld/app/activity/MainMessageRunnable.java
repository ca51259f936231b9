package com.zenvonex.teld.app.activity;

/**
 * 处理传入的消息
 *
 */
final class MainMessageRunnable implements Runnable {
    final MainActivity activity;
    private final String message;

    MainMessageRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Hands the message to handleActionAd on whichever thread runs this runnable.
        MainActivity.handleActionAd(this.activity, this.message);
    }
}
