/*
 * Stops the list's refresh and load-more indicators together, leaving the list idle after a
 * reload.
 */
package com.zenvonex.teld.app.activity;

final class CollectionReloadRunnable implements Runnable {

    final CollectionActivity activity;

    CollectionReloadRunnable(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

}
