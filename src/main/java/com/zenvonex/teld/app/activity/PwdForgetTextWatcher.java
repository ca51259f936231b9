/*
 * Watches the new-password field on the reset screen. After each edit it copies the field text
 * into passwordText, shows the clear icon only when that text is non-empty, and then refreshes the
 * confirm button through updateConfirmButton.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class PwdForgetTextWatcher implements TextWatcher {
	final PwdForgetBackActivity activity;

	PwdForgetTextWatcher(PwdForgetBackActivity activity) {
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
		// passwordText is stored before updateConfirmButton runs, so that call sees the current
		// field text.
		activity.passwordText = activity.passwordEdit.getText().toString();
        if (!TextUtils.isEmpty(activity.passwordText)) {
        	activity.clearImage.setVisibility(View.VISIBLE);
        } else {
        	// INVISIBLE keeps the icon's space, so the layout does not shift when the field is
        	// emptied.
        	activity.clearImage.setVisibility(View.INVISIBLE);
        }
        PwdForgetBackActivity.updateConfirmButton(activity);
	}
}
