/*
 * Moves on to the ID recognition page and finishes this activity, so back navigation does not
 * return to face detection.
 */
package com.zenvonex.teld.app.activity;

final class FaceLiveFinishRunnable implements Runnable {

    final FaceLiveDetectActivity activity;

    FaceLiveFinishRunnable(FaceLiveDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startNextActivity(null, RealNameIDRecognitionActivity.class);
        activity.finish();
    }

}
