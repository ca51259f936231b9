/*
 * Refreshes the nickname screen after every edit by updating the clear button and then the save
 * button. The other two callbacks do nothing, and the text itself is not read here.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NickNameTextWatcher implements TextWatcher {

    final UserModifyNickNameActivity activity;

    NickNameTextWatcher(UserModifyNickNameActivity activity) {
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
        activity.updateClearButton();
        activity.updateSaveButton();
    }

}
