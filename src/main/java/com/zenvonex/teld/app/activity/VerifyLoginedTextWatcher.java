/*
 * Keeps the phone entry screen in step with the phone field. Each edit copies the text into
 * activity.phoneNumber and shows the clear icon when the text is non-empty. When the text is empty
 * the icon is made invisible.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class VerifyLoginedTextWatcher implements TextWatcher {
    final VerifyLoginedActivity activity;

    VerifyLoginedTextWatcher(VerifyLoginedActivity activity) {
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
        activity.phoneNumber = activity.phoneInput.getText().toString();

        if (!TextUtils.isEmpty(activity.phoneNumber)) {
            activity.clearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearIcon.setVisibility(View.INVISIBLE);
        }

        // updateNextButton runs after phoneNumber is assigned, so the next button reflects the
        // latest input.
        activity.updateNextButton();
    }
}
