/*
 * Shows the clear button on the capture screen while the terminal code field holds text, and hides
 * it when the field is empty.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class CaptureInputWatcher implements TextWatcher {

    final CaptureActivity activity;

    CaptureInputWatcher(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The field's current text is read here, not the Editable argument. INVISIBLE keeps the
        // button's layout space, so nearby views do not shift when it toggles.
        if (!TextUtils.isEmpty(activity.terminalCodeInput.getText().toString()))
            activity.clearInputButton.setVisibility(View.VISIBLE);
        else
            activity.clearInputButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
