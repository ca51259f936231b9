package com.zenvonex.teld.app.activity;

import android.view.View;

final class FemaleGenderClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    FemaleGenderClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An update is sent only when the choice differs from the displayed gender. Picking the
        // current one just closes the popup.
        activity.pendingGender = "女";
        // Skin 2 is set even when no update is sent.
        activity.defaultSkin = 2;
        if (!activity.pendingGender.equals(activity.genderText.getText().toString()))
            PersonalInfoActivity.updateGender(activity, activity.pendingGender);
        else
            activity.genderPopup.dismiss();
    }
}
