/*
 * Tells the detail list's adapter its data changed, so every visible row is rebound from current
 * data.
 */
package com.zenvonex.teld.app.activity;

final class DynamicDetailRefreshRunnable implements Runnable {

    final DynamicDetailActivity activity;

    DynamicDetailRefreshRunnable(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.notifyDataSetChanged();
    }

}
