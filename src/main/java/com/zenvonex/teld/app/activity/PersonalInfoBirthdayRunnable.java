/*
 * Builds the birthday picker popup, anchors it to the dark background view and registers the
 * activity as its time-select listener. If the current user has a stored birthday, the picker is
 * preset to it.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.widget.wheel.TimePickerPopup;

final class PersonalInfoBirthdayRunnable implements Runnable {

    final PersonalInfoActivity activity;

    PersonalInfoBirthdayRunnable(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.alertBirthday = new TimePickerPopup(activity);
        activity.alertBirthday.setAnchorView(activity.findViewById(R.id.global_black_background));
        activity.alertBirthday.setOnTimeSelectListener(activity);
        try {
            // An empty birthday leaves the picker at its default time. Any exception here,
            // including a null currentUser, is swallowed, so the popup object still exists
            // afterwards.
            if (!TextUtils.isEmpty(AppState.currentUser.getBirthday()))
                activity.alertBirthday.setCurrentTime(AppState.currentUser.getBirthday());
        } catch (Exception e) {
        }
    }
}
