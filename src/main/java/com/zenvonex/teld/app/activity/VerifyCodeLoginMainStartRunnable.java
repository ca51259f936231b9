/*
 * Moves from the login screen to MainActivity. It starts MainActivity with CLEAR_TOP, finishes the
 * login activity and sets a left-to-right transition. Any exception raised during these steps is
 * swallowed.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;

import com.zenvonex.teld.app.R;

final class VerifyCodeLoginMainStartRunnable implements Runnable {
    final VerifyCodeLoginActivity activity;

    VerifyCodeLoginMainStartRunnable(VerifyCodeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Intent intent = new Intent(activity, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // closed rather than a second copy being stacked on top.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

            activity.finish();
            // The transition is set right after startActivity and finish, so these animations
            // apply to this switch.
            activity.overridePendingTransition(R.anim.enter_lefttoright,
                    R.anim.exit_lefttoright);

        } catch (Exception ex) {
            // ignore ex
        }
    }
}
