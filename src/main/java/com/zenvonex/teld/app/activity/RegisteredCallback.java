/*
 * Action callback on the first registration step that hides the soft keyboard and then runs the
 * static checkRegistered with this activity.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class RegisteredCallback implements ActionCallback {
	final RegisteredActivity activity;

	RegisteredCallback(RegisteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		DensityUtil.hideKeyboard(activity);
		RegisteredActivity.checkRegistered(activity);
	}
}
