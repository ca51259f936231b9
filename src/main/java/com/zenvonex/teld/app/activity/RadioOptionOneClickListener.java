/*
 * Selects the first cancel reason. It marks option one and clears the other two, then hides the
 * free-text input's cursor and closes the soft keyboard.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

final class RadioOptionOneClickListener implements View.OnClickListener {
    final ChargingAppointmentDetialActivity activity;
    private final ImageView optionOne;
    private final ImageView optionTwo;
    private final ImageView optionThree;
    private final EditText input;

    RadioOptionOneClickListener(ChargingAppointmentDetialActivity activity, ImageView optionOne, ImageView optionTwo, ImageView optionThree, EditText input) {
        this.activity = activity;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // Clearing the other two leaves exactly one reason selected, which
        // CancelReasonConfirmCallback reads to choose dealDesc.
        this.optionOne.setSelected(true);
        this.optionTwo.setSelected(false);
        this.optionThree.setSelected(false);
        this.input.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This closes the keyboard opened for the input's window, such as the one
        // ReasonInputClickListener toggles on; flag 0 hides it however it was opened.
        imm.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
    }
}
