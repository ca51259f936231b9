package com.zenvonex.teld.app.activity;

/**
 * Runs shortly after the terminal details are requested: queries the terminal's ground lock
 * once, as is done at once for a terminal passed in the intent.
 */
final class DetailsDelayRunnable implements Runnable {
    final TerminalDetailsActivity activity;

    DetailsDelayRunnable(TerminalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 10 is LOCK_INFO, the one-time lock query.
        activity.requestLockInfo(true, 10);
    }
}
