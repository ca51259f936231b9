package com.zenvonex.teld.app.activity;

final class PwdForgetLoginRunnable implements Runnable {
	final PwdForgetBackActivity activity;

	PwdForgetLoginRunnable(PwdForgetBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Opens login with no extras. This screen is not finished here.
		activity.startNextActivity(null, LoginActivity.class);
		activity.overridePendingTransition(2130968580, 2130968582);
	}
}
