/*
 * Confirm action for PassWordCodeEnteringActivity: it hides the soft keyboard first, then asks the
 * activity to verify the entered SMS code.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class CodeEnteringConfirmListener implements ActionCallback {

	final PassWordCodeEnteringActivity activity;

	CodeEnteringConfirmListener(
			PassWordCodeEnteringActivity PassWordCodeEnteringActivity) {
		activity = PassWordCodeEnteringActivity;
	}

	public final void execute() {
		DensityUtil.hideKeyboard(activity);
		activity.verifySmsCode();
	}

}
