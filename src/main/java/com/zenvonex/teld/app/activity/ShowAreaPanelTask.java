package com.zenvonex.teld.app.activity;

/**
 * Slides the panel container in once the filter panel has had time to slide out.
 */
final class ShowAreaPanelTask implements Runnable {
    final StationSearchActivity activity;

    ShowAreaPanelTask(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.slideOutView(this.activity.contentContainer);
    }
}
