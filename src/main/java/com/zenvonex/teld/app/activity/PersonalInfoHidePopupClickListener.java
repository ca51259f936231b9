/*
 * Dismisses the pwSkin popup on tap and does nothing more.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class PersonalInfoHidePopupClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoHidePopupClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pwSkin.dismiss();
    }
}
