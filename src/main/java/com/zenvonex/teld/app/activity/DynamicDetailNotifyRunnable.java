/*
 * Posted step that tells the detail adapter its data changed, so the list rebinds its rows.
 */
package com.zenvonex.teld.app.activity;

final class DynamicDetailNotifyRunnable implements Runnable {

    final DynamicDetailActivity activity;

    DynamicDetailNotifyRunnable(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.notifyDataSetChanged();
    }

}
