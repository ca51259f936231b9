package com.zenvonex.teld.app.activity;

/**
 * Captures the text at construction and passes it to MainActivity.handleAppAd when run.
 */
final class MainActivityStringRunnable implements Runnable {
    final MainActivity activity;
    private final String text;

    MainActivityStringRunnable(final MainActivity mainActivity, final String text) {
        this.activity = mainActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        MainActivity.handleAppAd(this.activity, this.text);
    }
}
