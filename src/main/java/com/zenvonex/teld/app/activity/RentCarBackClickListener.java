/*
 * Back button for the rent-car web page. While the WebView has history, it steps back one page and
 * makes the close button visible. With no history left, it leaves the activity.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class RentCarBackClickListener implements View.OnClickListener {
    final WebRentCarActivity activity;

    RentCarBackClickListener(WebRentCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.webView.goBack();
        } else {
            activity.onBackPressed();
        }
    }
}
