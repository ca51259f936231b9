/*
 * Opens the charge-tips page for selectedCarType in WebViewActivity. The address also carries the
 * current time in milliseconds, so repeated taps produce different URLs.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class ChargeTipsClickListener2 implements View.OnClickListener {

    final TerminalDetailsActivity activity;

    ChargeTipsClickListener2(TerminalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", "https://cv.charging.example/Content/ChargeTIPS/Charge.html?carTypeID=" + activity.selectedCarType + "&v=" + System.currentTimeMillis());
        activity.startNextActivity(bundle, WebViewActivity.class);
    }

}
