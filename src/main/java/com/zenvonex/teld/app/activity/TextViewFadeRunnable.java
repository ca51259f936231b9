/*
 * Deferred task that runs the search screen's slideViewVertical on the text view given at
 * construction, with the values 0 to 1 and the flag set.
 */
package com.zenvonex.teld.app.activity;

import android.widget.TextView;

/**
 * Runnable that runs the slide animation on a TextView.
 */
final class TextViewFadeRunnable implements Runnable {
    final StationSearchActivity activity;
    private final TextView fadeView;

    TextViewFadeRunnable(StationSearchActivity activity, TextView fadeView) {
        this.activity = activity;
        this.fadeView = fadeView;
    }

    @Override
    public void run() {
        StationSearchActivity sa = this.activity;
        TextView target = this.fadeView;
        sa.slideViewVertical(target, 0.0f, 1.0f, true);
    }
}
