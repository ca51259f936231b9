/*
 * Restarts the liveness check after a failure with a freshly built detection sequence, then closes
 * the failure view.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.RetryCallback;

final class FaceLiveRetryListener implements RetryCallback {

    final FaceLiveDetectActivity activity;

    FaceLiveRetryListener(FaceLiveDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        // The detector is reset before it gets the new sequence and restarts, and the step view
        // goes back to step 0.
        activity.movementDetector.reset();
        activity.movementDetector.setDetectTypes(activity.buildDetectSequence());
        activity.stepView.showStep(0, activity.detectTypes.get(0));
        activity.movementDetector.startDetection();
        activity.detectView.dismiss();
    }

}
