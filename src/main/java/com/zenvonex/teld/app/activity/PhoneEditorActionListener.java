/*
 * Runs a user search from the keyboard's search action once the phone field holds a well-formed
 * mobile number; an empty or badly formatted number only shows a short toast.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonex.teld.libs.util.DensityUtil;

/** 支持键盘搜索按钮事件 */
final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
	
	final MyChargingUserAddActivity activity;
	
	PhoneEditorActionListener(MyChargingUserAddActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Either the IME search action or a hardware search key triggers this; event can be null,
		// so its key code is read only when it is present.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
			if (TextUtils.isEmpty(activity.phoneInput.getText().toString())) {
				DensityUtil.showToast(activity, "手机号不能为空", Toast.LENGTH_SHORT);
			} else if (!DensityUtil.isMobileNumber(activity.phoneInput.getText().toString())) {
				DensityUtil.showToast(activity, "手机号格式有误", Toast.LENGTH_SHORT);
			} else {
				activity.searchUser();
				// Returns true only after a search starts, so on empty or invalid input the action
				// is not reported as handled.
				return true;
			}
		}
		return false;
	}
}
