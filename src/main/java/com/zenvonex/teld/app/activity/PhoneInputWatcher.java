/*
 * Watches the phone number input of PasswordBackActivity: after each edit it copies the text into
 * activity.telNum, shows the clear button when the field has text and hides it when empty, then
 * lets the activity refresh its next button.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class PhoneInputWatcher implements TextWatcher {

	final PasswordBackActivity activity;

	PhoneInputWatcher(PasswordBackActivity passwordBackActivity) {
		activity = passwordBackActivity;
	}

	public final void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
	}

	public final void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	public final void afterTextChanged(Editable editable) {
		activity.telNum = activity.telInput.getText().toString();
		if (!TextUtils.isEmpty(activity.telNum)) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
		activity.updateNextButton();
	}
}
