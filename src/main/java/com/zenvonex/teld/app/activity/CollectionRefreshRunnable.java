/*
 * Ends both the pull-to-refresh and the load-more states of the collection list in one posted
 * step.
 */
package com.zenvonex.teld.app.activity;

final class CollectionRefreshRunnable implements Runnable {

    final CollectionActivity activity;

    CollectionRefreshRunnable(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

}
