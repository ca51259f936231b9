/*
 * Handles the filter panel's hide animation. At the start it enables and shows the animated view
 * so the animation is visible. At the end it hides the whole filter layout and each of its six
 * named sub-sections.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class HideViewsAnimationListener implements Animation.AnimationListener {
    final ChargingPileOrderMessageActivity activity;
    private final View v;
    HideViewsAnimationListener(ChargingPileOrderMessageActivity activity,View v){
        this.activity=activity;
        this.v=v;
    }

    public final void onAnimationStart(Animation animation) {
		v.setEnabled(true);
		v.setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		// Each sub-section is set to GONE on its own as well as the parent, matching
		// ShowViewsAnimationListener, which makes each one visible again.
		activity.filterLayout.setVisibility(View.GONE);
		activity.filterLayout.findViewById(R.id.block_item_layout).setVisibility(View.GONE);
		activity.filterLayout.findViewById(R.id.date_item_layout).setVisibility(View.GONE);
		activity.filterLayout.findViewById(R.id.rand_item_layout).setVisibility(View.GONE);
		activity.filterLayout.findViewById(R.id.charge_item_layout).setVisibility(View.GONE);
		activity.filterLayout.findViewById(R.id.ibrandling).setVisibility(View.GONE);
		activity.filterLayout.findViewById(R.id.ibytimeLazing).setVisibility(View.GONE);
	}
}
