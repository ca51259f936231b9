/*
 * Posted from onCreate with a 250 ms delay; it hides the activity's loading view.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

class WebViewHideLoadingTask implements Runnable {
    private final WebViewActivity activity;

    WebViewHideLoadingTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
    }
}
