/*
 * A click listener with an empty body, so a tap on its view runs without changing anything.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class OrderDetailsEmptyClickListener implements View.OnClickListener {

    final PileOwerOrderDetailsActivity activity;

    OrderDetailsEmptyClickListener(PileOwerOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
