/*
 * Shows the station's time ranges in a list dialog and turns the arrow icon up while it is open,
 * back down when the dialog is cancelled.
 */
package com.zenvonex.teld.app.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargingStationModel;
import com.zenvonex.teld.app.widget.ListDialog;

final class TimeRangeClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    private final ChargingStationModel station;
    private final ImageView icon;

    TimeRangeClickListener(ChargingActivity activity,
            ChargingStationModel chargingStationModel, ImageView timeIcon) {
        this.activity = activity;

        station = chargingStationModel;
        icon = timeIcon;
    }

    @Override
    public final void onClick(View v) {
        ListDialog dialog = new ListDialog(activity, station.getTimeRange());
        dialog.show();
        // Only a cancel, such as a back press, restores the down arrow; setting the listener after
        // show() is enough because a cancel can only happen later.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                icon.setImageResource(R.drawable.charging_arrow_down);
            }
        });
        icon.setImageResource(R.drawable.charging_arrow_up);
    }
}
