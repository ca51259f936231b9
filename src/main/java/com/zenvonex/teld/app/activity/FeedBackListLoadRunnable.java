package com.zenvonex.teld.app.activity;

final class FeedBackListLoadRunnable implements Runnable {

    final FeedBackListActivity activity;

    FeedBackListLoadRunnable(FeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Sets up the list and title bar button; the refresh posted by onResume loads page 1.
        FeedBackListActivity.initListView(activity);
    }

}
