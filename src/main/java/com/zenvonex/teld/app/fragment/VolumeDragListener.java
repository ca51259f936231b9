/*
 * Moves a dropped card from one index to another in the drag adapter's list and redraws it.
 * Dropping a card where it started does nothing.
 */
package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.adapter.CouponAdapter2;
import com.zenvonex.teld.app.bean.UseCoupon;
import com.zenvonex.teld.libs.widget.draglistview.DropListener;

final class VolumeDragListener implements DropListener {
	final ChoiceVolumeUsableFragment owner;

	VolumeDragListener(ChoiceVolumeUsableFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onDrop(int from, int to) {
		UseCoupon movedCoupon;
		if (from != to) {
			movedCoupon = this.owner.dragAdapter.coupons.get(from);
			CouponAdapter2 adapter = this.owner.dragAdapter;
			if (from < adapter.coupons.size()) {
				adapter.coupons.remove(from);
			}
			adapter = this.owner.dragAdapter;
			int index = to;
			// A target past the end is clamped to the list size. For example, with 3 cards left,
			// to=5 appends the card at index 3.
			if (to > adapter.coupons.size()) {
				index = adapter.coupons.size();
			}
			adapter.coupons.add(index, movedCoupon);
			this.owner.dragAdapter.notifyDataSetChanged();
		}
	}
}
