/*
 * Opens the login screen from the password-reset screen with no extras, using a left-to-right
 * transition. The reset activity is not finished here.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;

final class PwdForgetLoginRunnable implements Runnable {
	final PwdForgetBackActivity activity;

	PwdForgetLoginRunnable(PwdForgetBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startNextActivity(null, LoginActivity.class);
		activity.overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);
	}
}
