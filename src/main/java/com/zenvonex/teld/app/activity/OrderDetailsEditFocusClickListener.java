/*
 * When the bound view is tapped, makes the cursor of the given text field visible. Focusability,
 * focus and the keyboard are left as they are.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.EditText;

final class OrderDetailsEditFocusClickListener implements View.OnClickListener {

    final PileOwerOrderDetailsActivity activity;
    private final EditText editText;

    OrderDetailsEditFocusClickListener(PileOwerOrderDetailsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        editText.setCursorVisible(true);
    }
}
