/*
 * Mirrors the fourth rating bar into its score text and icon and saves the score as text.
 */
package com.zenvonex.teld.app.activity;

import android.widget.RatingBar;

/**
 * RatingBar change listener that updates the score text and keeps the rating.
 */
final class ValueRatingListener implements RatingBar.OnRatingBarChangeListener {
    final StationAddCommentActivity activity;

    ValueRatingListener(StationAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        StationAddCommentActivity.showRatingText(activity.fourthScoreText, rating, activity.fourthIcon);
        // Truncated to an int in text form, so 1.5 stars is saved as "1".
        activity.extraInfo3 = new StringBuilder().append((int) rating).toString();
    }
}
