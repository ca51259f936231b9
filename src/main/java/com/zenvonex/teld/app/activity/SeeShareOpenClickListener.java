/*
 * Switches sharing on: writes the shared label, gives the price and payment fields their required
 * wording, sets isShared, then closes the share type popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * Share type item click - open share.
 */
final class SeeShareOpenClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeShareOpenClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The view with this id must be a TextView, or the cast throws.
        TextView shareText = (TextView) activity.findViewById(R.id.tv_cm_share_detail_mb);
        shareText.setText("对外共享");
        activity.priceEdit.setHint("如:1元/度");
        activity.payTypeText.setHint("请选择支付方式");
        activity.isShared = true;
        activity.shareTypePopup.dismiss();
    }
}
