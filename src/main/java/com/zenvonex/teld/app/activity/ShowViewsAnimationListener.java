/*
 * Handles the filter panel's show animation. At its start it enables and shows the animated view
 * and makes each of the six filter sub-sections visible, so the panel's content is present for the
 * whole animation.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class ShowViewsAnimationListener implements Animation.AnimationListener {
    final ChargingPileOrderMessageActivity activity;
    private final View v;
    ShowViewsAnimationListener(ChargingPileOrderMessageActivity activity,View v){
        this.activity=activity;
        this.v=v;
    }

    public final void onAnimationStart(Animation animation) {
		v.setEnabled(true);
		v.setVisibility(View.VISIBLE);
		// These are the same six sections that HideViewsAnimationListener sets to GONE when the
		// panel finishes hiding.
		activity.filterLayout.findViewById(R.id.block_item_layout).setVisibility(View.VISIBLE);
		activity.filterLayout.findViewById(R.id.date_item_layout).setVisibility(View.VISIBLE);
		activity.filterLayout.findViewById(R.id.rand_item_layout).setVisibility(View.VISIBLE);
		activity.filterLayout.findViewById(R.id.charge_item_layout).setVisibility(View.VISIBLE);
		activity.filterLayout.findViewById(R.id.ibrandling).setVisibility(View.VISIBLE);
		activity.filterLayout.findViewById(R.id.ibytimeLazing).setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
	}
}
