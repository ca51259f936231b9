package com.zenvonex.teld.app.activity;

import android.view.View;

final class MaleGenderClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    MaleGenderClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An update is sent only when the choice differs from the displayed gender. Picking the
        // current one just closes the popup.
        activity.pendingGender = "男";
        // Skin 1 is set even when no update is sent.
        activity.defaultSkin = 1;
        if (!activity.pendingGender.equals(activity.genderText.getText().toString()))
            PersonalInfoActivity.updateGender(activity, activity.pendingGender);
        else
            activity.genderPopup.dismiss();
    }
}
