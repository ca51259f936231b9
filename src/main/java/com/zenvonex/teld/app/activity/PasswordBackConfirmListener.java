/*
 * Confirm action for PasswordBackActivity: it hides the keyboard, then requests an SMS code only
 * if the activity's phone number check passes.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class PasswordBackConfirmListener implements ActionCallback {

	final PasswordBackActivity activity;

	PasswordBackConfirmListener(PasswordBackActivity passwordBackActivity) {
		activity = passwordBackActivity;
	}

	public final void execute() {
		DensityUtil.hideKeyboard(activity);
		if (activity.checkTel()) {
			activity.requestSmsCode();
		}
	}
}
