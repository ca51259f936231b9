/*
 * Hides the filter layout and mask immediately when run, with no animation, and sets both to GONE
 * so they take no layout space.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class OrderMessageHideRunnable implements Runnable {
    final ChargingPileOrderMessageActivity activity;
    OrderMessageHideRunnable(ChargingPileOrderMessageActivity activity){this.activity=activity;}

    public final void run() {
		activity.filterLayout.setVisibility(View.GONE);
		activity.maskLayout.setVisibility(View.GONE);
	}
}
