/*
 * Confirm action for serial-number entry. It hides the keyboard, then shows a failure toast if the
 * field is exactly empty; otherwise it calls the activity's verifySerialNumber.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class SerialNumberConfirmListener implements ActionCallback {
	final SerialNumberVerificationActivity activity;
	
	SerialNumberConfirmListener(SerialNumberVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		DensityUtil.hideSoftInput((Activity) activity);
		// The text is not trimmed, so input made only of spaces still goes on to verification.
		if (TextUtils.equals("", activity.serialEdit.getText().toString())) {
			DensityUtil.showIconToast(activity, "请输入充电桩序列号", R.drawable.dialog_icon_failed);
		} else {
			SerialNumberVerificationActivity.verifySerialNumber(activity);
		}
	}

}
