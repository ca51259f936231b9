/*
 * Next action on the old phone number screen; it only opens the new phone number screen, with no
 * extras.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;

final class OldPhoneNextListener implements ActionCallback {

    final UserModifyOldPhoneNumberActivity activity;

    OldPhoneNextListener(UserModifyOldPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.startNextActivity(null, UserModifyNewPhoneNumberActivity.class);
    }

}
