/*
 * Shows or hides the balance details popup on each click; detailsShown holds the current state,
 * and the popup and mask are animated in or out to match.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class BalanceDetailsToggleListener implements View.OnClickListener {
	final BalanceDetailsActivity activity;

    BalanceDetailsToggleListener(BalanceDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The flag is flipped before the animations start, so a click during an animation reverses
		// direction.
		if(activity.detailsShown){
			activity.detailsShown = false;
			activity.hideBalanceViews(activity.popupLayout);
			activity.animAlphaOut(activity.maskView);
		}else{
			activity.detailsShown = true;
			activity.animIn(activity.popupLayout);
			activity.animAlphaIn(activity.maskView);
		}
	}
}
