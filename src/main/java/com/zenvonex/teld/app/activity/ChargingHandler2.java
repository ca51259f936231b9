/*
 * Handler that turns message code 1 into a refresh of the charge time on the activity; any other
 * code gets only the default handling.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

final class ChargingHandler2 extends Handler {
    final ChargingActivity activity;

    ChargingHandler2(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                ChargingActivity.updateChargeTime(activity);
                break;
        }
    }

}
