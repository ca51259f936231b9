/*
 * On tap, stores the gender string and skin value 2 on the activity. It sends an update only when
 * this choice differs from the gender already shown; otherwise it just closes the gender popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class FemaleGenderClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    FemaleGenderClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedGender = "女";
        activity.targetSkin = 2;
        if (!activity.selectedGender.equals(activity.genderText.getText().toString()))
            activity.updateGender(activity.selectedGender);
        else
            activity.pwGender.dismiss();
    }
}
