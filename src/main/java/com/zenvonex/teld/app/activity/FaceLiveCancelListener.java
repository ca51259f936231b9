/*
 * Cancel on the failure view finishes the activity and then dismisses detectView, so the view does
 * not stay open after the page closes.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.CancelCallback;

final class FaceLiveCancelListener implements CancelCallback {

    final FaceLiveDetectActivity activity;

    FaceLiveCancelListener(FaceLiveDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.finish();
        activity.detectView.dismiss();
    }

}
