/*
 * On tap, hides the soft keyboard for the given text field and then dismisses the activity's
 * confirm popup.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class OrderDetailsHideKeyboardClickListener implements View.OnClickListener {

    final PileOwerOrderDetailsActivity activity;
    private final EditText editText;

    OrderDetailsHideKeyboardClickListener(PileOwerOrderDetailsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened, including when it was shown explicitly
        // rather than implicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        activity.confirmPopup.dismiss();
    }
}
