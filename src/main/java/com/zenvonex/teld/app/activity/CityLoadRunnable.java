package com.zenvonex.teld.app.activity;

final class CityLoadRunnable implements Runnable {
    final ChoiceCityActivity activity;
    CityLoadRunnable(ChoiceCityActivity activity){this.activity=activity;}

    /**
     * Defers to initViews on whichever thread runs this task.
     */
    public final void run() {
        ChoiceCityActivity.initViews(activity);
    }
}
