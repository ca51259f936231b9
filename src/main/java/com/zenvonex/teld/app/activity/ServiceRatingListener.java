/*
 * Mirrors the third rating bar into its score text and icon and saves the score as text.
 */
package com.zenvonex.teld.app.activity;

import android.widget.RatingBar;

/**
 * RatingBar change listener that updates the score text and keeps the rating.
 */
final class ServiceRatingListener implements RatingBar.OnRatingBarChangeListener {
    final StationAddCommentActivity activity;

    ServiceRatingListener(StationAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        StationAddCommentActivity.showRatingText(activity.thirdScoreText, rating, activity.thirdIcon);
        // Stored as the truncated integer in text form, so 2.5 becomes "2".
        activity.extraInfo2 = new StringBuilder().append((int) rating).toString();
    }
}
