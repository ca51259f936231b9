package com.zenvonex.teld.app.activity;

import android.view.View;
import com.zenvonex.teld.app.R;

/**
 * Hides the mask and a second view, then hands mask clicks to the activity.
 */
final class HideViewRunnable implements Runnable {
    final StationSearchActivity activity;

    HideViewRunnable(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.maskView.setVisibility(View.GONE);
        this.activity.findViewById(R.id.station_count_tip).setVisibility(View.GONE);
        this.activity.maskView.setOnClickListener(this.activity);
    }
}
