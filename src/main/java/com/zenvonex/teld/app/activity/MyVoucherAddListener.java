/*
 * Closes the voucher screen's slide panel and overlay, marks the panel as closed, then opens the
 * add coupon screen with its flag false and empty coupon and code text.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class MyVoucherAddListener implements View.OnClickListener
{
    final MyVoucherMainActivity activity;

    MyVoucherAddListener(final MyVoucherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.panelOpen = false;
        activity.slideOut(activity.slidePanel);
        activity.fadeOut(activity.overlayPanel);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("flag", false);
        bundle.putString("couponsText", "");
        bundle.putString("codeText", "");
        // The company id and name are passed on only when companyId is non-empty. The name is read
        // from the extras of the activity's own launch intent.
        if (activity.companyId != null && !"".equals(activity.companyId)) {
            bundle.putString("companyID", activity.companyId);
            bundle.putString("companyName", activity.getIntent().getExtras().getString("companyName"));
        }
        activity.startNextActivity(bundle, AddCouponsActivity.class);
    }
}
