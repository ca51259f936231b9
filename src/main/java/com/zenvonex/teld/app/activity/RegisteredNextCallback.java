/*
 * Action callback on the second registration step that hides the soft keyboard and then calls the
 * static register with this activity.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class RegisteredNextCallback implements ActionCallback {
	final RegisteredNextActivity activity;

	RegisteredNextCallback(RegisteredNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		DensityUtil.hideKeyboard(activity);
		RegisteredNextActivity.register(activity);
	}
}
