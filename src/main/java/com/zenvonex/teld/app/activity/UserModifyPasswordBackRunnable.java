/*
 * Calls onBackPressed on the modify-password activity and swallows any exception it throws, so the
 * runnable never passes a failure on to whoever runs it.
 */
package com.zenvonex.teld.app.activity;

final class UserModifyPasswordBackRunnable implements Runnable {
    final UserModifyPasswordActivity activity;

    UserModifyPasswordBackRunnable(UserModifyPasswordActivity activity) {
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
