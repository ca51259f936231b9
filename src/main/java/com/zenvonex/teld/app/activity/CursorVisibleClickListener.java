/*
 * Click listener that makes the given input's cursor visible again, undoing the hidden cursor that
 * the radio option listeners set.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.EditText;

final class CursorVisibleClickListener implements View.OnClickListener {
    final ChargingAppointmentDetialActivity activity;
    private final EditText input;

    CursorVisibleClickListener(ChargingAppointmentDetialActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        this.input.setCursorVisible(true);
    }
}
