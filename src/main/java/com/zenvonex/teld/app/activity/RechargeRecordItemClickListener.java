/*
 * Opens recharge record details for a tapped list row, passing the record id under "RechargeId".
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.bean.RechargeRecordInfo;

final class RechargeRecordItemClickListener implements AdapterView.OnItemClickListener {
	final RechargeRecordActivity activity;

	RechargeRecordItemClickListener(RechargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are one ahead of records: position 1 maps to records.get(0), and position 0 or
		// any position past the list does nothing.
		if (position - 1 >= 0 && position - 1 < activity.records.size()) {
            RechargeRecordInfo rechargeRecordInfo = activity.records.get(position - 1);
            String orderId = rechargeRecordInfo.getId();
            // A record without an id opens nothing.
            if (orderId == null || (activity.records == null) || (activity.records.size() == 0)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("RechargeId", orderId);
            activity.startNextActivity(bundle, RechargeRecordDetailsActivity.class);
        }
	}
}
