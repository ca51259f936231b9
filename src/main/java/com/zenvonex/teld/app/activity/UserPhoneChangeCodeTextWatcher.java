/*
 * Watches the verification-code field. After each edit it copies the text into activity.inputCode
 * and shows the clear button for non-empty text, hiding it otherwise. It then has the activity
 * recompute the confirm button state from the new value.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class UserPhoneChangeCodeTextWatcher implements TextWatcher {
    final UserPhoneChangeCodeActivity activity;

    UserPhoneChangeCodeTextWatcher(UserPhoneChangeCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.inputCode = activity.codeEdit.getText().toString();

        if (!TextUtils.isEmpty(activity.inputCode)) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift as
            // text comes and goes.
            activity.clearButton.setVisibility(View.INVISIBLE);
        }

        UserPhoneChangeCodeActivity.updateConfirmButtonState(activity);
    }
}
