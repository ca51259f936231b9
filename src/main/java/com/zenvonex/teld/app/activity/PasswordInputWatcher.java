/*
 * Watches the verification code input: after each edit it copies the text into
 * activity.verifyCode, shows the clear button once at least four characters are entered (three
 * keep it hidden), and lets the activity refresh its next button.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordInputWatcher implements TextWatcher {

	final PassWordCodeEnteringActivity activity;

	PasswordInputWatcher(
			PassWordCodeEnteringActivity PassWordCodeEnteringActivity) {
		activity = PassWordCodeEnteringActivity;
	}

	public final void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
	}

	public final void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	public final void afterTextChanged(Editable editable) {
		activity.verifyCode = activity.codeInput.getText().toString();
		if (activity.verifyCode.length() >= 4) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
		activity.updateNextButton();
	}
}
