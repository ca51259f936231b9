/*
 * Chains one more rotation after an animation ends: while the stored repeat count is zero or less,
 * it asks the activity to rotate the view again with a smaller reverse swing, a shorter duration
 * and a count one higher.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class PulseAnimationListener implements Animation.AnimationListener {
    final ChargingActivity activity;

    private final int repeat;
    private final View view;
    private final float distance;
    private final long duration;

    PulseAnimationListener(ChargingActivity activity, int repeat, View view, float distance,
            long duration) {
        this.activity = activity;

        this.repeat = repeat;
        this.view = view;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (repeat <= 0) {
            // Example: distance 10, duration 110 and repeat 0 give rotateView(view, 10, -4, 66,
            // 1); a listener holding 1 does nothing more.
            activity.rotateView(view, distance, distance * -0.4f,
                    (long) (0.6f * duration), repeat + 1);
        }
    }
}
