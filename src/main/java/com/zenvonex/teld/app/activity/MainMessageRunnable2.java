/*
 * Defers a call to MainActivity.saveTeldAppBean with the message string captured at construction,
 * on whichever thread runs it.
 */
package com.zenvonex.teld.app.activity;

/**
 * 显示传入的消息
 *
 */
final class MainMessageRunnable2 implements Runnable {
    final MainActivity activity;
    private final String message;

    MainMessageRunnable2(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        MainActivity.saveTeldAppBean(this.message);
    }
}
