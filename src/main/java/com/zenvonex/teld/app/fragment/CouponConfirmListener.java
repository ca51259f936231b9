package com.zenvonex.teld.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.bean.CouponsModel;

final class CouponConfirmListener implements View.OnClickListener {
	final ChoiceCouponUsableFragment owner;

	CouponConfirmListener(ChoiceCouponUsableFragment paramChoiceCouponUsableFragment) {
		this.owner = paramChoiceCouponUsableFragment;
	}

	@Override
	public final void onClick(View paramView) {
		CouponsModel localCoupons = new CouponsModel();
		int iSize = this.owner.coupons.size();
		// If several coupons are selected, the last one wins. With none, an empty CouponsModel is
		// returned rather than null.
		for (int i = 0; i < iSize; i++) {
			boolean bool = this.owner.coupons.get(i).isSelcet();
			if (bool)
				localCoupons = this.owner.coupons.get(i);
		}
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("couponsModel", localCoupons);
		localBundle.putString("companyId", this.owner.activity.companyId);
		localIntent.putExtras(localBundle);
		this.owner.activity.setResult(Activity.RESULT_OK, localIntent);
		this.owner.activity.onBackPressed();
	}
}
