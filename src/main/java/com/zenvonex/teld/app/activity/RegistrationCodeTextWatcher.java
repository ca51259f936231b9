/*
 * On every edit of the verify-code field, copies its text into the activity's code and shows the
 * clear button only while that text is non-empty. It then asks the activity to refresh its next
 * button.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.LinearLayout;

final class RegistrationCodeTextWatcher implements TextWatcher {
	final RegistrationVerifyCodeActivity activity;
	
	RegistrationCodeTextWatcher(RegistrationVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.code = activity.codeEdit.getText().toString();
		if (!TextUtils.isEmpty(activity.code)) {
			activity.clearCodeButton.setVisibility(LinearLayout.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
			// the field empties.
			activity.clearCodeButton.setVisibility(LinearLayout.INVISIBLE);
		}
		RegistrationVerifyCodeActivity.updateNextButton(activity);
	}
	
}
