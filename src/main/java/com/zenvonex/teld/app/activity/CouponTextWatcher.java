/*
 * Shows the coupon field's clear button whenever the field holds text and hides it when empty;
 * only the after-change callback does any work.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class CouponTextWatcher implements TextWatcher {

	final AddCouponsActivity activity;

	CouponTextWatcher(AddCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads the field itself rather than the passed Editable, and uses INVISIBLE rather than
		// GONE so the button keeps its space in the layout.
		if (!TextUtils.isEmpty(activity.couponCodeInput.getText().toString())) {
			activity.clearCouponButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearCouponButton.setVisibility(View.INVISIBLE);
		}
	}
}
