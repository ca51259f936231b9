/*
 * Finishes setting up the main screen. It applies the skin, schedules a user info refresh when tab
 * 4 is current, and then either hides the message badge and search box when there is no current
 * user or requests charge info and unread messages.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;

import android.view.View;
import com.zenvonex.teld.app.utils.AppState;

final class InitMainViewRunnable implements Runnable {
    final MainActivity activity;

    InitMainViewRunnable(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {

        // Any exception thrown in these steps is caught and ignored, which skips every step after
        // it.
        try {

            this.activity.skinConfig();
            // The new Handler binds to the looper of the thread running this task and posts the
            // refresh 200 ms later.
            if (this.activity.currentTab == 4) {
                (new Handler()).postDelayed(new DelayedInitTaskRunnable(this), 200L);
            }

            if (AppState.currentUser == null) {
                if (this.activity.mineFragment != null && this.activity.mineFragment.messageBadge != null) {
                    this.activity.mineFragment.messageBadge.setVisibility(View.GONE);
                }

                if (this.activity.homeFragment != null && this.activity.homeFragment.searchBox != null) {
                    this.activity.homeFragment.searchBox.setVisibility(View.GONE);
                }
            } else {
                MainActivity.requestChargeInfo(this.activity);
                this.activity.requestUnreadMessages();
            }

            return;
        } catch (Exception e) {

        }
    }
}
