/*
 * Click handler that forwards a click to the round view's onRoundBtnClicked callback. It passes
 * the round view itself, not the clicked child v, and does nothing while that callback is null.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class ChargingRoundViewClickListener implements View.OnClickListener {
    final ChargingRoundView view;

    ChargingRoundViewClickListener(ChargingRoundView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (this.view.onRoundBtnClicked != null) {
            this.view.onRoundBtnClicked.onViewAction(this.view);
        }
    }
}
