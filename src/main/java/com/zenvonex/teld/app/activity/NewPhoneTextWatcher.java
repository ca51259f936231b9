/*
 * Keeps the new phone screen in step with its input. After each edit it copies the text into
 * phoneNumber, toggles the clear button and refreshes the next button.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class NewPhoneTextWatcher implements TextWatcher {

    final UserModifyNewPhoneNumberActivity activity;

    NewPhoneTextWatcher(UserModifyNewPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // no implementation
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no implementation
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // phoneNumber is updated before updateNextButton runs, so that call sees the latest text.
        activity.phoneNumber = activity.phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(activity.phoneNumber)) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the row does not shift when the
            // field empties.
            activity.clearButton.setVisibility(View.INVISIBLE);
        }

        activity.updateNextButton();
    }

}
