/*
 * Text watcher on the real-name field. After every edit it has the activity refresh the clear
 * button's visibility and then the save button's state. The before and during callbacks do
 * nothing.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class UserModifyTrueNameTextWatcher implements TextWatcher {
    final UserModifyTrueNameActivity activity;

    UserModifyTrueNameTextWatcher(UserModifyTrueNameActivity activity) {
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
        activity.updateClearButtonVisibility();
        activity.updateSaveButtonState();

    }
}
