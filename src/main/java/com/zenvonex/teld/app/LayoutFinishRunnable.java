/*
 * Posted by ActionBarActivity.finish to clear the overlay 200 ms later. Every exception, including
 * a null layout, is ignored.
 */
package com.zenvonex.teld.app;

final class LayoutFinishRunnable implements Runnable {
    final ActionBarActivity activity;

    LayoutFinishRunnable(final ActionBarActivity activity) {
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
