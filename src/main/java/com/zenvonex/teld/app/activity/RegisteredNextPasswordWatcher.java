/*
 * Watches the password field on the second registration step. After each change it caches the text
 * in password, shows the clear button only when that text is non-empty, and re-evaluates the
 * register button through updateRegisterButton.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegisteredNextPasswordWatcher implements TextWatcher {
	final RegisteredNextActivity activity;

	RegisteredNextPasswordWatcher(RegisteredNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.password = activity.passwordEdit.getText().toString();
        if (!TextUtils.isEmpty(activity.password)) {
        	activity.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
        	// INVISIBLE keeps the button's space, so the layout does not shift.
        	activity.clearPasswordButton.setVisibility(View.INVISIBLE);
        }
        RegisteredNextActivity.updateRegisterButton(activity);
	}
}
