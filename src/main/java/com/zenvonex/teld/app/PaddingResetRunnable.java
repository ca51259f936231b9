/*
 * Runs 800 ms after a detected shake and sets timePaddingFlag, so onSensorChanged reacts to shakes
 * again.
 */
package com.zenvonex.teld.app;

final class PaddingResetRunnable implements Runnable {
    final TeldCarApplication application;

    PaddingResetRunnable(final TeldCarApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void run() {
        application.timePaddingFlag = true;
    }
}
