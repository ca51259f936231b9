/*
 * On tap, stores the gender string and skin value 1 on the activity. It calls updateGender only
 * when this differs from the displayed gender; otherwise it dismisses pwGender.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MaleGenderClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    MaleGenderClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedGender = "男";
        activity.targetSkin = 1;
        if (!activity.selectedGender.equals(activity.genderText.getText().toString()))
            activity.updateGender(activity.selectedGender);
        else
            activity.pwGender.dismiss();
    }
}
