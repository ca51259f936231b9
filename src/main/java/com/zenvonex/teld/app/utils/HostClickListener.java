/*
 * Dismisses the owning SharePopupHelper's popup whenever the view it is attached to is clicked.
 */
package com.zenvonex.teld.app.utils;

import android.view.View;

final class HostClickListener implements android.view.View.OnClickListener {
    final SharePopupHelper owner;

    HostClickListener(SharePopupHelper helper) {
        owner = helper;
    }

    public final void onClick(View view) {
        owner.dismiss();
    }
}
