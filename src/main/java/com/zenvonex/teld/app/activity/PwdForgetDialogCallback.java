/*
 * Action callback on the password-reset screen that first hides the soft keyboard and then calls
 * the activity's resetPassword.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class PwdForgetDialogCallback implements ActionCallback {
	final PwdForgetBackActivity activity;

	PwdForgetDialogCallback(PwdForgetBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		DensityUtil.hideKeyboard(activity);
		activity.resetPassword();
	}
}
