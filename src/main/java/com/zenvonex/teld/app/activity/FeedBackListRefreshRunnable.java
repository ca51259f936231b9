/*
 * Restarts paging: pageNum goes back to 1 and firstLoad is set before loadPage, so the load begins
 * from the first page.
 */
package com.zenvonex.teld.app.activity;

final class FeedBackListRefreshRunnable implements Runnable {

    final FeedBackListActivity activity;

    FeedBackListRefreshRunnable(FeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pageNum = 1;
        activity.firstLoad = true;
        activity.loadPage();
    }

}
