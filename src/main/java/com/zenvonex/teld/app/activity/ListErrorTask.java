package com.zenvonex.teld.app.activity;

/**
 * Stops the list's refresh and load-more indicators after a failed request that arrived before
 * the list fragment existed.
 */
final class ListErrorTask implements Runnable {
    final StationSearchActivity activity;

    ListErrorTask(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.listFragment != null) {
            this.activity.listFragment.finishLoading(true);
        }
    }
}
