/*
 * Turns a tap on a balance record row into navigation to a detail screen, choosing the screen from
 * the record's type code and from whether the activity is in deposit mode. The record id travels
 * in a Bundle under a key that depends on the target screen.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.bean.BalanceRecordInfo;

/**
 * Balance record item click - navigate to recharge, charge, or payback details.
 */
final class BalanceRecordItemClickListener implements AdapterView.OnItemClickListener {
    final BalanceDetailsActivity activity;

    BalanceRecordItemClickListener(BalanceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one, so position 0 is ignored and position 3 maps to
        // records.get(2); positions past the end of the list are ignored too.
        if (position - 1 >= 0 && position - 1 < activity.records.size()) {
            // getTypeCode must not return null here, since a switch on a null String throws
            // NullPointerException; codes not listed in a branch do nothing.
            if (activity.depositMode) {
                switch (activity.records.get(position - 1).getTypeCode()) {
                    // Code "01" opens recharge details with the id under "RechargeId" in both
                    // modes.
                    case "01":
                        String rescordid = activity.records.get(position - 1).getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("RechargeId", rescordid);
                        activity.startNextActivity(bundle, RechargeRecordDetailsActivity.class);
                        break;
                    // In deposit mode both "02" and "03" go to the payback screen, while outside
                    // it "02" means a charge record.
                    case "02":
                    case "03":
                        String payback = activity.records.get(position - 1).getId();
                        bundle = new Bundle();
                        bundle.putString("PayBackId", payback);
                        activity.startNextActivity(bundle, RechargePayBackActivity.class);
                        break;
                }
            } else {
                switch (activity.records.get(position - 1).getTypeCode()) {
                    case "01":
                        String rescordid = activity.records.get(position - 1).getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("RechargeId", rescordid);
                        activity.startNextActivity(bundle, RechargeRecordDetailsActivity.class);
                        break;
                    case "02":
                        String chargeId = activity.records.get(position - 1).getId();
                        bundle = new Bundle();
                        // Charge details take the id under the plain key "id", unlike the other
                        // two targets.
                        bundle.putString("id", chargeId);
                        activity.startNextActivity(bundle, ChargeDetailActivity.class);
                        break;
                    // Outside deposit mode the payback screen is reached by "03" and "04", one
                    // code later than in deposit mode.
                    case "03":
                    case "04":
                        String payback = activity.records.get(position - 1).getId();
                        bundle = new Bundle();
                        bundle.putString("PayBackId", payback);
                        activity.startNextActivity(bundle, RechargePayBackActivity.class);
                        break;
                }
            }

        }
    }
}
