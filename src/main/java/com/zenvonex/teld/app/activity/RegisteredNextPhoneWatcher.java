/*
 * Text watcher on the second registration step that shows the nickname clear button when the
 * nickname field has text and hides it (INVISIBLE) when the field is empty. Unlike the password
 * watcher, it caches no text and leaves the register button alone.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegisteredNextPhoneWatcher implements TextWatcher {
	final RegisteredNextActivity activity;

	RegisteredNextPhoneWatcher(RegisteredNextActivity activity) {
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
        if (!TextUtils.isEmpty(activity.nicknameEdit.getText().toString())) {
        	activity.clearNicknameButton.setVisibility(View.VISIBLE);
        } else {
        	activity.clearNicknameButton.setVisibility(View.INVISIBLE);
        }
	}
}
