/*
 * Click handler that opens charging tips for the selected car type in the in-app web view.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class ChargeTipsClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    ChargeTipsClickListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle tipsBundle = new Bundle();


        // The current time in milliseconds is appended as a query value so each request address
        // differs; the car type id is concatenated as is, so a null id becomes the text "null".
        tipsBundle
                .putString(
                        "loadUrl",
                        "https://cv.charging.example/Content/ChargeTIPS/Charge.html?carTypeID="
                                + activity.selectedCarTypeId + "&v="
                                + System.currentTimeMillis());

        activity.startNextActivity(tipsBundle, WebViewActivity.class);
    }
}
