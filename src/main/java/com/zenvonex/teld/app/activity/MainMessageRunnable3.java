/*
 * Defers a call to MainActivity.saveSecondTeldAppBean with the message string captured at
 * construction, on whichever thread runs it.
 */
package com.zenvonex.teld.app.activity;

/**
 * 显示通知消息
 *
 */
final class MainMessageRunnable3 implements Runnable {
    final MainActivity activity;
    private final String message;

    MainMessageRunnable3(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        MainActivity.saveSecondTeldAppBean(this.message);
    }
}
