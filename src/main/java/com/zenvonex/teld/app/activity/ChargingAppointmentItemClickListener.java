/*
 * Opens the detail screen for a tapped appointment record, passing the record along and waiting
 * for a result.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 预约记录item点击监听.
 */
final class ChargingAppointmentItemClickListener implements
        AdapterView.OnItemClickListener {
    /**
     * 充电预约画面的类.
     */
    final ChargingAppointmentActivity activity;

    /**
     * 构造器.
     *
     * @param activityIn
     *            activity.
     */
    ChargingAppointmentItemClickListener(
            final ChargingAppointmentActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        Bundle bundle = new Bundle();
        // 列表第一项不是预约记录，所以位置要减一
        if (this.activity.adapter != null && this.activity.adapter.items != null
                && this.activity.adapter.items.size() != 0 && position > 0) {
            // The check above skips position 0 and a missing or empty list. For position 3, the
            // record at index 2 is passed under the key appointment.
            bundle.putSerializable("appointment",
                    this.activity.adapter.items.get(position - 1));
            Intent intent = new Intent(this.activity,
                    ChargingAppointmentDetialActivity.class);
            // Request code 35 identifies this launch when the detail screen returns its result.
            this.activity.startNextActivityForResult(bundle,
                    ChargingAppointmentDetialActivity.class, 35);

        }

    }
}
