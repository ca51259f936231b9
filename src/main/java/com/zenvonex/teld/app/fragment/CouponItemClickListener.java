/*
 * Tapping an unselected coupon clears every selection and selects it, and tapping the selected one
 * clears it, so at most one stays chosen. The adapter then gets the list and redraws.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final ChoiceCouponUsableFragment owner;

	CouponItemClickListener(ChoiceCouponUsableFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index;
		// position is offset by one because of the list header; only one coupon can be selected
		if (!this.owner.coupons.get(position - 1).isSelcet()) {
			// For example, tapping row 3 makes coupon index 2 the only selected one.
			for (index = 0; index < this.owner.coupons.size(); index++) {
				this.owner.coupons.get(index).setSelcet(false);
			}
			this.owner.coupons.get(position - 1).setSelcet(true);
		} else {
			this.owner.coupons.get(position - 1).setSelcet(false);
		}
		this.owner.couponAdapter.setCoupons(this.owner.coupons);
		this.owner.couponAdapter.notifyDataSetChanged();
	}
}
