/*
 * On tap, starts the activity's camera flow through openCamera and then closes the pwSkin popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class PersonalInfoSaveClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoSaveClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openCamera();
        activity.pwSkin.dismiss();
    }
}
