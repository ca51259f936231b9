/*
 * Sets up sharing on the payment success screen. It hides the dark background and creates a
 * SharePopupHelper over the main layout, using that background and the "paySucceed" tag. It turns
 * on shared text and randomly picks one of two image styles, storing the draw in
 * activity.shareType.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.SharePopupHelper;

import java.util.Random;

final class PayVictoryInitRunnable implements Runnable {

    final PayVictoryActivity activity;

    PayVictoryInitRunnable(PayVictoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.findViewById(R.id.global_black_background).setVisibility(View.GONE);
        activity.shareHelper = new SharePopupHelper(
                activity,
                activity.findViewById(R.id.main_layout),
                activity.findViewById(R.id.global_black_background),
                "paySucceed"
        );
        activity.shareHelper.isQqInstalled(activity);
        activity.shareHelper.setUseSharedText(true);
        // Randomly pick one of the two share image styles
        Random random = new Random();
        // nextInt(2) returns 0 or 1. A 1 selects style 1 and a 0 selects style 2, so each style
        // has an even chance.
        activity.shareType = random.nextInt(2);
        if (activity.shareType == 1)
            activity.shareHelper.setImageStyle(1);
        else
            activity.shareHelper.setImageStyle(2);
    }
}
