/*
 * Submit action for the feedback form: it copies the trimmed content and the phone number from
 * their inputs into the activity, rejects an invalid non-empty number or empty content with a
 * toast, and otherwise sends message 4 to the activity's handler to start submission.
 */
package com.zenvonex.teld.app.activity;

import android.widget.Toast;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class FeedbackSubmitListener implements ActionCallback {

	final OptionReceiveActivity activity;

	FeedbackSubmitListener(OptionReceiveActivity optionReceiveActivity) {
		activity = optionReceiveActivity;
	}

	public final void execute() {
		activity.content = activity.contentInput.getText().toString();
		activity.content = activity.content.trim();
		activity.tel = activity.mobileInput.getText().toString();
		boolean isNum = DensityUtil.isValidPhone(activity.tel);
		// An empty phone number is accepted; only a filled-in one must pass isValidPhone.
		if ((!activity.tel.equals("")) && (!isNum)) {
			DensityUtil.showToast(activity, "手机号不合法",
					Toast.LENGTH_SHORT);
		} else if (!activity.content.equals("")) {
			if (((!activity.tel.equals("")) && (isNum))
					|| (activity.tel.equals("")))
				activity.handler.sendEmptyMessage(4);
		} else if (activity.content.trim().equals("")) {
			DensityUtil.showToast(activity, "反馈内容不能为空",
					Toast.LENGTH_SHORT);
		}
	}
}
