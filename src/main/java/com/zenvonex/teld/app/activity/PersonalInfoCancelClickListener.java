/*
 * A click handler that only dismisses the activity's pwSkin popup and changes nothing else.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class PersonalInfoCancelClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoCancelClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pwSkin.dismiss();
    }
}
