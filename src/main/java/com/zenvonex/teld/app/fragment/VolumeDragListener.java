package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.adapter.CouponAdapter2;
import com.zenvonex.teld.app.bean.UseCoupon;
import com.zenvonex.teld.libs.widget.draglistview.DropListener;

final class VolumeDragListener implements DropListener {
	final ChoiceVolumeUsableFragment owner;

	VolumeDragListener(ChoiceVolumeUsableFragment paramChoiceVolumeUsableFragment) {
		this.owner = paramChoiceVolumeUsableFragment;
	}

	@Override
	public final void onDrop(int from, int to) {
		UseCoupon Coupons;
		// Dropping an item where it started does nothing.
		if (from != to) {
			Coupons = this.owner.dragAdapter.coupons.get(from);
			CouponAdapter2 localDragAdapter = this.owner.dragAdapter;
			if (from < localDragAdapter.coupons.size()) {
				localDragAdapter.coupons.remove(from);
			}
			localDragAdapter = this.owner.dragAdapter;
			int index = to;
			// The target is clamped to the list size, so a drop past the end appends.
			if (to > localDragAdapter.coupons.size()) {
				index = localDragAdapter.coupons.size();
			}
			localDragAdapter.coupons.add(index, Coupons);
			this.owner.dragAdapter.notifyDataSetChanged();
		}
	}
}
