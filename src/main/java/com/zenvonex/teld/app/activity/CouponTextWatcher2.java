/*
 * Watches the activation code input on the add-coupon screen. It shows the clear button while the
 * input holds text and hides it when the input is empty.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class CouponTextWatcher2 implements TextWatcher {
    final AddCouponsActivity activity;

    CouponTextWatcher2(AddCouponsActivity activity) {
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
        // It reads activationInput rather than the Editable it is given, so it reflects that field
        // whichever view fires the change.
        String couponInfo = activity.activationInput.getText().toString();
        if(!TextUtils.isEmpty(couponInfo)) {
            this.activity.clearActivationButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
            // text appears or is cleared.
            this.activity.clearActivationButton.setVisibility(View.INVISIBLE);
        }

    }
}
