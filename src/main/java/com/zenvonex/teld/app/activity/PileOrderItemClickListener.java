/*
 * Opens the order detail screen for a tapped order row, passing the order as a Serializable under
 * key pileModle with request code 1000.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.bean.ChargePileOrderMessageModel;

final class PileOrderItemClickListener implements AdapterView.OnItemClickListener {
    final ChargingPileOrderMessageActivity activity;
    PileOrderItemClickListener(ChargingPileOrderMessageActivity activity){this.activity=activity;}

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are offset by one, so position 0 and positions past the list are ignored; position
		// 3 opens orders[2].
		if ((position - 1) < 0 || (position - 1) >= activity.orderAdapter.orders.size())
        	return;
		
		ChargePileOrderMessageModel pileModle = activity.orderAdapter.orders.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pileModle", pileModle);
        activity.startNextActivityForResult(bundle, PileOwerOrderDetailsActivity.class, 1000);
	}
}
