/*
 * Makes the camera preview layout visible once this runnable is run.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class FaceLiveShowViewRunnable implements Runnable {

    final FaceLiveDetectActivity activity;

    FaceLiveShowViewRunnable(FaceLiveDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.previewLayout.setVisibility(View.VISIBLE);
    }

}
