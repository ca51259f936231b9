/*
 * Click handler that leaves the rent-car activity at once through onBackPressed, without stepping
 * back through WebView history.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class RentCarBackListener implements View.OnClickListener {
    final WebRentCarActivity activity;

    RentCarBackListener(WebRentCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
