package com.zenvonex.teld.app.activity;

final class FeedBackListLoadRunnable implements Runnable {

    final FeedBackListActivity activity;

    FeedBackListLoadRunnable(FeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Loads the next page; the paging state stays with the activity.
        activity.loadMore();
    }

}
