package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;

/**
 * Hides the mask and a second view (8 is View.GONE), then hands mask clicks to the activity.
 */
final class HideViewRunnable implements Runnable {
    final StationSearchActivity activity;

    HideViewRunnable(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.maskView.setVisibility(8);
        this.activity.findViewById(R.id.station_count_tip).setVisibility(8);
        this.activity.maskView.setOnClickListener(this.activity);
    }
}
