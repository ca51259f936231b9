/*
 * On a background thread, saves the current user record to the local database through
 * DbHelper.saveOrUpdate. Nothing is read back or returned.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DbHelper;

final class PersonalInfoLoadThread extends Thread {

    final PersonalInfoActivity activity;

    PersonalInfoLoadThread(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DbHelper.saveOrUpdate(AppState.currentUser);
    }
}
