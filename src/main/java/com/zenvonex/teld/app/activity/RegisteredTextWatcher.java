/*
 * Watches the phone field on the first registration step. After each change it stores the text in
 * phone, shows the clear icon only when that text is non-empty, and refreshes the next button
 * through refreshNextButton.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegisteredTextWatcher implements TextWatcher {
	final RegisteredActivity activity;

	RegisteredTextWatcher(RegisteredActivity activity) {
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
		// phone is stored before refreshNextButton runs, so that call sees the current field text.
		activity.phone = activity.phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(activity.phone)) {
        	activity.clearIcon.setVisibility(View.VISIBLE);
        } else {
        	activity.clearIcon.setVisibility(View.INVISIBLE);
        }
        RegisteredActivity.refreshNextButton(activity);
	}
}
