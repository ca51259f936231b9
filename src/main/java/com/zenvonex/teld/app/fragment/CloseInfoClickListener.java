/*
 * On click, shows the activity's navigation popup at the bottom centre of the base layout with no
 * offset.
 */
package com.zenvonex.teld.app.fragment;

import android.view.Gravity;
import android.view.View;

final class CloseInfoClickListener implements View.OnClickListener {
	final StationSearchMapFragment owner;

	CloseInfoClickListener(StationSearchMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.activity.naviPopupWindow.showAtLocation(this.owner.activity.teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
