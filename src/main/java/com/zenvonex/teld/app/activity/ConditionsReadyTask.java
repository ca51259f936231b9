package com.zenvonex.teld.app.activity;

/**
 * Puts newly parsed city conditions into the area and filter panels and rebuilds the top tags.
 */
final class ConditionsReadyTask implements Runnable {
    final StationSearchActivity activity;

    ConditionsReadyTask(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.applySearchConditions();
        this.activity.buildHomeTags();
    }
}
