/*
 * On tap, closes the pwGender popup; selectedGender and targetSkin stay as they were.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class PersonalInfoCloseClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoCloseClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pwGender.dismiss();
    }
}
