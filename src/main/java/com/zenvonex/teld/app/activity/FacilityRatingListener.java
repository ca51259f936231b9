/*
 * Mirrors the second rating bar into its score text and icon and saves the score as text.
 */
package com.zenvonex.teld.app.activity;

import android.widget.RatingBar;

/**
 * RatingBar change listener that updates the score text and keeps the rating.
 */
final class FacilityRatingListener implements RatingBar.OnRatingBarChangeListener {
    final StationAddCommentActivity activity;

    FacilityRatingListener(StationAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        StationAddCommentActivity.showRatingText(activity.secondScoreText, rating, activity.secondIcon);
        // The float is truncated before it becomes a string, so 3.5 stars is saved as "3".
        activity.extraInfo1 = new StringBuilder().append((int) rating).toString();
    }
}
