/*
 * Marks the first of three option images as selected and the other two as not. It then makes the
 * text field unfocusable, clears its focus and hides the soft keyboard. Its steps match
 * OrderDetailsTabResetClickListener one for one.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

final class OrderDetailsTabSelectClickListener implements View.OnClickListener {

    final PileOwerOrderDetailsActivity activity;
    private final ImageView option1;
    private final ImageView option2;
    private final ImageView option3;
    private final EditText editText;

    OrderDetailsTabSelectClickListener(
            PileOwerOrderDetailsActivity activity,
            ImageView option1,
            ImageView option2,
            ImageView option3,
            EditText editText
    ) {
        this.activity = activity;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        option1.setSelected(true);
        option2.setSelected(false);
        option3.setSelected(false);
        // Focusability is removed before clearFocus so focus cannot pass straight back to the
        // field. OrderDetailsInputFocusClickListener turns it on again.
        editText.setCursorVisible(false);
        editText.setFocusableInTouchMode(false);
        editText.setFocusable(false);
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token tells the input manager which window's keyboard to close. With
        // flags 0 it closes however it was opened.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
