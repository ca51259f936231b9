/*
 * Tapping the bound view dismisses the pwGender popup; no other state is touched.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class PersonalInfoDismissClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoDismissClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pwGender.dismiss();
    }
}
