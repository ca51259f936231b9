/*
 * Makes the cursor of the given field visible on each touch down, leaving other touch actions
 * alone.
 */
package com.zenvonex.teld.app.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText touch listener to make cursor visible.
 */
final class SeeEditTextTouchListener implements View.OnTouchListener {
    final MyChargingMessageSeeActivity activity;
    private final EditText editText;

    SeeEditTextTouchListener(MyChargingMessageSeeActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            editText.setCursorVisible(true);
        }
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }
}
