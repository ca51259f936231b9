package com.zenvonex.teld.app.activity;

/**
 * Applies the user's saved conditions to the filter items and searches the first page with them.
 */
final class UserConditionsReadyTask implements Runnable {
    final StationSearchActivity activity;

    UserConditionsReadyTask(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.applyUserSearchConditions();
        this.activity.firstPage = true;
        this.activity.proSearch(true, true, false, this.activity.armLatitude, this.activity.armLongitude);
    }
}
