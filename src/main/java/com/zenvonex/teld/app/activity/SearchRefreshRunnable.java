/*
 * Deferred task that asks the search screen's list fragment to refresh its list.
 */
package com.zenvonex.teld.app.activity;

/**
 * Runnable that reloads the list.
 */
final class SearchRefreshRunnable implements Runnable {
    final StationSearchActivity activity;

    SearchRefreshRunnable(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StationSearchActivity sa = this.activity;
        sa.listFragment.refreshList();
    }
}
