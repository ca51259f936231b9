/*
 * Confirm action for the verify-code screen: hides the soft keyboard first, then calls the
 * activity's static checkVerifyCode.
 */
package com.zenvonex.teld.app.activity;


import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class RegistrationConfirmListener implements ActionCallback {
	final RegistrationVerifyCodeActivity activity;
	
	RegistrationConfirmListener(RegistrationVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		DensityUtil.hideSoftInput(activity);
		RegistrationVerifyCodeActivity.checkVerifyCode(activity);
	}
	
}
