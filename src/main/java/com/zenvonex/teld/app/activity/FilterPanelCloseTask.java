package com.zenvonex.teld.app.activity;

/**
 * The filter panel was closed without confirming: every filter goes back to its last confirmed
 * state.
 */
final class FilterPanelCloseTask implements Runnable {
    final StationSearchActivity activity;

    FilterPanelCloseTask(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.restoreFilterSelection();
    }
}
