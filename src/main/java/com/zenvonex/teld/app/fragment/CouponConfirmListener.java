/*
 * On confirm, returns the selected coupon and the activity's company id as the OK result, then
 * closes the screen through the back action.
 */
package com.zenvonex.teld.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.bean.CouponsModel;

final class CouponConfirmListener implements View.OnClickListener {
	final ChoiceCouponUsableFragment owner;

	CouponConfirmListener(ChoiceCouponUsableFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		// With nothing selected, an empty CouponsModel is returned, never null. With several
		// selected, the last one in the list wins.
		CouponsModel selectedCoupon = new CouponsModel();
		int iSize = this.owner.coupons.size();
		for (int i = 0; i < iSize; i++) {
			boolean selected = this.owner.coupons.get(i).isSelcet();
			if (selected)
				selectedCoupon = this.owner.coupons.get(i);
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("couponsModel", selectedCoupon);
		bundle.putString("companyId", this.owner.activity.companyId);
		intent.putExtras(bundle);
		this.owner.activity.setResult(Activity.RESULT_OK, intent);
		this.owner.activity.onBackPressed();
	}
}
