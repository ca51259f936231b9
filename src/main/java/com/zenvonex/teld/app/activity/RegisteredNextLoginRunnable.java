/*
 * After registration, opens MainActivity with a bundle holding intFlag -1, the phone number and
 * the typed password, then finishes the registration screen with a left-to-right transition.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenvonex.teld.app.R;

final class RegisteredNextLoginRunnable implements Runnable {
	final RegisteredNextActivity activity;

	RegisteredNextLoginRunnable(RegisteredNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 取消多个activity页面效果
		Intent intent = new Intent(activity, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle_login = new Bundle();
		bundle_login.putInt("intFlag", -1);
		bundle_login.putString("userMobile", activity.telNumber);
		bundle_login.putString("userPass", activity.passwordEdit.getText().toString());
		intent.putExtras(bundle_login);
		activity.startNextActivity(bundle_login, MainActivity.class);
		// Finishing after the start removes this step from the back stack, so pressing back from
		// the main screen does not return here.
		activity.finish();
		activity.overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);
	}
}
