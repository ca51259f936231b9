package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Only opens the accept confirmation dialog. Nothing is sent here.
 */
final class OrderDetailsCancelClickListener implements View.OnClickListener {

    final PileOwerOrderDetailsActivity activity;

    OrderDetailsCancelClickListener(PileOwerOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PileOwerOrderDetailsActivity.showAcceptDialog(activity);
    }
}
