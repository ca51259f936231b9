package com.zenvonex.teld.app.activity;

/**
 * Fallback runnable: if the animation flag is still set, navigate to MainActivity.
 */
final class StartMainRunnable implements Runnable {
    final StartActivity activity;

    StartMainRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StartActivity sa = this.activity;
        // Does nothing if another path already cleared showAnimation; otherwise it claims the flag
        // and opens MainActivity.
        if (sa.showAnimation) {
            sa.showAnimation = false;
            sa.startNextActivity(null, MainActivity.class, true);
        }
    }
}
