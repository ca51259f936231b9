/*
 * Handles a tap on cancel by storing "cancel" in the shared PayUtils result status and then
 * closing the Unionpay activity.
 */
package com.zenvonex.teld.app.payweb.activity;

import android.view.View;

import com.zenvonex.teld.app.payweb.utils.PayUtils;

/**
 * 取消支付
 */
final class CancelClickListener implements android.view.View.OnClickListener {
    final UnionpayActivity activity;

    CancelClickListener(UnionpayActivity unionpayActivity) {
        activity = unionpayActivity;
    }

    @Override
    public final void onClick(View v) {
        PayUtils.payResultStatus = "cancel";
        activity.finish();
    }
}
