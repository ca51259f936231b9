/*
 * Click listener for the free-text cancel reason. It shows the cursor and makes the input
 * focusable, then focuses it. It then toggles the soft keyboard and sets the three option icons'
 * selected states.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

final class ReasonInputClickListener implements View.OnClickListener {
   final ChargingAppointmentDetialActivity activity;
   private final EditText input;
   private final ImageView optionOne;
   private final ImageView optionTwo;
   private final ImageView optionThree;

   ReasonInputClickListener(ChargingAppointmentDetialActivity activity, EditText input, ImageView optionOne, ImageView optionTwo, ImageView optionThree) {
      this.activity = activity;
      this.input = input;
      this.optionOne = optionOne;
      this.optionTwo = optionTwo;
      this.optionThree = optionThree;
   }

   /**
    * The field is made focusable before focus is requested, because requestFocus fails on a
    * non-focusable view. toggleSoftInput flips the keyboard.
    */
   @Override
   public void onClick(View v) {
      // The radio option listeners hide this cursor, so it is shown again when the field is
      // tapped.
      this.input.setCursorVisible(true);
      this.input.setFocusable(true);
      this.input.setFocusableInTouchMode(true);
      this.input.requestFocus();
      InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      // Since this toggles rather than only showing, a tap while the keyboard is already up can
      // close it.
      imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      this.optionOne.setSelected(true);
      this.optionTwo.setSelected(false);
      this.optionThree.setSelected(false);
   }
}
