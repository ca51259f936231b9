/*
 * Refreshes the user info on the activity's mine fragment, reached through the
 * InitMainViewRunnable that posted this task with a delay.
 */
package com.zenvonex.teld.app.activity;

final class DelayedInitTaskRunnable implements Runnable {
    final InitMainViewRunnable initTask;

    DelayedInitTaskRunnable(final InitMainViewRunnable initTask) {
        this.initTask = initTask;
    }

    @Override
    public final void run() {
        this.initTask.activity.mineFragment.refreshUserInfo();
    }
}
