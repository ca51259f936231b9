/*
 * Closes the filter panel on click when it is open: it clears filterOpen, then animates the panel
 * out and fades the mask, and does nothing while the panel is closed.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class OrderMessageClickListener implements View.OnClickListener {
    final ChargingPileOrderMessageActivity activity;
    OrderMessageClickListener(ChargingPileOrderMessageActivity activity){this.activity=activity;}

    public final void onClick(View v) {
		if(activity.filterOpen){
        	activity.filterOpen = false;
        	activity.hideFilterPanel(activity.filterLayout);
        	activity.fadeOutMask(activity.maskLayout);
        }
	}
}
