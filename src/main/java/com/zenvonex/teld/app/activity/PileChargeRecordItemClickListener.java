/*
 * Opens the detail screen for the tapped charge record. It passes the record's id and type 1 in
 * the bundle and also keeps the id in recordTag.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class PileChargeRecordItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalPileChargeRecordActivity activity;

    PileChargeRecordItemClickListener(PersonalPileChargeRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Because the header sits at 0, position 3 maps to displayedOrders index 2. Position 0, and
     * any position of size()+1 or more, returns early without navigating.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position - 1 < 0 || position - 1 >= activity.displayedOrders.size())
            return;
        activity.recordTag = activity.displayedOrders.get(position - 1).getId();
        Bundle bundle = new Bundle();
        bundle.putString("id", activity.recordTag);
        bundle.putInt("type", 1);
        activity.startNextActivity(bundle, MyPileChargeRecordDetailActivity.class);
    }
}
