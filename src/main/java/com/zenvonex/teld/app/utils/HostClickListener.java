package com.zenvonex.teld.app.utils;

import android.view.View;

final class HostClickListener implements android.view.View.OnClickListener {
    final LoginShareHelper owner;

    HostClickListener(LoginShareHelper helper) {
        owner = helper;
    }

    /**
     * Any click on the attached view dismisses the owning helper.
     */
    public final void onClick(View view) {
        owner.dismiss();
    }
}
