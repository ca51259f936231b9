/*
 * Click handler that opens the car-choice screen for a result, passing an "isGuess" value of 4 and
 * request code 1, whatever view was clicked.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class CarChoiceClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    CarChoiceClickListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 我心爱的车
        Bundle bundle = new Bundle();
        bundle.putInt("isGuess", 4);
        activity.startNextActivityForResult(bundle,
                MyLoveCarChoiceCarsActivity.class, 1);
    }
}
