/*
 * Runnable that sets the faceView of a TopicConListActivity to GONE, taking it out of the layout.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class HideProgressRunnable implements Runnable {

    final TopicConListActivity activity;

    HideProgressRunnable(TopicConListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.faceView.setVisibility(View.GONE);

    }
}
