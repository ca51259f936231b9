package com.zenvonex.teld.app.activity;

/**
 * The area panel was closed without searching: its choice goes back to the state saved when it
 * opened.
 */
final class AreaPanelCloseTask implements Runnable {
    final StationSearchActivity activity;

    AreaPanelCloseTask(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.areaAdapter.restoreSelectionState();
    }
}
