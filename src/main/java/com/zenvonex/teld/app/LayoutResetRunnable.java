/*
 * Posted 200 ms after a back press to hide every overlay view. Any exception from hideAll is
 * swallowed.
 */
package com.zenvonex.teld.app;

final class LayoutResetRunnable implements Runnable {
    final ActionBarActivity activity;

    LayoutResetRunnable(final ActionBarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.teldBaseLayout.hideAll();
        } catch (final Exception e) {
        }
    }
}
