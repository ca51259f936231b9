/*
 * Keeps the overall rating at one star or more and passes each valid score to the activity.
 */
package com.zenvonex.teld.app.activity;

import android.widget.RatingBar;

/**
 * RatingBar change listener for overall rating. Minimum score is 1 (cannot go below).
 */
final class OverallRatingListener implements RatingBar.OnRatingBarChangeListener {
    final StationAddCommentActivity activity;

    OverallRatingListener(StationAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A rating under 1, such as 0, is pushed back to 1 on firstRating, and targetScore is left
        // unchanged.
        if (rating < 1.0f) {
            activity.firstRating.setRating(1.0f);
        } else {
            StationAddCommentActivity.onScoreSelected(activity, (int) rating);
            // Truncated to an int, so 4.5 stars gives 4.
            activity.targetScore = (int) rating;
        }
    }
}
