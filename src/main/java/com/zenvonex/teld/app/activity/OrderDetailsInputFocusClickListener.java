/*
 * Switches the reason form to free-text entry. It makes the text field focusable, gives it focus
 * and toggles the soft keyboard. It then marks the first of three option images as selected and
 * clears the other two. OrderDetailsTabResetClickListener and OrderDetailsTabSelectClickListener
 * undo the focus settings made here.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

final class OrderDetailsInputFocusClickListener implements View.OnClickListener {

    final PileOwerOrderDetailsActivity activity;
    private final EditText editText;
    private final ImageView option1;
    private final ImageView option2;
    private final ImageView option3;

    OrderDetailsInputFocusClickListener(
            PileOwerOrderDetailsActivity activity,
            EditText editText,
            ImageView option1,
            ImageView option2,
            ImageView option3
    ) {
        this.activity = activity;
        this.editText = editText;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    @Override
    public final void onClick(View view) {
        editText.setCursorVisible(true);
        // Focusability has to be restored before requestFocus, because the tab listeners turn it
        // off and requestFocus does nothing on a view that cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The call toggles, so a keyboard that is already open closes.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The first option is selected here as well, so it stays marked while the user types.
        option1.setSelected(true);
        option2.setSelected(false);
        option3.setSelected(false);
    }
}
