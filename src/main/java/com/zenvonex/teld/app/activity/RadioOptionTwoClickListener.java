/*
 * Click listener for the second cancel reason. It sets the three option icons' selected states,
 * hides the free-text input's cursor and closes the soft keyboard.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

final class RadioOptionTwoClickListener implements View.OnClickListener {
    final ChargingAppointmentDetialActivity activity;
    private final ImageView optionOne;
    private final ImageView optionTwo;
    private final ImageView optionThree;
    private final EditText input;

    RadioOptionTwoClickListener(ChargingAppointmentDetialActivity activity, ImageView optionOne, ImageView optionTwo, ImageView optionThree, EditText input) {
        this.activity = activity;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        this.optionOne.setSelected(true);
        this.optionTwo.setSelected(false);
        this.optionThree.setSelected(false);
        // Hiding the cursor makes the text field stop looking active once a preset reason is
        // tapped; CursorVisibleClickListener shows it again.
        this.input.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input's window token ties the hide to that field's window, and flag 0 closes the
        // keyboard however it was opened.
        imm.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
    }
}
