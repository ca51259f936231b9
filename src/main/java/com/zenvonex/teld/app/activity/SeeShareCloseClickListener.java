/*
 * Switches sharing off: writes the not-shared label, clears isShared, changes the price and
 * payment hints to their optional wording, then closes the share type popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * Share type item click - close sharing.
 */
final class SeeShareCloseClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeShareCloseClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The view with this id must be a TextView, or the cast throws.
        TextView shareText = (TextView) activity.findViewById(R.id.tv_cm_share_detail_mb);
        shareText.setText("不对外共享");
        activity.isShared = false;
        activity.priceEdit.setHint("如:1元/度(选填)");
        activity.payTypeText.setHint("请选择支付方式(选填)");
        activity.shareTypePopup.dismiss();
    }
}
