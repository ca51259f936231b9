/*
 * Click handler that offers to end the charge on the station card it was built for, passing that
 * station's terminal code, data-center location and charge id to the end-charge dialog.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.bean.ChargingStationModel;

final class ChargeStateClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    private final ChargingStationModel station;

    ChargeStateClickListener(ChargingActivity activity,
            ChargingStationModel chargingStationModel) {
        this.activity = activity;

        station = chargingStationModel;
    }

    @Override
    public final void onClick(View v) {
        // Only terminal state codes "01" and "02" open the dialog; any other code, including null,
        // makes the click do nothing, since the literal-first equals never throws.
        if ("01".equals(station.getTerminalStateCode())
                || "02".equals(station.getTerminalStateCode())) {
            ChargingActivity.showEndChargeDialog(activity, station.getTerminalCode(),
                    station.getDataCenterLocation(), station.getChargeId());
        }
    }

}
