/*
 * Calls onBackPressed on the set-password activity and swallows any exception, so a failure there
 * never escapes the runnable.
 */
package com.zenvonex.teld.app.activity;

final class UserSetPasswordBackRunnable implements Runnable {
    final UserSetPasswordActivity activity;

    UserSetPasswordBackRunnable(UserSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.onBackPressed();
        } catch (Exception ex) {
            // ignore ex
        }
    }
}
