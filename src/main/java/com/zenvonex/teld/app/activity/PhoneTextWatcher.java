/*
 * Text watcher on the phone field that copies the text into the activity's phone field after each
 * edit and shows the clear button only while that text is non-empty.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** 手机号文本改变监听 */
final class PhoneTextWatcher implements TextWatcher {
	
	final MyChargingUserAddActivity activity;
	
	PhoneTextWatcher(MyChargingUserAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read from phoneInput rather than s; empty text hides the clear button with
		// GONE, so it takes no space.
		activity.phone = activity.phoneInput.getText().toString();
		if (!TextUtils.isEmpty(activity.phone)) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}
	}
}
