package com.zenvonex.teld.app.activity;

/**
 * Leaves the station search screen (posted by onBackPressed when no panel is open).
 */
final class FinishTask implements Runnable {
    final StationSearchActivity activity;

    FinishTask(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
