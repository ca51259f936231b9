/*
 * Watches the code field on the login screen. After each edit it stores the text in activity.code
 * and shows the clear button for non-empty text. For empty text it hides the button but keeps its
 * space. It then updates the login button.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class VerifyCodeLoginTextWatcher implements TextWatcher {
    final VerifyCodeLoginActivity activity;

    VerifyCodeLoginTextWatcher(VerifyCodeLoginActivity activity) {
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
        activity.code = activity.codeInput.getText().toString();

        if (!TextUtils.isEmpty(activity.code)) {
            activity.clearCodeButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearCodeButton.setVisibility(View.INVISIBLE);
        }

        // The login button update runs last, after activity.code has been refreshed, so it sees
        // the current input.
        VerifyCodeLoginActivity.updateLoginButtonState(activity);
    }
}
